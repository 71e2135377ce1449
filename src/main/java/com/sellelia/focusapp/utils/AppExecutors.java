package com.sellelia.focusapp.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Shared background executors: one thread for disk work, a small pool for network calls. */
public class AppExecutors {

    /**
     * A single thread, so disk tasks run one at a time in the order they are submitted.
     */
    private static final ExecutorService DISK_IO = Executors.newSingleThreadExecutor();
    /**
     * At most three network calls run at once; the rest wait in the queue.
     */
    private static final ExecutorService NETWORK_IO = Executors.newFixedThreadPool(3);

    public static Executor diskIO() {
        return DISK_IO;
    }

    public static Executor networkIO() {
        return NETWORK_IO;
    }
}
