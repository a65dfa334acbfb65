// Plain stand-in for the push SDK's entry point (an outside service): it registers nothing and
// no message arrives through it.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** Broadcast of a custom message; the app's push receiver listens for it. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** The message's text. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** The message's extra fields, as a JSON object. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }
}
