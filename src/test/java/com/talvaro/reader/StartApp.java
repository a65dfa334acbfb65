package com.talvaro.reader;

import static com.talvaro.reader.AppTestSupport.*;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start (not one of the tests: run it with {@code mvn -B -q test -Dtest=StartApp}). As
 * the host does, it creates the manifest's application and launches the launcher activity, here
 * against the backend's stand-in with its shipped data; it waits out the splash, then prints the
 * screen the app reached and draws it to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        startServer("stubs/server/data.json");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = launch(launcher);
        System.out.println("Started " + splash.getClass().getSimpleName() + ": " + visibleTexts(splash.getWindow().getDecorView()));
        Intent[] next = new Intent[1];
        waitUntil("the splash to end", () -> (next[0] = nextStartedActivity()) != null);
        Activity reached = launch(next[0]);
        waitUntil("its first frame", () -> true);
        File png = screenshot(reached, "start");
        System.out.println("Reached " + reached.getClass().getSimpleName() + ": " + visibleTexts(reached.getWindow().getDecorView()));
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
