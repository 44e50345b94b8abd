/*
 * Puts the controller into meeting UI waiting for a password: pre-meeting state becomes
 * INPUT_PASSWORD, listeners are notified and the password window is shown.
 */
package com.lanvilio.call.step;

import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PreMeetingState;

public class InputPasswordStep extends AbsStep<Void, Void>{

    @Override
    Void execute(Void aVoid) {
        super.execute(aVoid);
        // -1 is the value JoinMeetingStep treats as no active meeting, so a join after the
        // password is entered can record its own id.
        mController.setActivieMeetingId(-1);
        mController.setCallUiState(CallUiState.MEETING);
        mController.notifyCallUiSate();
        mController.setMeetingState(MeetingState.PRE_MEETING);
        mController.setPreMeetingState(PreMeetingState.INPUT_PASSWORD);
        mController.notifyMeetingStateChange();
        // Unlike CreateMeetingForUpgradeStep, which passes an empty string, the message here is
        // null.
        mController.notifyPreMeetingStateChange(0, null);
        mController.getMeetingUI().showInputPasswordWindow();
        return null;
    }

    @Override
    public String toString() {
        return "InputPasswordStep{}";
    }
}
