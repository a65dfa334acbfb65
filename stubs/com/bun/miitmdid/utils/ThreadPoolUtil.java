// Plain stand-in for the device-identifier SDK's ThreadPoolUtil, which the app uses as its background executor.
package com.bun.miitmdid.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each task on one background thread, in the order given (the app writes its database and
 * preferences through it).
 */
public class ThreadPoolUtil {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ThreadPoolUtil");
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
