package com.lanvilio.base.imageloader;

/**
 * Told whether an image reached its view.
 */
public interface ImageLoadListener {
    void onSuccess();

    void onFail();
}
