// Plain stand-in for the sign-in SDK's SinaWeibo platform: its name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
