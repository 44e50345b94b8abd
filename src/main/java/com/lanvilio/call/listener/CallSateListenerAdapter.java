/*
 * Holds no state and does nothing on any of the four state changes, so registering an instance
 * unchanged has no effect. Subclasses choose their callbacks, and any change they do not override
 * is silently dropped.
 */
package com.lanvilio.call.listener;

import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PhoneState;
import com.lanvilio.call.model.PreMeetingState;

/**
 * CallStateListener with empty methods, so a listener overrides only what it needs.
 */
public class CallSateListenerAdapter implements CallStateListener {

    @Override
    public void onCallStateChange(CallUiState state) {
    }

    @Override
    public void onMeetingStateChange(MeetingState state) {
    }

    @Override
    public void onPhoneStateChange(PhoneState state) {
    }

    @Override
    public void onPreMeetingStateChange(PreMeetingState state, int time, String meetingId) {
    }
}
