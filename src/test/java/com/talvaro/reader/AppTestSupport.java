package com.talvaro.reader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.talvaro.reader.ui.activity.BookCommentActivity;
import com.talvaro.reader.ui.activity.ReadActivity;
import com.talvaro.reader.ui.fragment.BookShelfFragment;
import com.talvaro.reader.ui.fragment.ReadRcordFragment;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ReaderServer;

/**
 * What the screen tests share: the backend's stand-in on this machine, waiting for answers on the
 * main looper, following the screens the app starts, and reading what a screen shows.
 */
public final class AppTestSupport {

    /** The tests' own data, different from the sample the start ships. */
    public static final String TEST_DATA = "src/test/resources/test-data.json";

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in with the given data file and points the app at it. Robolectric gives each
     * test a new application but keeps static state: the screens an earlier test left open would
     * still take this test's events and be handed out as the "current" pages, so they are let go.
     */
    public static int startServer(String dataFile) throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        for (Class<?> page : new Class<?>[]{BookShelfFragment.class, ReadRcordFragment.class, ReadActivity.class,
                BookCommentActivity.class}) {
            Field instance = page.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        int port = ReaderServer.start(0, dataFile);
        System.setProperty("reader.api.url", "http://127.0.0.1:" + port + "/");
        return port;
    }

    /** Runs the main looper (and lets background work go on) until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Lets the background work under way (a refresh that a screen's leaving started) land while the
     * screens it reports to are still there, and not in a later test.
     */
    public static void settle() {
        long start = System.nanoTime();
        waitUntil("the background work", () -> System.nanoTime() - start > 300_000_000L);
    }

    /** The next activity the app asked for, or null. */
    public static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screens {@link #open} built, ended by {@link #closeAll()}. */
    public static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    /** Builds, starts and shows the activity an intent names, as the host does, kept for {@link #closeAll()}. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> build(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            OPENED.add(controller);
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T open(Intent intent) {
        return AppTestSupport.<T>build(intent).get();
    }

    /** Ends the screens a test opened, the last first, as leaving them does (they leave the event bus with it). */
    public static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            settle();
            if (!OPENED.get(i).get().isDestroyed()) {
                OPENED.get(i).pause().stop().destroy();
            }
        }
        OPENED.clear();
        settle();
    }

    /** Builds, starts and shows the activity an intent names, as the host does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible text views under root, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into target/screenshots/name.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
