/*
 * Turns the number and password on the call intent into a credential before moving on. Call types
 * 1, 3 and 12 skip the lookup and go straight to CheckPermissionStep. For any other type the
 * credential is fetched from the call service and stored on the intent; type 9 then goes to
 * JoinMeetingStep and the rest go to CheckPermissionStep. On failure, an error dialog is shown and
 * MeetingErrorStep runs with the failure code, the password and the number as the meeting id.
 */
package com.lanvilio.call.step;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.CredentialModel;

public class CheckPasswordStep extends AbsStep<Void, Void> {

    @Override
    Void execute(Void param) {
        super.execute(null);
        CallIntent intent = mController.getCallIntent();
        if (intent.getCallType() == 1 || intent.getCallType() == 3 || intent.getCallType() == 12) {
            mController.nextStep(new CheckPermissionStep());
        } else {
            // Captured before the asynchronous call, so the failure path reports exactly the
            // number and password that were sent.
            final String number = intent.getNumber();
            final String password = intent.getPassword();
            ServiceManager.getCallService().getCredentialByNumber(number, password, new CallBack<CredentialModel, BizCodeModel>() {
                @Override
                public void onSuccess(CredentialModel credentialModel) {
                    // The credential goes onto the controller's current intent, while the type
                    // check below uses the intent captured when this step started.
                    mController.getCallIntent().setCredential(credentialModel);
                    if (intent.getCallType() == 9) {
                        mController.nextStep(new JoinMeetingStep());
                    } else {
                        mController.nextStep(new CheckPermissionStep());
                    }
                }

                @Override
                public void onFailure(BizCodeModel bizCodeModel) {
                    // The dialog is shown before MeetingErrorStep runs with the same failure code.
                    mController.getMeetingUI().showErrorDialog(bizCodeModel);
                    MeetingErrorStep.Params params = new MeetingErrorStep.Params();
                    params.setBizCodeModel(bizCodeModel);
                    params.setPassword(password);
                    params.setMeetingId(number);
                    mController.nextStep(new MeetingErrorStep(), params);
                }
            });
        }
        return null;
    }

    @Override
    public String toString() {
        return "CheckPasswordStep{}";
    }
}
