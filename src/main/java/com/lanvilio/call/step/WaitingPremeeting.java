/*
 * Shows the screen for waiting until the meeting starts. It clears the active meeting id, sets
 * PRE_MEETING with a host or non-host waiting state taken from params, broadcasts the change and
 * opens the window. Unlike WaitingHost, it schedules no join retry.
 */
package com.lanvilio.call.step;

import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PreMeetingState;

public class WaitingPremeeting extends AbsStep<WaitingPremeeting.Params,Void> {

    @Override
    Void execute(Params params) {
        super.execute(params);
        mController.setActivieMeetingId(-1);
        mController.setCallUiState(CallUiState.MEETING);
        mController.notifyCallUiSate();

        mController.setMeetingState(MeetingState.PRE_MEETING);
        // selfIsHost selects WAITING_PREMEETING_FOR_HOST. MeetingErrorStep sets it to true for
        // 901340 and false for 901339.
        mController.setPreMeetingState(params.isSelfIsHost() ? PreMeetingState.WAITING_PREMEETING_FOR_HOST : PreMeetingState.WAITING_PREMEETING);

        mController.notifyMeetingStateChange();
        // retryAfter is passed on unchanged with no fallback, so a 0 from MeetingErrorStep stays
        // 0.
        mController.notifyPreMeetingStateChange(params.retryAfter, params.meetingId);
        mController.getMeetingUI().showWaitingPremeetingWindow();
        return null;
    }

    public static class Params {
        /**
         * The default of 3000 is used only when the caller never calls setRetryAfter.
         */
        private int retryAfter = 3000;
        private String meetingId;
        private boolean selfIsHost;

        public int getRetryAfter() {
            return retryAfter;
        }

        public void setRetryAfter(int retryAfter) {
            this.retryAfter = retryAfter;
        }

        public String getMeetingId() {
            return meetingId;
        }

        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }

        public boolean isSelfIsHost() {
            return selfIsHost;
        }

        public void setSelfIsHost(boolean selfIsHost) {
            this.selfIsHost = selfIsHost;
        }
    }
}
