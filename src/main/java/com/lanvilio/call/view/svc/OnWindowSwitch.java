package com.lanvilio.call.view.svc;

/**
 * Told when the big and the small window of a picture-in-picture page swap their videos.
 */
public interface OnWindowSwitch {
    void onWindowSwitch(boolean switched);
}
