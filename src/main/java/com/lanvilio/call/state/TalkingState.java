/*
 * Runs the in-call talking screen for a point-to-point call. enter() creates the main-thread
 * handler and starts the audio manager. It then builds and initialises the call bars, pushes the
 * current media type to them, starts signal-level tracking, saves the window's system UI
 * visibility and lifts any orientation lock. Resume, pause, saved-state, orientation and
 * activity-result events are relayed to every non-null bar in mBarList. Media-type and network
 * listeners registered in init() feed back into the bars and the overlay. exit() undoes enter():
 * it restores the saved visibility, unregisters the listeners, destroys the bars and releases the
 * shared singletons.
 */
package com.lanvilio.call.state;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.notifier.NetworkNotifier;
import com.lanvilio.call.audio.VcAudioManager;
import com.lanvilio.call.bar.BarFactory;
import com.lanvilio.call.bar.IBar;
import com.lanvilio.call.model.CallStyle;
import com.lanvilio.call.pop.BackStackManager;
import com.lanvilio.call.utils.SignalLevelUtil;
import com.lanvilio.call.view.AudioVideoLayer;
import com.lanvilio.call.view.svc.VideoPagerView;
import com.lanvilio.call.view.svc.controller.IPagerController;
import com.lanvilio.call.view.svc.controller.PhonePagerController;
import com.lanvilio.call.view.svc.scence.ScenceManager;
import com.lanvilio.call.view.svc.scence.VideoSelectionManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.impl.media.IMediaListener;
import com.lanvilio.ylservice.call.impl.media.MediaLsnAdapter;
import com.lanvilio.ylservice.utils.DeviceUtils;
import com.lanvilio.yltalk.R;

public class TalkingState extends AbsTalkingState {

    private static final String TAG = "TalkingState";

    private IHandlerGroup mApi;
    private AudioVideoLayer mAudioVideoLayer;
    private VideoPagerView mVideoPagerView;
    private ListenerAdapter mListenerAdapter = new ListenerAdapter();
    private Handler mMainHandler;
    private IPagerController mPagerController;

    /**
     * Reacts only to loss of connection, and posts showOverlay to mMainHandler so it runs on the
     * thread that created the handler in enter() rather than on the notifier's calling thread.
     */
    private NetworkNotifier.NetworkStateListener mNetworkEvent = new NetworkNotifier.NetworkStateListener() {
        @Override
        public void onNetworkStateChanged(boolean isConnected) {
            if (!isConnected) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showOverlay();
                    }
                });
            }
        }
    };

    /**
     * Re-reads the active call's media type on each change and pushes it to the bars; the listener
     * is removed in exit().
     */
    private IMediaListener mMediaListener = new MediaLsnAdapter() {
        @Override
        public void onMediaTypeChange(int mediaType) {
            switchMediaType();
        }
    };
    /**
     * System UI visibility flags captured at the end of enter() and written back in exit() to
     * restore the status bar.
     */
    private int mSystemUIVisibility;

    @Override
    public void enter(Bundle arg) {
        // Created before init() because init() registers the network listener, which posts to this
        // handler.
        mMainHandler = new Handler();
        VcAudioManager.getInstance().start();
        // init() must run before loadTalkingUI(), which initialises the bars that init() puts in
        // mBarList.
        init();
        loadTalkingUI(arg);
        switchMediaType();
        SignalLevelUtil.getInstance().start();
        mSystemUIVisibility = mUIProvider.getActivity().getWindow().getDecorView().getSystemUiVisibility();
        mUIProvider.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void exit() {
        super.exit();
        cancelOverLayAutoHide();
        //恢复状态栏
        if (mUIProvider != null) {
            mUIProvider.getActivity().getWindow().getDecorView().setSystemUiVisibility(mSystemUIVisibility);
        }
        BackStackManager.getInstance().release();
        ServiceManager.getCallService().removeMediaListener(mMediaListener);
        NetworkNotifier.getInstance().unregisterListener(mNetworkEvent);
        for (IBar aBar : mBarList) {
            if (aBar != null) {
                aBar.destroy();
            }
        }
        SignalLevelUtil.getInstance().release();
        // Drops any pending showOverlay posts so none run after the state has exited.
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        if (mPagerController != null) {
            mPagerController.release();
        }
        ScenceManager.getInstance().release();
        VideoSelectionManager.getInstance().release();
    }

    private void init() {
        mApi = ServiceManager.getActiveCall();
        // Cleared first so a repeated entry does not keep bars from an earlier entry alongside the
        // new P2P set.
        mBarList.clear();
        mBarList.addAll(BarFactory.create(CallStyle.P2P));
        mAudioVideoLayer = mUIProvider.getVideoLayer();
        mVideoPagerView = mUIProvider.getVideoPagerView();
        mPagerController = new PhonePagerController();
        mVideoPagerView.setPagerController(mPagerController);
        ServiceManager.getCallService().addMediaListener(mMediaListener);
        NetworkNotifier.getInstance().registerListener(mNetworkEvent);
        // The overlay flag is reset before showOverlay so each entry starts from a hidden overlay.
        mShowingOverlay = false;
        showOverlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        for (IBar aBar : mBarList) {
            if (aBar != null) {
                aBar.resume();
            }
        }
    }

    @Override
    public void onPause() {
        for (IBar aBar : mBarList) {
            if (aBar == null) {
                continue;
            }
            aBar.pause();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (IBar aBar : mBarList) {
            if (aBar == null) {
                continue;
            }
            aBar.onSaveInstanceState(outState);
        }
    }

    private void loadTalkingUI(Bundle arg) {
        for (IBar aBar : mBarList) {
            if (aBar == null) {
                continue;
            }
            aBar.init(mUIProvider, this, arg);
        }
        mAudioVideoLayer.setOnClickListener(mListenerAdapter);
        mAudioVideoLayer.setOnTouchClickableView(mListenerAdapter);
    }

    private void switchMediaType() {
        // Reads from ServiceManager rather than mApi, so it reflects the call that is active when
        // the listener fires.
        int mediaType = ServiceManager.getActiveCall().getMedia().getMediaType();
        YLog.i(TAG, "switchMediaType is video " + mediaType);
        scheduleOverLayAutoHide();
        // If the video layer is null, the bars are not updated; only the log line and the
        // auto-hide scheduling take effect.
        if (mAudioVideoLayer != null) {
            for (IBar aBar : mBarList) {
                if (aBar == null) {
                    continue;
                }
                aBar.switchMediaType(mediaType);
            }
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        YLog.i(TAG, "onKey: keyCode=" + keyCode);
        // A back press is consumed on key down by popping the back stack and is not passed to
        // super; the matching key up still falls through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            BackStackManager.getInstance().pop();
            return true;
        }
        // On key down, media next and previous trigger a volume-up or volume-down click, and the
        // event is then still passed to super.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT && event.getAction() == KeyEvent.ACTION_DOWN) {
            DeviceUtils.performClick(KeyEvent.KEYCODE_VOLUME_UP);
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS && event.getAction() == KeyEvent.ACTION_DOWN) {
            DeviceUtils.performClick(KeyEvent.KEYCODE_VOLUME_DOWN);
        }
        return super.onKey(view, keyCode, event);
    }

    @Override
    public void onScreenOrientationChanged(int orientation) {
        for (IBar aBar : mBarList) {
            if (aBar == null) {
                continue;
            }
            aBar.onScreenOrientationChanged(orientation);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IBar aBar : mBarList) {
            if (aBar == null) {
                continue;
            }
            aBar.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Any two TalkingState instances compare equal, so equality checks treat the state by its type
     * alone.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TalkingState)) return false;
        return true;
    }

    @Override
    public String toString() {
        return TAG;
    }

    /**
     * Handles taps on the video layer: a click whose view id is audioVideoLayer toggles the
     * overlay, and touches on clickable views call scheduleOverLayAutoHide.
     */
    private class ListenerAdapter implements View.OnClickListener, AudioVideoLayer.OnTouchClickableView {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.audioVideoLayer) {
                toggleOverlay();
            }
        }

        @Override
        public void onTouchClickableView(View v) {
            scheduleOverLayAutoHide();
        }
    }
}
