/*
 * Stand-in for WeBank's thread helper (com.webank.normal.thread.ThreadOperate), which no Maven
 * registry serves: runs work on the main thread (at once when already there), later on it, or on
 * a background pool with the result handed back on the main thread.
 */
package com.webank.normal.thread;

import android.os.Handler;
import android.os.Looper;

import com.webank.normal.tools.WLogger;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadOperate {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public interface UiThreadCallback<T> {
        void callback(T t);
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnUiThreadDelay(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static <T> void runOnSubThread(final Callable<T> task, final UiThreadCallback<T> callback) {
        POOL.execute(() -> {
            T value = null;
            try {
                value = task.call();
            } catch (Exception e) {
                WLogger.e("ThreadOperate", "sub thread task failed: " + e);
            }
            final T result = value;
            MAIN.post(() -> callback.callback(result));
        });
    }
}
