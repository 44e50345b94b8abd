/*
 * init inflates the bar at the top of the content view, below the status bar, and hides buttons
 * that the Oem settings turn off. It registers with three sources: audio device changes update the
 * speaker icon, camera mute changes and lobby changes show or hide the camera switch, and resume
 * refreshes the title and number. Taps open the audio device menu, switch the camera or open the
 * leave panel, and each tap asks the talking state to schedule the overlay auto-hide. The two
 * panels are saved with the instance state and picked up again in init, and destroy unregisters
 * all three listeners.
 */
package com.lanvilio.call.bar.vc.meeting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.DisplayUtils;
import com.lanvilio.call.action.MediaAction;
import com.lanvilio.call.audio.AudioDevice;
import com.lanvilio.call.audio.VcAudioManager;
import com.lanvilio.call.bar.AbsBar;
import com.lanvilio.call.pop.AudioDeviceMenu;
import com.lanvilio.call.pop.ClosePopWindow;
import com.lanvilio.call.pop.PopWindowManager;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.state.UIProvider;
import com.lanvilio.module.common.utils.MarginUtils;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.devicemedia.DeviceMediaLsnAdapter;
import com.lanvilio.ylservice.call.devicemedia.IDeviceMediaListener;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.yltalk.R;

import java.util.Set;

/**
 * Top bar of the meeting screen: the audio device and camera switch buttons, the meeting's title
 * and number, and the leave button, which opens the leave panel (leave, or end for everyone when
 * the user manages the meeting).
 */
public class TopBar extends AbsBar implements View.OnClickListener, VcAudioManager.AudioDeviceListener {
    private static final String TAG = "MeetingTopBar";

    private ViewGroup mRootView;
    private ViewGroup mTopBar;
    private TextView mTitleText;
    private TextView mNumberText;
    private ImageView mSpeakerImg;
    private ImageView mSwitchCameraImg;
    private TextView mLeaveView;
    /**
     * This is the call that was active at init; the title and number are read from its meeting.
     */
    private IHandlerGroup mCallApi;
    /**
     * Decides whether the camera switch button shows; destroy releases it.
     */
    private MediaAction mMediaAction;
    /**
     * The two panels are created on first use and kept, so later taps reuse the same instance.
     */
    private AudioDeviceMenu mAudioDeviceMenu;
    private ClosePopWindow mClosePopWindow;

    private final IMeetingListener mMeetingListener = new MeetingLsnAdapter() {
        @Override
        public void onSelfLobbyChange(int cid, boolean inLobby) {
            // Lobby changes and camera mute changes both lead to the same check in
            // updateMenuSwitchCamera.
            updateMenuSwitchCamera();
        }
    };

    private final IDeviceMediaListener mDeviceMediaListener = new DeviceMediaLsnAdapter() {
        @Override
        public void onCameraMuteChanged(boolean mute) {
            updateMenuSwitchCamera();
        }
    };

    @Override
    public void init(UIProvider uiProvider, AbsTalkingState absTalkingState, Bundle savedInstanceState) {
        super.init(uiProvider, absTalkingState, savedInstanceState);
        mCallApi = ServiceManager.getCallService().getActiveCall();
        mMediaAction = new MediaAction();
        mRootView = uiProvider.getContentView();
        mTopBar = (ViewGroup) LayoutInflater.from(uiProvider.getActivity()).inflate(R.layout.tk_meeting_top_bar, mRootView, false);
        mRootView.addView(mTopBar);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopBar.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The top margin equals the status bar height, so the bar starts below the status bar.
        // onScreenOrientationChanged changes it later.
        params.topMargin = DisplayUtils.getStatusBarHeight(uiProvider.getActivity());
        mTopBar.setLayoutParams(params);
        uiProvider.getVideoLayer().addClickableView(mTopBar);

        mTitleText = mTopBar.findViewById(R.id.top_title);
        mNumberText = mTopBar.findViewById(R.id.top_number);
        mSpeakerImg = mTopBar.findViewById(R.id.speaker);
        mSwitchCameraImg = mTopBar.findViewById(R.id.switch_camera);
        mLeaveView = mTopBar.findViewById(R.id.top_leave);
        mSpeakerImg.setOnClickListener(this);
        mSwitchCameraImg.setOnClickListener(this);
        mLeaveView.setOnClickListener(this);
        // These settings only ever hide buttons; nothing in this class shows them again. The
        // camera switch is the exception: updateMenuSwitchCamera checks its own setting each time
        // it runs.
        if (Oem.getInstance().isNoTextMeetingId()) {
            mNumberText.setVisibility(View.GONE);
        }
        if (Oem.getInstance().isNoButtonSwitchSpeaker()) {
            mSpeakerImg.setVisibility(View.GONE);
        }
        if (Oem.getInstance().isNoButtonLeave()) {
            mLeaveView.setVisibility(View.GONE);
        }

        VcAudioManager.getInstance().addAudioDeviceListener(this);
        ServiceManager.getMediaDeviceService().addDeviceMediaListener(mDeviceMediaListener);
        ServiceManager.getCallService().addMeetingListener(mMeetingListener);

        // These calls set the first state of the bar; the listeners registered above only report
        // later changes.
        updateInfomation();
        updateSpeakerMenu();
        updateMenuSwitchCamera();
        // After the activity is recreated, this keeps a reference to a panel the fragment manager
        // restored, so a tap does not create a second one.
        if (savedInstanceState != null) {
            restorePopWindow(savedInstanceState);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        VcAudioManager.getInstance().removeAudioDeviceListener(this);
        ServiceManager.getMediaDeviceService().removeDeviceMediaListener(mDeviceMediaListener);
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
        if (mMediaAction != null) {
            mMediaAction.release();
        }
        if (mRootView != null) {
            mRootView.removeView(mTopBar);
        }
    }

    @Override
    public void resume() {
        // Reads the title and number again each time the screen resumes.
        updateInfomation();
    }

    @Override
    public boolean isOverLayer() {
        return true;
    }

    @Override
    public void show() {
        if (mInit) {
            mTopBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (mInit) {
            mTopBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isVisible() {
        return mTopBar != null && mTopBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onScreenOrientationChanged(int orientation) {
        // The status bar shows in portrait only.
        int top = orientation == Configuration.ORIENTATION_PORTRAIT ? DisplayUtils.getStatusBarHeight(mUIProvider.getActivity()) : 0;
        // In landscape the margin is 0, so the bar sits at the top edge.
        MarginUtils.setMargin(mTopBar, -1, top, -1, -1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both panels are passed to be saved, even when one has not been created yet.
        PopWindowManager.getInstance().savedPopWindow(outState, mAudioDeviceMenu);
        PopWindowManager.getInstance().savedPopWindow(outState, mClosePopWindow);
    }

    private void restorePopWindow(Bundle savedInstanceState) {
        try {
            // At most one panel is picked up. An audio device menu is checked first, then a close
            // panel; any other result leaves both fields as they are.
            Fragment pop = (Fragment) PopWindowManager.getInstance().findRestorePopWindow(savedInstanceState, mUIProvider.getActivity().getSupportFragmentManager());
            if (pop instanceof AudioDeviceMenu) {
                mAudioDeviceMenu = (AudioDeviceMenu) pop;
                PopWindowManager.getInstance().restorePopWindow(mAudioDeviceMenu, null);
            } else if (pop instanceof ClosePopWindow) {
                mClosePopWindow = (ClosePopWindow) pop;
                PopWindowManager.getInstance().restorePopWindow(mClosePopWindow, null);
            }
        } catch (Exception e) {
            YLog.e(TAG, "restorePopWindow " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.speaker) {
            showAudioDeviceMenu();
        } else if (id == R.id.switch_camera) {
            ServiceManager.getMediaDeviceService().switchCamera();
        } else if (id == R.id.top_leave) {
            showClosePopWindow();
        }
        // This runs after every tap, including a tap on an id not handled above.
        if (mTalkingState != null) {
            mTalkingState.scheduleOverLayAutoHide();
        }
    }

    @Override
    public void onAudioDeviceChange(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices) {
        // Both arguments are ignored; updateSpeakerMenu asks VcAudioManager for the current
        // device.
        updateSpeakerMenu();
    }

    private void showAudioDeviceMenu() {
        if (mAudioDeviceMenu == null) {
            mAudioDeviceMenu = new AudioDeviceMenu();
        }
        // A Fragment that is already added cannot be added again, so a second tap while the menu
        // is open does nothing.
        if (mAudioDeviceMenu.isAdded()) {
            return;
        }
        mAudioDeviceMenu.show(mUIProvider.getActivity().getSupportFragmentManager());
    }

    private void showClosePopWindow() {
        if (mClosePopWindow == null) {
            mClosePopWindow = new ClosePopWindow();
        }
        mClosePopWindow.show(mUIProvider.getActivity());
    }

    private void updateInfomation() {
        // The title view is null until init has run, so it shows whether the views exist yet.
        if (mTitleText == null) {
            return;
        }
        mTitleText.setText(mCallApi.getMeeting().getMeetingTitle());
        mNumberText.setText(AppWrapper.getString(R.string.tk_meeting_number_title, mCallApi.getMeeting().getMeetingNumber()));
    }

    private void updateSpeakerMenu() {
        AudioDevice device = VcAudioManager.getInstance().getCurrentDevice();
        if (device == null) {
            return;
        }
        // Earpiece and wired headset share the headset icon. NONE, and any device not listed,
        // leaves the current icon unchanged.
        switch (device) {
            case BLUETOOTH:
                mSpeakerImg.setImageResource(R.drawable.tk_top_bluetooth);
                break;
            case EARPIECE:
            case WIRED_HEADSET:
                mSpeakerImg.setImageResource(R.drawable.tk_top_headset);
                break;
            case SPEAKER_PHONE:
                mSpeakerImg.setImageResource(R.drawable.tk_top_speaker);
                break;
            default:
                break;
        }
    }

    private void updateMenuSwitchCamera() {
        // The Oem setting is checked first and hides the button whatever the camera status is.
        if (Oem.getInstance().isNoButtonSwitchCamera()) {
            mSwitchCameraImg.setVisibility(View.GONE);
            return;
        }
        // The button shows only for the VISIBLE and UNMUTE statuses; every other status hides it.
        switch (mMediaAction.getCameraMenuStatus()) {
            case VISIBLE:
            case UNMUTE:
                mSwitchCameraImg.setVisibility(View.VISIBLE);
                break;
            default:
                mSwitchCameraImg.setVisibility(View.GONE);
                break;
        }
    }

    public View getContent() {
        return mTopBar;
    }
}
