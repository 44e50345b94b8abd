package com.lanvilio.ylservice.call.coop;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The cooperation share (whiteboard) of the calls: a call binds it when its whiteboard share is
 * received and releases it when that ends; the listeners are told on the main thread.
 */
public class CoopService implements ICoopService {
    private final Set<Integer> mBound = new CopyOnWriteArraySet<>();
    private final List<ICoopListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public boolean isReceivingWhiteBoard() {
        return !mBound.isEmpty();
    }

    @Override
    public void addCoopListener(ICoopListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeCoopListener(ICoopListener listener) {
        mListeners.remove(listener);
    }

    public void bind(int cid) {
        if (mBound.add(cid)) {
            notifyChange();
        }
    }

    public void release(int cid) {
        if (mBound.remove(cid)) {
            notifyChange();
        }
    }

    private void notifyChange() {
        mMainHandler.post(() -> {
            for (ICoopListener listener : mListeners) {
                listener.onCoopTypeChange();
            }
        });
    }
}
