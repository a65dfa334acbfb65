/*
 * Drives the app's start and main window through Robolectric, against a local server loaded with
 * the test data. `afterSplash` launches the launcher activity and polls until the splash starts
 * its next screen, so tests can see where the app goes. `mainWindow` skips that path and opens
 * `MainActivity` directly after storing `isFirst` as false. The tests then click through the
 * first-launch preference and consent screens, the four tabs, the update dialog, the floating
 * advert and a deep link, and check each result by visible texts or by the intents the app starts.
 */
package com.talvaro.reader;

import static com.talvaro.reader.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mob.MobSDK;
import com.talvaro.dev.libs.utils.FileUtils;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.activity.ReadActivity;
import com.talvaro.reader.ui.activity.SetSexActivity;
import com.talvaro.reader.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import com.umeng.commonsdk.UMConfigure;

@RunWith(RobolectricTestRunner.class)
public class MainWindowTest {

    /**
     * Starts the server before each test so every page loads its data from the same data set.
     */
    @Before
    public void setUp() throws Exception {
        startServer(TEST_DATA);
    }

    /**
     * The intent the package manager gives for the package's launcher entry, which makes the
     * splash the first screen.
     */
    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    private static Intent afterSplash() {
        assertTrue(launch(launcher()) instanceof SplashActivity);
        // A one-element array lets the polling lambda record the intent it found, since a lambda
        // may only capture effectively final locals.
        Intent[] next = new Intent[1];
        waitUntil("the splash's 3 s", () -> (next[0] = nextStartedActivity()) != null);
        return next[0];
    }

    private static MainActivity mainWindow() {
        // Stores the flag as a later launch would find it, then opens `MainActivity` directly
        // without the splash.
        SharedPreferencesUtil.getInstance().putBoolean("isFirst", false);
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void firstLaunchAsksForThePreferenceThenOpensTheMainWindow() {
        // a splash left at once opens nothing
        ActivityController<SplashActivity> left = build(launcher());
        // Leaves the splash at once through back and then tears it down, so its 3 s timer must not
        // start another screen.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        long start = System.nanoTime();
        // Waits 3.5 s of wall-clock time (3_500_000_000 ns), half a second past the splash's
        // delay, before checking that nothing was started.
        waitUntil("the splash's 3 s", () -> System.nanoTime() - start > 3_500_000_000L);
        assertNull(nextStartedActivity());
        // A fresh launch with `isFirst` unset goes on to `SetSexActivity`.
        Intent next = afterSplash();
        assertEquals(SetSexActivity.class.getName(), next.getComponent().getClassName());
        launch(next).findViewById(R.id.set_sex_female).performClick();
        assertEquals("female", SharedPreferencesUtil.getInstance().getString("preference"));
        // The default passed is true, so this only passes if the click stored `isFirst` as false.
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("isFirst", true));
        Intent main = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = launch(main);
        // the female channel's books from the server, on the tab the preference chose
        waitUntil("the female page", () -> texts(activity).contains("洛阳灯火"));
    }

    @Test
    public void firstLaunchAsksForConsentAndOnlyAgreeingStoresItAndStartsTheSdks() {
        // Static mocks opened in try-with-resources stay active only inside this block and are
        // closed at its end, so later tests call the real SDK entry points.
        try (MockedStatic<UMConfigure> analytics = mockStatic(UMConfigure.class);
             MockedStatic<MobSDK> share = mockStatic(MobSDK.class);
             MockedStatic<JPushInterface> push = mockStatic(JPushInterface.class)) {
            // declining leaves the app and stores nothing
            Activity first = launch(afterSplash());
            // Cancelling the consent dialog must finish the screen under it.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_tv).performClick();
            assertTrue(first.isFinishing());
            // The default is false, so this checks that no agreement was stored.
            assertFalse(SharedPreferencesUtil.getInstance().getBoolean("isAgree", false));
            // `never()` checks that declining did not start the analytics SDK at all.
            analytics.verify(() -> UMConfigure.init(any(), any(), any(), anyInt(), any()), never());
            // the next start asks again; agreeing stores it and starts the SDKs at once
            launch(afterSplash());
            // The second launch shows the dialog again because the first one stored nothing; this
            // time the confirm button is clicked.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
            assertTrue(SharedPreferencesUtil.getInstance().getBoolean("isAgree", false));
            // Each SDK's init must have run after agreeing, with no further wait.
            analytics.verify(() -> UMConfigure.init(any(), any(), any(), anyInt(), any()));
            share.verify(() -> MobSDK.init(any()));
            push.verify(() -> JPushInterface.init(any()));
        }
    }

    @Test
    public void laterLaunchGoesStraightToTheMainWindow() {
        SharedPreferencesUtil.getInstance().putBoolean("isFirst", false);
        // With `isFirst` false the splash skips the preference screen and names `MainActivity`
        // next.
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void theFourTabsShowTheirPages() {
        // The first tab is open on launch, so its list shows without a click.
        MainActivity main = mainWindow();
        waitUntil("the featured list", () -> texts(main).contains("雷火刀尊"));
        main.findViewById(R.id.bookcase_layout).performClick();
        waitUntil("the shelf", () -> texts(main).contains("阅读记录"));
        main.findViewById(R.id.rank_list_layout).performClick();
        waitUntil("the categories", () -> texts(main).containsAll(List.of("古代言情", "玄幻")));
        main.findViewById(R.id.my_layout).performClick();
        waitUntil("the me tab", () -> texts(main).contains("点击登录"));
        // the "index" extra selects a tab
        main.onNewIntent(new Intent().putExtra("index", 2));
        // The check treats a disabled tab label as the mark of the selected tab.
        waitUntil("the categories again", () -> main.findViewById(R.id.rank_list_layout).isShown()
                && !main.findViewById(R.id.rank_list_tv).isEnabled());
    }

    @Test
    public void versionCheckOffersAndDownloadsTheServersUpdate() throws Exception {
        MainActivity main = mainWindow();
        // this window's dialog: an earlier test's window may still get its answer and show one
        Dialog[] shown = new Dialog[1];
        // A dialog's context is a `ContextWrapper`, so its base context is compared with this
        // activity; dialogs from other windows are skipped.
        waitUntil("the update dialog", () -> (shown[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> ((ContextWrapper) d.getContext()).getBaseContext() == main && d.findViewById(R.id.now_update_tv) != null)
                .findFirst().orElse(null)) != null);
        Dialog dialog = shown[0];
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("2.3"));
        dialog.findViewById(R.id.now_update_tv).performClick();
        Intent[] install = new Intent[1];
        waitUntil("the installer", () -> (install[0] = nextStartedActivity()) != null);
        // The install intent must view the downloaded file as an APK.
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The download lands under the app's root path as `reader-2.3.apk`, and its bytes read as
        // UTF-8 must match what the server sent.
        File apk = new File(FileUtils.createRootPath(RuntimeEnvironment.getApplication()), "reader-2.3.apk");
        assertEquals("release 2.3", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void advertFloatsOnTheFirstTabsAndOpensItsBook() {
        MainActivity main = mainWindow();
        View advert = main.findViewById(R.id.image_view);
        // The advert is shown once its data arrives, so the test waits for it.
        waitUntil("the advert", () -> advert.getVisibility() == View.VISIBLE);
        advert.performClick();
        Intent detail = nextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The advert's book id goes to the detail screen as the `BookId` extra.
        assertEquals("2002", detail.getStringExtra("BookId"));
        main.findViewById(R.id.rank_list_layout).performClick();
        // Checked at once after the click: leaving the first tabs hides the advert.
        assertEquals(View.GONE, advert.getVisibility());
    }

    @Test
    public void deepLinkOpensTheReader() {
        SharedPreferencesUtil.getInstance().putBoolean("isFirst", false);
        // `setClass` aims the view intent straight at `MainActivity`; its `bid` and `cid` query
        // parameters must reach the reader as `BookId` and `BookCid`.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("talvaro://reader/open?bid=1002&cid=3"))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        Intent reader = nextStartedActivity();
        assertEquals(ReadActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("1002", reader.getStringExtra("BookId"));
        assertEquals("3", reader.getStringExtra("BookCid"));
    }
}
