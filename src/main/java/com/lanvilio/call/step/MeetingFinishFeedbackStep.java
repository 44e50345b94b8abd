/*
 * Opens the settings feedback screen through the router service when the controller's skip flag is
 * set, then completes through the base step.
 */
package com.lanvilio.call.step;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.module.common.router.ISettingsRouter;
import com.lanvilio.module.router.ModuleManager;

public class MeetingFinishFeedbackStep extends AbsStep<Void, Void> {

    @Override
    Void execute(Void aVoid) {
        if (CallUiController.getInstance().isSkipFeedbackActivity()) {
            // If the service lookup returns null, nothing is launched and the step still
            // completes.
            ISettingsRouter settingsRouter = (ISettingsRouter) ModuleManager.getService("/ylsettings/router");
            if (settingsRouter != null) {
                settingsRouter.startSettingFeedbackActivity(AppWrapper.getApp());
            }
        }
        return super.execute(aVoid);
    }
}
