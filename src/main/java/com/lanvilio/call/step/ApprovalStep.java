/*
 * Obtains a meeting credential under an approval code, or opens the approval screen. In the
 * WAITING_HOST and PREPARE_MODE pre-meeting states, execute() reads number, password, email flag,
 * approval and area from the controller's call intent. It then asks the call service for a
 * credential, using the credential query when one is given. On success the callback stores the
 * credential on the singleton controller's call intent and advances to JoinMeetingStep. On failure
 * it exits the meeting and advances to MeetingErrorStep with the error model. In any other state
 * ApprovalActivity is started with the params instead, and execute() returns null in every case.
 */
package com.lanvilio.call.step;

import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.call.model.PreMeetingState;
import com.lanvilio.call.view.ApprovalActivity;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.helper.YLogHelper;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.CredentialModel;

public class ApprovalStep extends AbsStep<ApprovalStep.Params, Void> {

    @Override
    Void execute(Params param) {
        super.execute(param);
        if (mController.getPreMeetingState().equals(PreMeetingState.WAITING_HOST)
                || mController.getPreMeetingState().equals(PreMeetingState.PREPARE_MODE)) {
            CallIntent callIntent = mController.getCallIntent();
            final String number = callIntent.getNumber();
            final String password = callIntent.getPassword();
            final boolean isEmail = callIntent.getIsEmail();
            final String approval = callIntent.getApproval();
            final String area = callIntent.getArea();
            // A non-empty query picks the query-based request; null or empty falls back to number
            // and password, which only that branch uses.
            final String credentialQuery = param.getCredentialQuery();
            if (!TextUtils.isEmpty(credentialQuery)) {
                ServiceManager.getCallService().getCredentialWithQueryParamAndApproval(credentialQuery, isEmail, approval, area, new CallBack<CredentialModel, BizCodeModel>() {
                    @Override
                    public void onSuccess(CredentialModel model) {
                        ApprovalStep.this.onSuccess(model);
                    }

                    @Override
                    public void onFailure(BizCodeModel model) {
                        ApprovalStep.this.onFailure(model);
                    }
                });
            } else {
                ServiceManager.getCallService().getCredentialWithApproval(number, password, isEmail, approval, area, new CallBack<CredentialModel, BizCodeModel>() {
                    @Override
                    public void onSuccess(CredentialModel model) {
                        ApprovalStep.this.onSuccess(model);
                    }

                    @Override
                    public void onFailure(BizCodeModel model) {
                        ApprovalStep.this.onFailure(model);
                    }
                });
            }
        } else {
            // Started with the context from AppWrapper.getApp(); the params go to ApprovalActivity
            // as they are.
            ApprovalActivity.start(AppWrapper.getApp(), param);
        }
        return null;
    }

    /**
     * Uses CallUiController.getInstance() rather than mController; the credential is set on the
     * call intent before JoinMeetingStep is started.
     */
    private void onSuccess(CredentialModel credentialModel) {
        YLogHelper.logI(TAG, "onSuccess", credentialModel);
        CallUiController.getInstance().getCallIntent().setCredential(credentialModel);
        CallUiController.getInstance().nextStep(new JoinMeetingStep());
    }

    /**
     * The meeting is exited before the error step is pushed, and the failure model is handed to
     * that step through its Params.
     */
    private void onFailure(BizCodeModel bizCodeModel) {
        YLogHelper.logI(TAG, "onFailure", bizCodeModel);
        CallUiController.getInstance().exitMeeting();
        MeetingErrorStep.Params params = new MeetingErrorStep.Params();
        params.setBizCodeModel(bizCodeModel);
        CallUiController.getInstance().nextStep(new MeetingErrorStep(), params);
    }

    @Override
    public String toString() {
        return "InputPasswordStep{}";
    }

    /**
     * Input to this step; execute() reads only credentialQuery, and the whole object is passed to
     * ApprovalActivity in the other states.
     */
    public static class Params {
        private BizCodeModel bizCodeModel;
        private int retryAfter;
        private String meetingId;
        private String password;
        private String credentialQuery;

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
