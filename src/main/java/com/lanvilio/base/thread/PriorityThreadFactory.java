package com.lanvilio.base.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names its threads name-N and runs them at the given Android thread priority. */
public class PriorityThreadFactory implements ThreadFactory {
    private final String mName;
    private final int mPriority;
    private final AtomicInteger mNumber = new AtomicInteger();

    public PriorityThreadFactory(String name, int priority) {
        mName = name;
        mPriority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(() -> {
            android.os.Process.setThreadPriority(mPriority);
            r.run();
        }, mName + '-' + mNumber.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
