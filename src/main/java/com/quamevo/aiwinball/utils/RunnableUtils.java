package com.quamevo.aiwinball.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RunnableUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Runs the work off the calling thread, for work that must not run on the main thread.
     */
    public static void runWithExecutor(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
