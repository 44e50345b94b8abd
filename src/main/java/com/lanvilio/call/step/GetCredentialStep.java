/*
 * Gets a meeting credential before joining. The source is picked in this order: a token, then a
 * query string, then a non-empty credential already on the intent, then a lookup by meeting number
 * and password. Call types 1 and 12 skip the credential entirely. Every other path ends in the
 * private onSuccess or onFailure. onSuccess stores the credential and moves to JoinMeetingStep
 * (type 9) or CheckPermissionStep; onFailure opens MeetingErrorStep with the original inputs. An
 * optional Releasable lets late results be dropped once it reports released.
 */
package com.lanvilio.call.step;

import android.text.TextUtils;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.CredentialModel;

/**
 * 获取鉴权
 */
public class GetCredentialStep extends AbsStep<Void, Void>{
    /**
     * Stays null with the no-argument constructor, and then every result is acted on.
     */
    private CallBack.Releasable mReleasable;

    public GetCredentialStep() {
    }

    /**
     * 内部根据 MeetingId 获取credential
     * @param releasable 标识方法调用完，GetCredentialStep是否已经释放
     */
    public GetCredentialStep(CallBack.Releasable releasable) {
        mReleasable = releasable;
        // Starts as not released; if it is set to released later, the onSuccess and onFailure
        // helpers return without moving to another step.
        releasable.setRelease(false);
    }

    @Override
    Void execute(Void aVoid) {
        super.execute(null);
        final CallIntent callIntent = mController.getCallIntent();
        // Types 1 and 12 create a meeting in JoinMeetingStep without a credential, so they go
        // straight to the permission check.
        if (callIntent.getCallType() == 1 || callIntent.getCallType() == 12) {
            mController.nextStep(new CheckPermissionStep());
            return null;
        }

        // For join flows the intent's number field holds the meeting id.
        final String meetingId = callIntent.getNumber();
        final String password = callIntent.getPassword();
        final String tk = callIntent.getTk();
        final String credentialQuery = callIntent.getCredentialQuery();

        if (!TextUtils.isEmpty(tk)) {//使用tk获取credential
            ServiceManager.getCallService().getCredentialWithTK(meetingId, password, tk, new CallBack<CredentialModel, BizCodeModel>() {
                @Override
                public void onSuccess(CredentialModel credentialModel) {
                    GetCredentialStep.this.onSuccess(credentialModel, callIntent);
                }

                @Override
                public void onFailure(BizCodeModel bizCodeModel) {
                    GetCredentialStep.this.onFailure(bizCodeModel, password, meetingId, credentialQuery);
                }
            });
        } else if (!TextUtils.isEmpty(credentialQuery)) {//使用 qs 获取credential
            ServiceManager.getCallService().getCredentialWithQueryParam(credentialQuery, new CallBack<CredentialModel, BizCodeModel>() {
                @Override
                public void onSuccess(CredentialModel credentialModel) {
                    GetCredentialStep.this.onSuccess(credentialModel, callIntent);
                }

                @Override
                public void onFailure(BizCodeModel bizCodeModel) {
                    GetCredentialStep.this.onFailure(bizCodeModel, password, meetingId, credentialQuery);
                }
            });
        } else {
            // A preset credential counts only if its string is non-empty; then no request is made
            // and onSuccess runs synchronously, inside execute.
            if (callIntent.getCredential() != null && !TextUtils.isEmpty(callIntent.getCredential().getCredential())) { //说明已经获取到固定credential
                onSuccess(callIntent.getCredential(), callIntent);
            } else { //非 tk 或 qs，获取 credential
                ServiceManager.getCallService().getCredentialByNumber(meetingId, password, new CallBack<CredentialModel, BizCodeModel>() {
                    @Override
                    public void onSuccess(CredentialModel credentialModel) {
                        GetCredentialStep.this.onSuccess(credentialModel, callIntent);
                    }

                    @Override
                    public void onFailure(BizCodeModel bizCodeModel) {
                        GetCredentialStep.this.onFailure(bizCodeModel, password, meetingId, credentialQuery);
                    }
                });
            }
        }
        return null;
    }

    private void onFailure(BizCodeModel bizCodeModel, String password, String meetingId, String credentialQuery) {
        // A result that arrives after release is ignored, so a cancelled step cannot open an error
        // screen.
        if (mReleasable != null && mReleasable.isRelease()) {
            return;
        }
        MeetingErrorStep.Params params = new MeetingErrorStep.Params();
        // Password, meeting id and query string are passed on together with the error, so the
        // error step has the original inputs.
        params.setBizCodeModel(bizCodeModel);
        params.setPassword(password);
        params.setMeetingId(meetingId);
        params.setCredentialQuery(credentialQuery);
        mController.nextStep(new MeetingErrorStep(),params);
    }

    private void onSuccess(CredentialModel credentialModel, CallIntent callIntent) {
        if (mReleasable != null && mReleasable.isRelease()) {
            return;
        }
        // Stored on the controller's current intent, where JoinMeetingStep reads it and then
        // clears it.
        mController.getCallIntent().setCredential(credentialModel);
        // Type 9, set by JoinMeetingForUpgradeStep when a call is upgraded, joins directly without
        // the permission step.
        if(callIntent.getCallType() == 9){
            mController.nextStep(new JoinMeetingStep());
        }else {
            mController.nextStep(new CheckPermissionStep());
        }
    }

    @Override
    public String toString() {
        return "GetCredentialStep{}";
    }
}
