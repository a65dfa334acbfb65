// Plain stand-in for the share / third-party sign-in SDK's initialiser (an outside service).
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
