package com.lanvilio.sdk.base.call;

/**
 * Meeting events that {@code IMeetingService.addMeetingEvent} listeners receive.
 */
public interface IMeetingEvent {

    void onMeetingConnected();

    /**
     * The meeting has ended; cause is the biz code the meeting finished with.
     */
    void onMeetingFinished(int cause);
}
