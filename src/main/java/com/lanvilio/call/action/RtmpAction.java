package com.lanvilio.call.action;

import com.lanvilio.call.utils.GeneralCallback;

/**
 * The live stream (RTMP) of the active meeting; failures are told by a toast.
 */
public class RtmpAction extends BaseAction {

    /**
     * Starts streaming to the live address set up for the meeting (no address of its own is
     * given here).
     */
    public void startRtmp() {
        getMeeting().startRtmp("", new GeneralCallback<Void>(mRelease));
    }
}
