package com.lanvilio.call.model;

/**
 * Told by the talk router about the meeting and phone transitions of the call screens.
 */
public interface ITalkModuleListener {

    void onMeetingConnecting();

    void onMeetingConnected();

    void onMeetingFinish();

    void onPhoneEstablish();

    void onPhoneFinish();
}
