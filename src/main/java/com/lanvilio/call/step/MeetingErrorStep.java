/*
 * Handles a failed meeting join or meeting end by branching on the business code in the params.
 * Some codes hand off to a waiting, password or approval step and return early. Every other code
 * falls through to tear-down, which resets the active meeting id and the pre-meeting and meeting
 * states on the shared controller. Tear-down shows an error dialog unless the exit counts as
 * expected, then queues the webinar survey step and the feedback step. Each branch moves on
 * through mController.nextStep, so the returned value is always null.
 */
package com.lanvilio.call.step;

import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PhoneState;
import com.lanvilio.call.model.PreMeetingState;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingFinishEntity;
import com.lanvilio.ylservice.model.BizCodeModel;

/**
 * Params carries the business code, retry delay, meeting id, password, credential query and finish
 * entity, and the step produces no result.
 */
public class MeetingErrorStep extends AbsStep<MeetingErrorStep.Params, Void> {

    @Override
    Void execute(Params params) {
        super.execute(null);
        // params and its BizCodeModel are dereferenced here without a null check.
        int bizCode = params.getBizCodeModel().getBizCode();
        int retryAfter = params.getRetryAfter();
        String meetingId = params.getMeetingId();

        //清空密码
        mController.getCallIntent().setCredential(null);

        // This branch and the next both queue WaitingPremeeting with the same meeting id and retry
        // delay. They differ only in selfIsHost: false here and true for 901340.
        if (bizCode == 901339) {//会议未开始
            WaitingPremeeting.Params innerParams = new WaitingPremeeting.Params();
            innerParams.setMeetingId(meetingId);
            innerParams.setRetryAfter(retryAfter);
            innerParams.setSelfIsHost(false);
            mController.nextStep(new WaitingPremeeting(), innerParams);
            return null;
        } else if (bizCode == 901340) {
            WaitingPremeeting.Params innerParams = new WaitingPremeeting.Params();
            innerParams.setMeetingId(meetingId);
            innerParams.setRetryAfter(retryAfter);
            innerParams.setSelfIsHost(true);
            mController.nextStep(new WaitingPremeeting(), innerParams);
            return null;
        } else if (bizCode == 901354) {
            //等待主持人
            WaitingHost.Params innerParams = new WaitingHost.Params();
            innerParams.setMeetingId(meetingId);
            innerParams.setRetryAfter(retryAfter);
            mController.nextStep(new WaitingHost(), innerParams);
            return null;
        } else if (bizCode == 901309) {
            mController.nextStep(new InputPasswordStep());
            return null;
        }else if (bizCode == 901375 || bizCode  == 901374 ) {
            // If the current pre-meeting state is WAITING_HOST or PREPARE_MODE, it is kept; any
            // other state is replaced by NEED_APPROVAL.
            if (PreMeetingState.WAITING_HOST.equals(mController.getPreMeetingState())) {
                mController.setPreMeetingState(PreMeetingState.WAITING_HOST);
            } else if (PreMeetingState.PREPARE_MODE.equals(mController.getPreMeetingState())) {
                mController.setPreMeetingState(PreMeetingState.PREPARE_MODE);
            } else {
                mController.setPreMeetingState(PreMeetingState.NEED_APPROVAL);
            }

            // -1 clears the active meeting id before the UI is put back into pre-meeting mode.
            mController.setActivieMeetingId(-1);
            mController.setCallUiState(CallUiState.MEETING);
            mController.notifyCallUiSate();

            mController.setMeetingState(MeetingState.PRE_MEETING);
            mController.notifyMeetingStateChange();
            // A retryAfter of 0 or below falls back to 3000: for example, 0 becomes 3000 and 5000
            // stays 5000.
            mController.notifyPreMeetingStateChange(retryAfter <= 0 ? 3000 : retryAfter, meetingId);

            // Every incoming field except the finish entity is copied into ApprovalStep's params.
            ApprovalStep.Params innerParams = new ApprovalStep.Params();
            innerParams.setBizCodeModel(params.getBizCodeModel());
            innerParams.setMeetingId(params.getMeetingId());
            innerParams.setPassword(params.getPassword());
            innerParams.setRetryAfter(params.getRetryAfter());
            innerParams.setCredentialQuery(params.getCredentialQuery());
            mController.nextStep(new ApprovalStep(), innerParams);
            return null;
        }else if (bizCode == 901810) {
            mController.setActivieMeetingId(-1);
            mController.setCallUiState(CallUiState.MEETING);
            mController.notifyCallUiSate();

            mController.setMeetingState(MeetingState.PRE_MEETING);
            mController.setPreMeetingState(PreMeetingState.PREPARE_MODE);
            mController.notifyMeetingStateChange();
            // When retryAfter is 0 or below, the notification and the retry use different
            // fallbacks: 3000 for the notification, but 20000 for retryJoinMeeting.
            mController.notifyPreMeetingStateChange(retryAfter > 0 ? retryAfter : 3000, meetingId);

            mController.retryJoinMeeting(retryAfter > 0 ? retryAfter : 20000);
            return null;
        }

        // The whole call UI goes back to IDLE only when the phone side is idle; otherwise the call
        // UI state is left as it is.
        if (mController.getPhoneState() == PhoneState.IDLE) {
            mController.setCallUiState(CallUiState.IDLE);
            mController.notifyCallUiSate();
        }
        mController.setActivieMeetingId(-1);
        // The error dialog is skipped for code 900200, or when the call type is 8 or 9. For
        // example, any other code with call type 1 shows the dialog, while the same code with call
        // type 9 does not.
        int callType = mController.getCallIntent().getCallType();
        boolean isExit = false;
        if (900200 == bizCode) {
            isExit = true;
        }
        isExit = isExit || 9 == callType || 8 == callType;
        if (!isExit) {
            mController.getMeetingUI().showErrorDialog(params.bizCodeModel);
        }
        // The pre-meeting state is reset to INVALID and broadcast with an empty meeting id, then
        // the meeting state IDLE is broadcast.
        mController.setPreMeetingState(PreMeetingState.INVALID);
        mController.setMeetingState(MeetingState.IDLE);
        mController.notifyPreMeetingStateChange(3000, "");
        mController.notifyMeetingStateChange();

        // The survey and the feedback steps are queued in that order. The survey receives the
        // finish entity, which stays null if the caller never set it.
        skipWebinarSurver(params);
        skipFeedbackActivity();
        return null;
    }

    /**
     * The finish entity from params is passed directly as WebinarSurveyStep's input.
     */
    private void skipWebinarSurver(MeetingErrorStep.Params params) {
        WebinarSurveyStep webinarSurveyStep = new WebinarSurveyStep();
        mController.nextStep(webinarSurveyStep, params.getMeetingFinishEntity());
    }

    private void skipFeedbackActivity() {
        mController.nextStep(new MeetingFinishFeedbackStep());
    }

    @Override
    public String toString() {
        return "MeetingErrorStep{}";
    }

    /**
     * This is a mutable holder that the caller fills before queueing the step. retryAfter defaults
     * to 0, which the approval and prepare-mode branches replace with their fallbacks.
     */
    public static class Params {
        private BizCodeModel bizCodeModel;
        private int retryAfter;
        private String meetingId;
        private String password;
        private String credentialQuery;
        private MeetingFinishEntity mMeetingFinishEntity;

        public String getCredentialQuery() {
            return credentialQuery;
        }

        public void setCredentialQuery(String credentialQuery) {
            this.credentialQuery = credentialQuery;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public BizCodeModel getBizCodeModel() {
            return bizCodeModel;
        }

        public void setBizCodeModel(BizCodeModel bizCodeModel) {
            this.bizCodeModel = bizCodeModel;
        }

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

        public MeetingFinishEntity getMeetingFinishEntity() {
            return mMeetingFinishEntity;
        }

        public void setMeetingFinishEntity(MeetingFinishEntity meetingFinishEntity) {
            mMeetingFinishEntity = meetingFinishEntity;
        }

        @Override
        public String toString() {
            return "Params{" +
                    "bizCodeModel=" + bizCodeModel +
                    ", retryAfter=" + retryAfter +
                    ", meetingId='" + meetingId + '\'' +
                    ", password='" + password + '\'' +
                    ", credentialQuery='" + credentialQuery + '\'' +
                    '}';
        }
    }
}
