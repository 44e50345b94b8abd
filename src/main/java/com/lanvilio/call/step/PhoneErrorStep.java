/*
 * Ends a phone call after an error. Depending on the business code, it either shows an error
 * dialog or only logs. It then resets the active phone id and phone state on the controller and
 * queues the feedback step. The call UI returns to IDLE only when the meeting state is also IDLE.
 */
package com.lanvilio.call.step;

import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PhoneState;
import com.lanvilio.ylservice.call.helper.YLogHelper;
import com.lanvilio.ylservice.model.BizCodeModel;

public class PhoneErrorStep extends AbsStep<PhoneErrorStep.Params, Void> {
    private String TAG = "PhoneErrorStep";

    @Override
    Void execute(Params params) {
        super.execute(null);
        // params and its BizCodeModel are dereferenced here without a null check.
        if(needShowFinishToast(params.getBizCodeModel().getBizCode())){
            mController.getPhoneUI().showErrorDialog(params.bizCodeModel);
        }else{
            YLogHelper.logE(TAG,"execute ",params.getBizCodeModel());
        }

        // MeetingErrorStep does the reverse check, testing the phone state before it idles the
        // call UI.
        if (mController.getMeetingState() == MeetingState.IDLE) {
            mController.setCallUiState(CallUiState.IDLE);
            mController.notifyCallUiSate();
        }

        // -1 clears the active phone id; the change is broadcast only after both fields are set.
        mController.setActivePhoneId(-1);
        mController.setPhoneState(PhoneState.IDLE);
        mController.notifyPhoneStateChange();

        mController.nextStep(new MeetingFinishFeedbackStep());
        return null;
    }

    // 这些 bizCode 不弹窗提示，只记录日志
    private boolean needShowFinishToast(int bizCode){
        boolean show;
        switch (bizCode){
            case 900200:
            case 902421:
            case 902404:
            case 902415:
            case 902424:
                show = false;
                break;
            default:
                show = true;
        }
        return show;
    }

    @Override
    public String toString() {
        return "PhoneErrorStep{}";
    }

    public static class Params {
        private BizCodeModel bizCodeModel;

        public BizCodeModel getBizCodeModel() {
            return bizCodeModel;
        }

        public void setBizCodeModel(BizCodeModel bizCodeModel) {
            this.bizCodeModel = bizCodeModel;
        }

        @Override
        public String toString() {
            return "Params{" +
                    "bizCodeModel=" + bizCodeModel +
                    '}';
        }
    }
}
