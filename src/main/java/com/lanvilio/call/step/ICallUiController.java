/*
 * Interface for checking and driving the call UI. It covers listener registration, a busy check,
 * leaving a meeting or phone state, reading the call, meeting, phone and pre-meeting states, and
 * two UI flags: the last closed tab and whether to skip feedback.
 */
package com.lanvilio.call.step;

import com.lanvilio.call.listener.CallStateListener;
import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PhoneState;
import com.lanvilio.call.model.PreMeetingState;

public interface ICallUiController {
    void addUiStateChangeListener(CallStateListener listener);
    void removeUiStateChangeListener(CallStateListener listener);
    boolean isBusy();

    void exitMeeting();
    void exitPhoneState();
    CallUiState getCallUiState();
    MeetingState getMeetingState();
    PhoneState getPhoneState();
    PreMeetingState getPreMeetingState();
    void setLastClosedTab(int val);
    int getLastClosedTab();

    boolean isSkipFeedbackActivity();

    void setSkipFeedbackActivity(boolean value);


}
