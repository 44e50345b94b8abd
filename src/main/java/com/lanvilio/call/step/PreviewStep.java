/*
 * Decides whether the pre-meeting preview appears. Each skip condition hands off to
 * CheckNetworkStep. Only a camera-on call of a non-phone type that is not skipped enters PREVIEW
 * and opens the preview window.
 */
package com.lanvilio.call.step;

import com.lanvilio.call.model.PreMeetingState;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.ylservice.ServiceManager;

public class PreviewStep extends AbsStep<Void, Void> {


    private static final String TAG = "PreviewStep";
    private CallIntent mIntent;

    public PreviewStep() {
    }


    @Override
    Void execute(Void aVoid) {
        super.execute(aVoid);
        mIntent = mController.getCallIntent();
        // Only call types 1 and 12 honor the skip-invite setting; for any other type this is
        // false, whatever the setting says.
        boolean skipPreview = (mIntent.getCallType() == 1 || mIntent.getCallType() == 12)
                && ServiceManager.getSettingsService().getSkipMeetnowInvite();
        //跳转预览
        if (mIntent.getSkipPreview()) {
            checkNetwork();
        }else if(skipPreview){
            checkNetwork();
        }else if(!mIntent.isOpenCamera()){
            checkNetwork();
        }else{
            switch (mIntent.getCallType()) {
                // Types 5, 6, 7 and 11 never show the preview, even with the camera on.
                case 5:
                case 6:
                case 7:
                case 11:
                    checkNetwork();
                    break;
                default:
                    mController.setPreMeetingState(PreMeetingState.PREVIEW);
                    // This passes a null meeting id, whereas the other steps pass an empty string.
                    mController.notifyPreMeetingStateChange(0, null);

                    //打开预览
                    mController.getMeetingUI().showPreviewWindow();
                    break;
            }
        }
        return null;
    }

    private void checkNetwork() {
        mController.nextStep(new CheckNetworkStep());
    }


    @Override
    public String toString() {
        return "PreviewStep{}";
    }
}
