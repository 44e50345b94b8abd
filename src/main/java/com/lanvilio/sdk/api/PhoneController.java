/*
 * Controls phone calls through CallUiController and the settings service: hanging up, answering
 * with or without the camera, and reading or writing the auto-pick-up setting. Hanging up and
 * answering both return a fixed 200.
 */
package com.lanvilio.sdk.api;

import com.lanvilio.call.step.CallUiController;
import com.lanvilio.ylservice.ServiceManager;

public class PhoneController implements IPhoneController {


    @Override
    public int hangUpPhone() {
        CallUiController.getInstance().hangupPhone();
        return 200;
    }

    @Override
    public int answer(boolean openCamera) {
        // The id CallUiController reports as the active phone is used to look the call up in the
        // call service, so a phone call must be present for the answer to reach it.
        int id = CallUiController.getInstance().getActivePhoneId();
        ServiceManager.getCallService().getCall(id).getCall().answer(openCamera);
        return 200;
    }

    @Override
    public void setEnableAutoPickUp(boolean enable) {
        ServiceManager.getSettingsService().setEnableAutoPickComing(enable);

    }

    @Override
    public boolean getEnableAutoPickUp() {
        return ServiceManager.getSettingsService().enableAutoPickComing();
    }
}
