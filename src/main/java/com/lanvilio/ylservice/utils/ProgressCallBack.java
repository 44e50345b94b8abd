package com.lanvilio.ylservice.utils;

import com.lanvilio.base.callback.CallBack;

/**
 * A CallBack of a long transfer that is also told how far it has got (percent).
 */
public class ProgressCallBack<T, E> extends CallBack<T, E> {

    public void onProgress(int percent) {
    }
}
