// Stand-in for the Huawei receiver-count verifier hook (not served by any registry). It only
// patches one vendor's framework; off such a device there is nothing to hook.
package com.llew.huawei.verifier;

import android.content.Context;

public class LoadedApkHuaWei {

    public static void hookHuaWeiVerifier(Context context) {
    }
}
