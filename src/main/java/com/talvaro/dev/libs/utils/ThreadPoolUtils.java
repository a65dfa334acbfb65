package com.talvaro.dev.libs.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared background executor. Tasks post their UI work back themselves.
 */
public class ThreadPoolUtils {

    private static final ThreadPoolUtils sInstance = new ThreadPoolUtils();
    private final ExecutorService executor = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()), task -> {
                Thread thread = new Thread(task, "ThreadPoolUtils");
                thread.setDaemon(true);
                return thread;
            });

    private ThreadPoolUtils() {
    }

    public static ThreadPoolUtils getInstance() {
        return sInstance;
    }

    /**
     * Runs the task on a pool thread. Keep this the only execute overload: the callers' lambdas
     * would be ambiguous otherwise.
     */
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
