package com.lanvilio.ylservice.utils;

import java.util.Arrays;

/**
 * Remembers the last value it was given and reports when a new one differs from it. Arrays are
 * compared by content.
 */
public abstract class ChangeObserver<T> {
    private T mLast;
    private boolean mHasLast;

    public void compare(T data) {
        if (mHasLast && Arrays.deepEquals(new Object[]{mLast}, new Object[]{data})) {
            return;
        }
        T old = mLast;
        mLast = data;
        mHasLast = true;
        onTargetChange(old, data);
    }

    public abstract void onTargetChange(T oldData, T newData);
}
