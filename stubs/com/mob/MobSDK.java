// Plain stand-in for the share / third-party sign-in SDK's initialiser (an outside service): it keeps the
// application context for the sign-in stand-in.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
