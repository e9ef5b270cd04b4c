package com.npaw.core.util.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Runs a task on the thread of a looper (the player's) and waits for its result.
 */
public final class TaskUtil {

    private TaskUtil() {
    }

    /**
     * Runs at once when already on that looper's thread, or when no looper is given; gives null if
     * the task fails.
     */
    public static <T> T runSyncIn(Looper looper, Callable<T> task) {
        try {
            if (looper == null || looper.getThread() == Thread.currentThread()) {
                return task.call();
            }
            FutureTask<T> future = new FutureTask<>(task);
            if (!new Handler(looper).post(future)) return null;
            return future.get();
        } catch (Exception e) {
            return null;
        }
    }
}
