// Stand-in for the BoostMultiDex library (not served by any registry). On a single class path
// there are no secondary dex files to install, so install does nothing.
package com.bytedance.boost_multidex;

import android.content.Context;

public class BoostMultiDex {

    public static void install(Context context) {
    }
}
