package com.lanvilio.ylservice.call.impl.meeting.observer;

import com.lanvilio.ylservice.call.helper.NoticeHelper;

/**
 * Base of a wrapper over one of the core's meeting observers (T): it builds the native observer
 * once, registers it on initialize and removes it on unInitialize, and runs its events through
 * mWrapperHelper, which passes only the events of the call set with setCid.
 */
public abstract class AbsMeetingObserverWrapper<T> {
    protected final NoticeHelper mWrapperHelper = new NoticeHelper();
    protected final T mNativeObserver;

    protected AbsMeetingObserverWrapper() {
        mNativeObserver = getNativeObserver();
    }

    protected abstract T getNativeObserver();

    public void setTag(String tag) {
        mWrapperHelper.setTag(tag);
    }

    public void setCid(int cid) {
        mWrapperHelper.setCid(cid);
    }

    public abstract void initialize();

    public abstract void unInitialize();
}
