package com.lanvilio.aqua.commonprofile.types;

import com.lanvilio.aqua.core.NativeHeap;

/**
 * Stand-in for the native core's CommonProfileSavePathResponse: the biz code and message of a common profile call, and
 * the path the common profile is saved at. A wrapper made from a pointer reads the answer from the stand-in's heap and frees it when
 * it owns it.
 */
public class CommonProfileSavePathResponse {
    private final int mBizCode;
    private final String mMessage;
    private final String mData;

    CommonProfileSavePathResponse(int bizCode, String message, String data) {
        mBizCode = bizCode;
        mMessage = message;
        mData = data;
    }

    public CommonProfileSavePathResponse(long cPtr, boolean cMemoryOwn) {
        CommonProfileSavePathResponse held = NativeHeap.get(cPtr);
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

    public String getData() {
        return mData;
    }
}
