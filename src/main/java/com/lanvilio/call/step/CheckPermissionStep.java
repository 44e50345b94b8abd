/*
 * Routes the flow by the numeric call type on the intent. Types 1, 2, 3, 4, 10 and 12 go to
 * PreviewStep. Types 5 and 7 go to MakeCallStep with the phone state set to outgoing, and types 6
 * and 11 do the same with incoming. Type -1 logs an error, and any other type ends the chain here.
 */
package com.lanvilio.call.step;

import com.lanvilio.call.model.PhoneState;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.ylservice.call.helper.YLogHelper;

public class CheckPermissionStep extends AbsStep<Void, Void> {
    @Override
    Void execute(Void param) {
        super.execute(param);
        CallIntent callIntent = mController.getCallIntent();
        // 按呼叫类型分发到预览或呼叫步骤
        switch (callIntent.getCallType()) {
            case -1:
                YLogHelper.logE(CallUiController.TAG, "jumpCallActivity", "error: " + callIntent);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 10:
            case 12:
                mController.nextStep(new PreviewStep());
                break;
            case 5:
            case 7:
                // The phone state is set and announced before MakeCallStep runs, so listeners see
                // outgoing before the call starts.
                mController.setPhoneState(PhoneState.PHONE_OUTGOING);
                mController.notifyPhoneStateChange();
                mController.nextStep(new MakeCallStep());
                break;
            case 6:
            case 11:
                mController.setPhoneState(PhoneState.PHONE_INCOMING);
                mController.notifyPhoneStateChange();
                mController.nextStep(new MakeCallStep());
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public String toString() {
        return "CheckPermissionStep{}";
    }
}
