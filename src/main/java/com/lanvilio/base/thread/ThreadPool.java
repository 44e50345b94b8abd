package com.lanvilio.base.thread;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs Jobs: post() one at a time in order, postCommonJob() on a shared pool, postFileJob() on
 * the file thread, postJob()/post(job, executor) on a given executor.
 */
public class ThreadPool {
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor(new PriorityThreadFactory("serial", android.os.Process.THREAD_PRIORITY_BACKGROUND));
    private static final ExecutorService COMMON = Executors.newFixedThreadPool(4, new PriorityThreadFactory("common", android.os.Process.THREAD_PRIORITY_BACKGROUND));
    private static final ExecutorService FILE = Executors.newSingleThreadExecutor(new PriorityThreadFactory("file", android.os.Process.THREAD_PRIORITY_BACKGROUND));
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> AsyncTask<Void, Void, T> post(Job<T> job) {
        return postJob(job, SERIAL);
    }

    public static <T> AsyncTask<Void, Void, T> post(Job<T> job, Executor executor) {
        return postJob(job, executor);
    }

    public static <T> AsyncTask<Void, Void, T> postCommonJob(Job<T> job) {
        return postJob(job, COMMON);
    }

    public static <T> AsyncTask<Void, Void, T> postFileJob(Job<T> job) {
        return postJob(job, FILE);
    }

    public static <T> AsyncTask<Void, Void, T> postJob(Job<T> job, Executor executor) {
        return job.executeOnExecutor(executor);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
