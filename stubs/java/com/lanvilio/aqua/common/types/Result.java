package com.lanvilio.aqua.common.types;

import com.lanvilio.aqua.core.NativeHeap;

/**
 * Stand-in for the native core's plain result (aqua.common.types.Result): a biz code (900200 on
 * success) and its message. A result that native code (the C library, the JNI stand-ins) returns
 * is a pointer into the stand-in's heap (newPointer); the SWIG wrappers take it over with the
 * pointer constructor, which frees it when it owns it.
 */
public class Result {
    private int mBizCode;
    private String mMessage;

    public Result() {
    }

    public Result(long cPtr, boolean cMemoryOwn) {
        Result held = NativeHeap.get(cPtr);
        if (held != null) {
            mBizCode = held.mBizCode;
            mMessage = held.mMessage;
        }
        if (cMemoryOwn) {
            NativeHeap.free(cPtr);
        }
    }

    /**
     * A result in the stand-in's heap, as the pointer native code returns.
     */
    public static long newPointer(int bizCode, String message) {
        Result result = new Result();
        result.setBizCode(bizCode);
        result.setMessage(message);
        return NativeHeap.alloc(result);
    }

    public int getBizCode() {
        return mBizCode;
    }

    public void setBizCode(int bizCode) {
        mBizCode = bizCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
}
