package com.lanvilio.ylservice.utils;

import com.lanvilio.base.callback.CallBack;

/**
 * A CallBack whose failure also carries the result code of the request.
 */
public class CallBackCode<T, E> extends CallBack<T, E> {

    public void onFailure(int code, E e) {
        onFailure(e);
    }
}
