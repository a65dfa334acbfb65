// Plain stand-in for the push SDK's entry point (an outside service): it registers nothing and
// no message arrives through it.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }
}
