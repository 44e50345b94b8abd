/*
 * Puts the controller into the WAITING_HOST pre-meeting state and broadcasts it with a retry
 * delay. It then schedules a join retry with the same delay and shows the waiting-host window.
 * MeetingErrorStep queues this step for code 901354.
 */
package com.lanvilio.call.step;

import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PreMeetingState;

public class WaitingHost extends AbsStep<WaitingHost.Params,Void> {

    @Override
    Void execute(Params params) {
        super.execute(params);
        mController.setActivieMeetingId(-1);
        mController.setCallUiState(CallUiState.MEETING);
        mController.notifyCallUiSate();

        mController.setMeetingState(MeetingState.PRE_MEETING);
        //等待主持人入会
        mController.setPreMeetingState(PreMeetingState.WAITING_HOST);

        mController.notifyMeetingStateChange();
        // A retryAfter of 0 or below becomes 20000: 0 gives 20000 and 5000 stays 5000.
        // MeetingErrorStep always sets retryAfter, so its 0 also becomes 20000.
        int retryTime = params.retryAfter > 0 ? params.retryAfter : 20 * 1000;
        mController.notifyPreMeetingStateChange(retryTime, params.meetingId);

        mController.retryJoinMeeting(retryTime);
        mController.getMeetingUI().showWaitingHostWindow();
        return null;
    }

    public static class Params {
        /**
         * The default of 3000 applies only if setRetryAfter is never called.
         */
        private int retryAfter = 3000;
        private String meetingId;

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
    }
}
