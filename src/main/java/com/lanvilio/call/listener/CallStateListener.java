package com.lanvilio.call.listener;

import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PhoneState;
import com.lanvilio.call.model.PreMeetingState;

/**
 * Told by CallUiController each time one of its states changes.
 */
public interface CallStateListener {

    void onCallStateChange(CallUiState state);

    void onMeetingStateChange(MeetingState state);

    void onPhoneStateChange(PhoneState state);

    /**
     * @param time      milliseconds to wait before a retry, or the code that ended the pre-meeting
     * @param meetingId the meeting the state refers to, or a failure reason
     */
    void onPreMeetingStateChange(PreMeetingState state, int time, String meetingId);
}
