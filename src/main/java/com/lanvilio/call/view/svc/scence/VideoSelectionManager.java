package com.lanvilio.call.view.svc.scence;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.view.svc.PagerModel;
import com.lanvilio.call.view.svc.SubscribeManager;

/**
 * The video the user maximized on a split page (by a double tap), -100 when none. Selecting the
 * maximized video again gives the grid back. In a meeting the page is subscribed again, since a
 * maximized video is received big and the others not at all.
 */
public class VideoSelectionManager {
    private static final String TAG = "VideoSelectionManager";
    private static VideoSelectionManager sInstance;
    private int mMaxScaleVideoId = -100;

    private VideoSelectionManager() {
    }

    public static synchronized VideoSelectionManager getInstance() {
        if (sInstance == null) {
            sInstance = new VideoSelectionManager();
        }
        return sInstance;
    }

    public synchronized int getMaxScaleVideoId() {
        return mMaxScaleVideoId;
    }

    public void setMaxScaleVideoId(int videoId, PagerModel pagerModel) {
        synchronized (this) {
            mMaxScaleVideoId = (videoId == mMaxScaleVideoId || videoId == -100) ? -100 : videoId;
            YLog.i(TAG, "setMaxScaleVideoId " + videoId + " -> " + mMaxScaleVideoId);
            if (pagerModel != null) {
                pagerModel.setMaximizeVideId(mMaxScaleVideoId);
            }
        }
        if (pagerModel != null && CallUiState.MEETING.equals(CallUiController.getInstance().getCallUiState())) {
            SubscribeManager.getInstance().subScribeVideo(pagerModel, false);
        }
    }

    public synchronized void release() {
        mMaxScaleVideoId = -100;
    }
}
