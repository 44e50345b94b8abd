/*
 * Implements stopShareScreen by stopping the share send through ScreenCaptureManager; it always
 * returns 200.
 */
package com.lanvilio.sdk.api;

import com.lanvilio.manager.ScreenCaptureManager;

public class MeetingShareController implements IMeetingShareController {

    @Override
    public int stopShareScreen() {
        ScreenCaptureManager.stopShareSend();
        return 200;
    }
}
