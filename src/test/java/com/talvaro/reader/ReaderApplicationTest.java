/*
 * Checks that the app runs the manifest's `ReaderApplication` and that `SharedPreferencesUtil` can
 * store and read back a string once it has started.
 */
package com.talvaro.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvaro.dev.libs.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaderApplicationTest {

    @Test
    public void applicationFromManifestLeavesPreferencesUsable() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ReaderApplication);
        // A write followed by a read on the shared instance proves the preferences were set up
        // during application start.
        SharedPreferencesUtil.getInstance().putString("channel_name", "test-channel");
        assertEquals("test-channel", SharedPreferencesUtil.getInstance().getString("channel_name", null));
    }
}
