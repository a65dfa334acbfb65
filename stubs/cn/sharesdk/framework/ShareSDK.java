// Plain stand-in for the sign-in SDK's entry point: one Platform per name.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    /** No web page is used for authorization, so there is no cookie to remove. */
    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
