/*
 * Deletes a scheduled meeting by id while showing pre-meeting loading. On success it marks the
 * controller's call intent to skip the preview and restarts the flow at GetCredentialStep; on
 * failure it exits the meeting.
 */
package com.lanvilio.call.step;

import com.lanvilio.call.model.PreMeetingState;
import com.lanvilio.call.utils.GeneralCallback;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.model.BizCodeModel;

/**
 * 删除预约
 */
public class FinishPreMeetingStep extends AbsStep<String, Void>{

    @Override
    Void execute(String meetingId) {
        mController.setPreMeetingState(PreMeetingState.LOADING);
        mController.notifyPreMeetingStateChange(0, "");
        // The delete is asynchronous, so super.execute below runs once the request is sent, before
        // its outcome is known.
        ServiceManager.getCallService().deleteMeeting(meetingId, new GeneralCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                super.onSuccess(aVoid);
                CallIntent callIntent = mController.getCallIntent();
                // The flag goes on the controller's own intent, which is the one GetCredentialStep
                // reads when it runs next.
                callIntent.setSkipPreview(true);
                CallUiController.getInstance().nextStep(new GetCredentialStep());
            }

            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                super.onFailure(bizCodeModel);
                CallUiController.getInstance().exitMeeting();
            }
        });
        return super.execute(meetingId);
    }

}
