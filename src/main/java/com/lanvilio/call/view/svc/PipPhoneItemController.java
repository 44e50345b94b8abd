/*
 * Drives one picture-in-picture tile for a phone call, which has no meeting member. Labels come
 * from the account service, the device media service and the active call. initialize stores the
 * view, the local user's name and the active phone call's handler group, and registers for
 * active-call and device mute changes; uninitialize unregisters both. An active phone change swaps
 * the handler group, so later remote refreshes read the new call's session. refresh redraws only
 * local and remote tiles, then reports the hidden state to the size-change listener.
 */
package com.lanvilio.call.view.svc;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.listener.IActiveCallChange;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.devicemedia.DeviceMediaLsnAdapter;
import com.lanvilio.ylservice.call.devicemedia.IDeviceMediaListener;
import com.lanvilio.ylservice.call.impl.CallSession;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.model.BizCodeModel;

public class PipPhoneItemController implements IPipItemController {
    private static final String TAG = "PipPhoneItemController";
    private PipItemView mMemberView;
    private IPipItemController.PipViewSizeChangedListener mSizeChangedListener;
    private int mVideoWidth;
    private int mVideoHeight;
    private float mRotation;
    private IHandlerGroup mApi;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Resolved once in initialize, so later account name changes do not reach the tile.
     */
    private String mLocalName;

    @Override
    public void initialize(PipItemView memberView) {
        mMemberView = memberView;
        mLocalName = getLocalName();

        CallUiController.getInstance().addActiviceCallChangeListener(mActiveCallChange);
        int activeCallId = CallUiController.getInstance().getActivePhoneId();
        mApi = ServiceManager.getCallService().getCall(activeCallId);
        ServiceManager.getMediaDeviceService().addDeviceMediaListener(mMediaLsnrAdapter);
    }

    @Override
    public void bindMemberInfo(MeetingMemberInfo memberInfo) {
        // The member argument is ignored; binding only redraws.
        refresh();
    }

    @Override
    public void setPipViewSizeChangedListener(IPipItemController.PipViewSizeChangedListener sizeChangedListener) {
        mSizeChangedListener = sizeChangedListener;
        mMemberView.getVideoView().setFrameSizeChangedEvent(new VideoContainerView.FrameSizeChangedEvent() {
            @Override
            public void onFrameSizeChanged(int videoWidth, int videoHeight, float rotation) {
                mVideoWidth = videoWidth;
                mVideoHeight = videoHeight;
                mRotation = rotation;
                updateFrameSizeChanged();
            }
        });
    }

    /**
     * Local video counts as hidden when the camera is muted, remote and share never, and any other
     * type stays hidden; nothing is reported until both listener and view are set.
     */
    private void updateFrameSizeChanged() {
        if (mSizeChangedListener == null || mMemberView == null) {
            return;
        }

        boolean allHidden = true;
        switch (mMemberView.getVideoType()) {
            case LOCAL:
                allHidden = ServiceManager.getMediaDeviceService().isCameraMute();
                break;
            case REMOTE:
            case SHARE:
                allHidden = false;
                break;
            default:
                break;
        }

        mSizeChangedListener.onFrameSizeChanged(allHidden, mVideoWidth, mVideoHeight, mRotation);
    }

    @Override
    public void uninitialize() {
        CallUiController.getInstance().removeActiveCallChangeListener(mActiveCallChange);
        ServiceManager.getMediaDeviceService().removeDeviceMediaListener(mMediaLsnrAdapter);
        mSizeChangedListener = null;
    }

    @Override
    public void refresh() {
        switch (mMemberView.getVideoType()) {
            case LOCAL:
                refreshLocalUI();
                break;
            case REMOTE:
                refreshRemoteUI();
                break;
            default:
                break;
        }
        updateFrameSizeChanged();
    }

    /**
     * Only phone-call changes matter here; meeting changes are ignored.
     */
    private IActiveCallChange mActiveCallChange = new IActiveCallChange() {
        @Override
        public void onActivePhoneChange(int callId) {
            mApi = ServiceManager.getCallService().getCall(callId);
        }

        @Override
        public void onActiveMeetingChange(int callId) {
        }
    };

    /**
     * Unlike the meeting tile, mic mute changes also trigger a full refresh, because the local mic
     * icon reflects the call's mute state.
     */
    private final IDeviceMediaListener mMediaLsnrAdapter = new DeviceMediaLsnAdapter() {

        @Override
        public void onCameraMuteChanged(boolean isMute) {
            refresh();
        }

        @Override
        public void onMicMuteChanged(boolean isMute) {
            refresh();
        }
    };

    /**
     * The mute state comes asynchronously from the active handler's call, not from mApi. Muted
     * shows the mute icon; otherwise the mic is hidden rather than shown unmuted.
     */
    public void refreshLocalUI() {
        if (ServiceManager.getMediaDeviceService().isCameraMute()) {
            mMemberView.showCenterName(mLocalName);
        } else {
            mMemberView.hideCenterName();
        }

        CallUiController.getInstance().getActiveHandler().getCall().isMute(new CallBack<Boolean, BizCodeModel>() {
            @Override
            public void onSuccess(Boolean t) {
                if (mMemberView == null) {
                    return;
                }

                if (t) {
                    mMemberView.setMicMute(true);
                } else {
                    mMemberView.setMicHide();
                }
            }
        });

        mMemberView.hideRole();
        mMemberView.hideNoVideo();
        mMemberView.hideSmallName();
    }

    /**
     * Falls back to the phone number when the user name is empty. Any exception is logged, and
     * whatever name was obtained so far, possibly "", is returned.
     */
    private String getLocalName() {
        String name = "";
        try {
            name = ServiceManager.getAccountService().getCurUserName();
            if (TextUtils.isEmpty(name)) {
                name = ServiceManager.getAccountService().getPhoneNumber();
            }
        } catch (Exception e) {
            YLog.e(TAG, "getLocalName " + e.getLocalizedMessage());
        }

        return name;
    }

    public void refreshRemoteUI() {
        // With no session or video disabled, the centre shows the session's display name, or an
        // empty string when there is no session; the mic is always hidden for remote phone tiles.
        CallSession session = mApi.getCall().getSession();
        if (session == null || !session.isEnableVideo()) {
            mMemberView.showCenterName(session != null ? session.getDisplayName() : "");
        } else {
            mMemberView.hideCenterName();
        }

        mMemberView.setMicHide();
        mMemberView.hideNoVideo();
        mMemberView.hideRole();
        mMemberView.hideSmallName();
    }

    private void logI(String msg) {
        YLog.i(TAG, msg + " => [ " + this.hashCode() + "]");
    }

    private void logE(String msg) {
        YLog.e(TAG, msg + " => [ " + this.hashCode() + "]");
    }

    /**
     * Phone tiles carry no member, so this is always null.
     */
    @Override
    public MeetingMemberInfo getMemberInfo() {
        return null;
    }
}
