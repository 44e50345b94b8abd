/*
 * Drives the ringing stage of a call, covering ringtone, vibration, keyguard, camera pre-start,
 * hardware keys and the name and number shown for the remote party. The constructor reads the call
 * type and session, decides whether the call is incoming, and starts ringing and the camera. It
 * then registers call and meeting listeners that keep mDisplayName and mNumber current and notify
 * the INameOrNumberChangeListener. Each name or number refresh runs matchContact, which may
 * replace the name asynchronously. release() must be called to remove the listeners, cancel
 * pending handler work and silence the ring.
 */
package com.lanvilio.call.action;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.PermissionHelper;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.audio.AudioDevice;
import com.lanvilio.call.audio.VcAudioManager;
import com.lanvilio.call.state.UIProvider;
import com.lanvilio.call.utils.LoopPlayer;
import com.lanvilio.call.utils.RemoteInfoMatcher;
import com.lanvilio.call.utils.ScreenLockUtils;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallLsnrAdapter;
import com.lanvilio.ylservice.call.ICallListener;
import com.lanvilio.ylservice.call.devicemedia.CaptureSize;
import com.lanvilio.ylservice.call.helper.YLogHelper;
import com.lanvilio.ylservice.call.impl.CallSession;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingInfoDatum;
import com.lanvilio.ylservice.model.Contact;
import com.lanvilio.ylservice.utils.DeviceUtils;
import com.lanvilio.yltalk.R;

public class RingAction extends BaseAction {
    private static final String TAG = "RingAction";
    /**
     * Holds 5 only until the constructor overwrites it with the call type from the launching
     * intent; performRingback compares it against a fixed list of types that stay silent.
     */
    private int mCallType = 5;
    private boolean mIncoming = true;
    private boolean mIsVideo = true; //呼叫时使用：来电时，这个变量应该从CallSession读取。
    private Contact mContact = null;
    private CallIntent intent;
    private UIProvider mViewProvider;
    private Vibrator mVibrator;
    private LoopPlayer mPlayer;//发声
    /**
     * Last number handed to RemoteInfoMatcher, so an unchanged number is not looked up twice;
     * starting empty means the first non-empty number always triggers a lookup.
     */
    private String mNumberForSearch = "";
    private AudioManager mAudioManager;
    private ScreenLockUtils mScreenLockUtils;
    private INameOrNumberChangeListener mNameOrNumberChangeListener;
    private String mDisplayName = "";
    private String mNumber = "";

    public RingAction(UIProvider activity) {
        mViewProvider = activity;
        intent = new CallIntent(mViewProvider.getActivity().getIntent());
        mCallType = intent.getCallType();
        mAudioManager = (AudioManager) AppWrapper.getApp().getSystemService(Context.AUDIO_SERVICE);
        mVibrator = (Vibrator) AppWrapper.getApp().getSystemService(Context.VIBRATOR_SERVICE);
        // Both listeners are registered here and removed only in release(), so a RingAction that
        // is never released keeps receiving call and meeting events.
        ServiceManager.getCallService().addCallListener(mCallLsnr);
        ServiceManager.getCallService().addMeetingListener(mMeetingLnrAdapter);
        CallSession session = getPhone().getSession();
        YLogHelper.logI(TAG, "init", session);
        // A missing session counts as outgoing, so the later session null check in the incoming
        // branch can never run on this path.
        mIncoming = session != null && session.isOffer();
        mScreenLockUtils = new ScreenLockUtils();
        if (mIncoming) {
            performRingback();
            if (session != null) {
                mIsVideo = session.isEnableVideo();
            } else {
                YLog.e(TAG, "enter incomingState when callsession is null");
            }
        } else {
            mIsVideo = intent.getEnableVideo();
        }
        if (mIncoming) {
            mScreenLockUtils.disableKeyguard();
            performRingback();
        } else {
            // mHandler is declared further down but is already set here, because Java runs field
            // initializers before the constructor body; for outgoing calls the keyguard is lifted
            // only after a 3000 ms delay, and release() cancels it if it has not run yet.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScreenLockUtils.disableKeyguard();
                }
            }, 3000);
        }
        // The camera is pre-initialised and muted only when CAMERA permission is held and either
        // the call is outgoing or the media type is 0; otherwise capture is left untouched.
        if (PermissionHelper.isGranted(Manifest.permission.CAMERA) && (getMedia().getMediaType() == 0 || !mIncoming)) {
            YLog.i(TAG, "startCapture when Outgoing");
            ServiceManager.getMediaDeviceService().initializeCameraCapture(CaptureSize.getPhoneCaptureSize());
            ServiceManager.getMediaDeviceService().setCameraMute(true);
        }
        // Name and number start empty when there is no session, and matchContact then skips the
        // lookup because the number is empty.
        if (session != null) {
            mDisplayName = getI18nDisplayName(session.getDisplayName());
            mNumber = session.getNumber();
        }
        matchContact();
    }



    /**
     * Looks up contact data only when the number is non-empty and differs from the last one
     * searched, so repeated info-change events with the same number cause a single lookup.
     */
    private void matchContact() {
        if (!mNumberForSearch.equals(mNumber) && !TextUtils.isEmpty(mNumber)) {
            mNumberForSearch = mNumber;
            YLog.i(TAG, "matchContact " + mNumberForSearch);
            // The callback is bound to the provider's releasable object, which ties delivery of
            // the result to that object's lifetime.
            RemoteInfoMatcher.match(mDisplayName, mNumberForSearch, new CallBack<RemoteInfoMatcher.MatchResult, Void>(mViewProvider.getReleasable()) {
                @Override
                public void onSuccess(RemoteInfoMatcher.MatchResult matchResult) {
                    // A match without a contact keeps any contact already stored, but the display
                    // name is always replaced by the matcher's name.
                    if (matchResult.getContact() != null) {
                        mContact = matchResult.getContact();
                    }
                    mDisplayName = matchResult.getName();
                    if (mNameOrNumberChangeListener != null) {
                        mNameOrNumberChangeListener.updateDisplayNameAndNumber();
                    }
                }
            });
        }
    }

    /**
     * Replaces an English default meeting title with a localised one; for example, "Ann's video
     * conference" gives index 3, calledName "Ann", and the calllog_default_video_meetting_title
     * string formatted with "Ann". Empty or null input returns "".
     */
    private String getI18nDisplayName(String displayName){
        if(TextUtils.isEmpty(displayName)){
            return "";
        }
        String defaultVideoMeetingName = "'s video conference";
        String defaultVmrName = "'s Cloud Meeting Room";
        int index = displayName.indexOf(defaultVideoMeetingName);
        int index2 = displayName.indexOf(defaultVmrName);
        // The video-conference suffix is checked first, and a match needs at least two characters
        // before the suffix; any other title is returned unchanged.
        if (index > 1){
            String calledName = displayName.substring(0 , index);
            displayName = AppWrapper.getString(R.string.calllog_default_video_meetting_title , calledName);
        }else if (index2 > 1){
            String calledName = displayName.substring(0 , index2);
            displayName = AppWrapper.getString(R.string.calllog_default_vmr_title , calledName);
        }
        return displayName;
    }

    public void setNameOrNumberChangeListener(INameOrNumberChangeListener listener) {
        mNameOrNumberChangeListener = listener;
    }

    public boolean isIncoming() {
        return mIncoming;
    }

    public boolean isIsVideo() {
        return mIsVideo;
    }

    public Contact getContact() {
        return mContact;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getNumber() {
        return mNumber;
    }

    /**
     * Returns true only when the event is consumed; MEDIA_NEXT and MEDIA_PREVIOUS, and volume keys
     * during an outgoing call, fall through to return false so normal handling continues.
     */
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        YLog.i(TAG, "onKey: keyCode=" + keyCode);

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mIncoming) {
                        //来电时音量键停止铃声并拦截该事件
                        if (mPlayer != null) {
                            // Only the ringtone is stopped here; vibration keeps running until
                            // stopRingback cancels it.
                            mPlayer.stop();
                            mPlayer = null;
                        }
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_HEADSETHOOK:
                // Key-up and repeat events are swallowed, so answering happens once per press, on
                // ACTION_DOWN.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                stopRingback();
                // A wired headset hook press answers with audio routed to the speakerphone, while
                // a media play or pause press (the Bluetooth case) routes audio to Bluetooth.
                VcAudioManager.getInstance().selectAudioDevice(AudioDevice.SPEAKER_PHONE);
                pickInComing();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY://蓝牙
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                stopRingback();
                VcAudioManager.getInstance().selectAudioDevice(AudioDevice.BLUETOOTH);
                pickInComing();
                return true;
            // Next and previous track buttons are mapped to simulated volume up and down clicks.
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    DeviceUtils.performClick(KeyEvent.KEYCODE_VOLUME_UP);
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    DeviceUtils.performClick(KeyEvent.KEYCODE_VOLUME_DOWN);
                }
                break;
            default:
                return false;
        }

        return false;
    }

    /**
     * Answers the ringing call, passing false to answer() when the media type is 1 and true for
     * any other value.
     */
    public void pickInComing() {
        if(getMedia().getMediaType() == 1){
            getPhone().answer(false);
        }else{
            getPhone().answer(true);
        }
    }

    /**
     * On connect or call-info change, refreshes name and number from the current session, notifies
     * the UI, and then reruns matchContact in case the number changed.
     */
    private ICallListener mCallLsnr = new CallLsnrAdapter() {
        @Override
        public void onConnected(int cid) {
            super.onConnected(cid);
            CallSession session = getPhone().getSession();
            if (session != null) {
                mDisplayName = getI18nDisplayName(session.getDisplayName());
                mNumber = session.getNumber();
                if (mNameOrNumberChangeListener != null) {
                    mNameOrNumberChangeListener.updateDisplayNameAndNumber();
                }
            }
            YLog.i(TAG, "onConnected " + (session != null ? session.getDisplayName() : null));
            matchContact();
        }

        @Override
        public void onCallInfoChange(int cid) {
            super.onCallInfoChange(cid);
            CallSession session = getPhone().getSession();
            if (session != null) {
                mDisplayName = getI18nDisplayName(session.getDisplayName());
                mNumber = session.getNumber();
                if (mNameOrNumberChangeListener != null) {
                    mNameOrNumberChangeListener.updateDisplayNameAndNumber();
                }
            }
            YLog.i(TAG, "onCallInfoChange " + (session != null ? session.getDisplayName() : null));
            matchContact();
        }
    };

    /**
     * Meeting info changes take the name and number from the meeting title and meeting number
     * instead of the session, and they do not trigger a contact lookup.
     */
    private final MeetingLsnAdapter mMeetingLnrAdapter = new MeetingLsnAdapter() {
        @Override
        public void onMeetingInfoChanged(int mid, MeetingInfoDatum oldData, MeetingInfoDatum newData) {
            mDisplayName = getI18nDisplayName(getMeeting().getMeetingTitle());
            mNumber = getMeeting().getMeetingNumber();
            if (mNameOrNumberChangeListener != null) {
                mNameOrNumberChangeListener.updateDisplayNameAndNumber();
            }
        }

        @Override
        public void onMeetingConnected(int mid) {
            CallSession session = getPhone().getSession();
            if (session != null) {
                mDisplayName = getI18nDisplayName(session.getDisplayName());
                mNumber = session.getNumber();
                if (mNameOrNumberChangeListener != null) {
                    mNameOrNumberChangeListener.updateDisplayNameAndNumber();
                }
            }
            matchContact();
        }
    };

    /**
     * Starts vibration and a looping tone for the current call; types 1, 2, 3, 4 and 12 return
     * before either starts.
     */
    public void performRingback() {
        //这些呼叫类型不播放铃声
        if (mCallType == 1 || mCallType == 2 || mCallType == 3
                || mCallType == 4 || mCallType == 12) {
            return;
        }

        int mode = mAudioManager.getRingerMode();
        // Vibration is for incoming calls only and is skipped in silent mode, but it does run in
        // vibrate mode.
        if (mVibrator != null && mIncoming && mode != AudioManager.RINGER_MODE_SILENT) {
            YLog.i(TAG, "performRingback vibrate");
            // Zero delay, 1000 ms on and 1000 ms off; repeat index 0 loops the pattern until
            // cancel() is called.
            long[] pattern = {0, 1000, 1000};
            mVibrator.vibrate(pattern, 0);
        }

        // Only one LoopPlayer exists at a time, and none is created in vibrate or silent mode.
        if (mPlayer == null && mode != AudioManager.RINGER_MODE_VIBRATE && mode != AudioManager.RINGER_MODE_SILENT) {
            YLog.i(TAG, "performRingback: getMode=" + mAudioManager.getMode() + " RingStreamType=" + getRingStreamType());
            // Audio mode is forced to MODE_NORMAL before playback starts.
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            //判断使用何种铃声
            if (mIncoming) {
                mPlayer = new LoopPlayer(mViewProvider.getActivity(), R.raw.tk_income, getRingStreamType());
            } else {
                mPlayer = new LoopPlayer(mViewProvider.getActivity(), R.raw.tk_ring, getRingStreamType());
            }
            //开始播放
            mPlayer.start();
        }
    }

    /**
     * Clearing mVibrator means performRingback can never vibrate again on this instance, while a
     * cleared mPlayer lets a later performRingback create a new tone.
     */
    void stopRingback() {
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }

        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }

    }

    /**
     * Incoming ringing plays on STREAM_RING, so it follows the ringer volume, while the outgoing
     * ringback plays on STREAM_MUSIC.
     */
    private int getRingStreamType() {
        YLog.i(TAG, "mIsIncome : " + mIncoming);
        if (mIncoming) {
            return AudioManager.STREAM_RING;
        } else {
            return AudioManager.STREAM_MUSIC;
        }
    }

    @Override
    public void release() {
        super.release();
        ServiceManager.getCallService().removeMeetingListener(mMeetingLnrAdapter);
        ServiceManager.getCallService().removeCallListener(mCallLsnr);
        mHandler.removeCallbacks(mHangupNoticeRunnable);
        // Passing null removes every pending runnable and message, including the delayed keyguard
        // runnable queued by the constructor.
        mHandler.removeCallbacksAndMessages(null);
        stopRingback();
    }

    /**
     * Shows the busy notice toast and then hangs up the active call.
     */
    private Runnable mHangupNoticeRunnable = new Runnable() {
        @Override
        public void run() {
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_busy_hangup_notice);
            YLog.i(TAG, "Remote busy , hangup by us!");
            getPhone().hangup();
        }
    };
    /**
     * Created during field initialisation, so it binds to the looper of the thread that constructs
     * the action.
     */
    private Handler mHandler = new Handler();


    public interface INameOrNumberChangeListener {
        void updateDisplayNameAndNumber();
    }
}
