package com.lanvilio.aqua.commonprofile.types;

import com.lanvilio.aqua.core.NativeHeap;

/**
 * Stand-in for the native core's BoolResponse: the biz code and message of a common profile call, and
 * whether the common profile is ready. A wrapper made from a pointer reads the answer from the stand-in's heap and frees it when
 * it owns it.
 */
public class BoolResponse {
    private final int mBizCode;
    private final String mMessage;
    private final boolean mData;

    BoolResponse(int bizCode, String message, boolean data) {
        mBizCode = bizCode;
        mMessage = message;
        mData = data;
    }

    public BoolResponse(long cPtr, boolean cMemoryOwn) {
        BoolResponse held = NativeHeap.get(cPtr);
        mBizCode = held.mBizCode;
        mMessage = held.mMessage;
        mData = held.mData;
        if (cMemoryOwn) {
            NativeHeap.free(cPtr);
        }
    }

    public int getBizCode() {
        return mBizCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean getData() {
        return mData;
    }
}
