package com.lanvilio.call.action;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;

/**
 * The debug entries of the More menus: audio dump on and off, and a dump of the camera image.
 */
public class DebugAction extends BaseAction {
    private static final String TAG = "DebugAction";

    public void startAudioDump() {
        YLog.i(TAG, "startAudioDump");
        ServiceManager.getMediaDeviceService().startAudioDump();
        toast(AppWrapper.getString(R.string.tk_debug_audio_dump_started));
    }

    public void stopAudioDump() {
        YLog.i(TAG, "stopAudioDump");
        ServiceManager.getMediaDeviceService().stopAudioDump();
        toast(AppWrapper.getString(R.string.tk_debug_audio_dump_stopped));
    }

    /**
     * Saves the camera's current image and tells where it went.
     */
    public void switchVideoDump() {
        YLog.i(TAG, "switchVideoDump");
        ServiceManager.getMediaDeviceService().dumpCameraImage(new CallBack<String, String>(mRelease) {
            @Override
            public void onSuccess(String path) {
                toast(AppWrapper.getString(R.string.tk_debug_video_dump_saved, path));
            }

            @Override
            public void onFailure(String error) {
                toast(error);
            }
        });
    }
}
