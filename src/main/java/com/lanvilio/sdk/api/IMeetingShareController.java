package com.lanvilio.sdk.api;

public interface IMeetingShareController {

    /**
     * Stops the own screen share: the capture and the sending.
     */
    int stopShareScreen();
}
