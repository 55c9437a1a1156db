package mcs.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short tasks off the calling thread, one after another.
 */
public class ThreadUtils {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void runInBackground(Runnable task) {
        EXECUTOR.execute(task);
    }
}
