package com.lanvilio.base.thread;

import android.os.AsyncTask;

/**
 * Work for ThreadPool: run() on a pool thread, then finish(result) on the main thread, or
 * onCancelled() there if the job was cancelled.
 */
public abstract class Job<T> extends AsyncTask<Void, Void, T> {
    private final String mName;

    public Job(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public abstract T run();

    public abstract void finish(T result);

    @Override
    protected final T doInBackground(Void... voids) {
        Thread.currentThread().setName(mName);
        return run();
    }

    @Override
    protected final void onPostExecute(T result) {
        finish(result);
    }

    @Override
    protected void onCancelled() {
    }
}
