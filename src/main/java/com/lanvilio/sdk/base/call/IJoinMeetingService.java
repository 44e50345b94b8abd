package com.lanvilio.sdk.base.call;

public interface IJoinMeetingService {

    /**
     * Whether a join goes straight into the meeting, without the preview screen.
     */
    void enableSkipPreviewWhenJoinMeeting(boolean enable);
}
