// Plain stand-in for the analytics SDK's AnalyticsConfig: no store has configured a channel, so there is none.
package com.umeng.analytics;

import android.content.Context;

public class AnalyticsConfig {

    public static String getChannel(Context context) {
        return null;
    }
}
