/*
 * Shows a popup that routes call audio to the handset (earpiece or wired headset), the speaker or
 * Bluetooth, and marks the device that is currently active. show adds the fragment through a
 * transaction. initView then attaches the inflated layout to the activity's content frame,
 * registers for audio-device changes and meeting events, and draws the current selection.
 * mDismissed makes repeated show or dismiss calls do nothing. onDestroyView detaches the layout
 * and undoes both registrations. The popup also closes itself when the local user is moved into
 * the lobby.
 */
package com.lanvilio.call.pop;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.base.framework.delegate.YlFragmentDelegate;
import com.lanvilio.call.audio.AudioDevice;
import com.lanvilio.call.audio.VcAudioManager;
import com.lanvilio.call.utils.WidgetUtils;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.yltalk.R;

import java.util.Set;

public class AudioDeviceMenu extends YlCompatFragment implements View.OnClickListener, View.OnTouchListener,
        VcAudioManager.AudioDeviceListener, PopWindowManager.ISupportRestore<Void> {
    private static final String TAG = "AudioDevice_Menu";

    private AppCompatImageView mHeadsetImg;
    private AppCompatImageView mBluetoothImg;
    private AppCompatImageView mSpeakerImg;

    protected ViewGroup mRootView;
    protected View mContentView;
    private View mHeadsetView;
    private View mBluetoothView;
    private View mSpeakerView;

    /**
     * True while the popup is not shown. It starts true so the first show goes through. It is
     * cleared before the commit, so a second show made before the transaction runs is ignored.
     */
    private boolean mDismissed = true;

    /**
     * Closes the popup when the local user enters the lobby. Leaving the lobby does not reopen it.
     */
    private final IMeetingListener mMeetingListener = new MeetingLsnAdapter() {
        @Override
        public void onSelfLobbyChange(int conferenceId, boolean inLobby) {
            if (inLobby) {
                dismiss();
            }
        }
    };

    public void show(FragmentManager fragmentManager) {
        if (!mDismissed) {
            return;
        }
        mDismissed = false;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, getSavedTag());
        // commitAllowingStateLoss lets the popup open even after the activity has saved its state,
        // but the addition is then not kept in that saved state.
        transaction.commitAllowingStateLoss();
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        // With no fragment manager, only the flag is reset. The method returns before both the
        // remove transaction and the back-stack removal.
        if (getFragmentManager() == null) {
            YLog.i(TAG, "dismiss when FragmentManager is null !");
            return;
        }
        try {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Undoes the push made in onCreate.
        BackStackManager.getInstance().remove(this);
    }

    @Override
    public YlFragmentDelegate getFragmentDelegate() {
        return new YlFragmentDelegate(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.tk_audio_device_pop;
    }

    @Override
    protected void initView(View rootView) {
        rootView.setOnClickListener(this);
        rootView.setOnTouchListener(this);
        mContentView = rootView;

        // The layout is added by hand to the activity's content frame, after its existing
        // children. For this reason onDestroyView has to remove it again.
        mRootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        mRootView.addView(mContentView);

        mHeadsetImg = mContentView.findViewById(R.id.handset_check_tag);
        mBluetoothImg = mContentView.findViewById(R.id.bluetooth_check_tag);
        mSpeakerImg = mContentView.findViewById(R.id.speaker_check_tag);

        mHeadsetView = mContentView.findViewById(R.id.handset_container);
        mHeadsetView.setOnClickListener(this);
        mBluetoothView = mContentView.findViewById(R.id.bluetooth_container);
        mBluetoothView.setOnClickListener(this);
        mSpeakerView = mContentView.findViewById(R.id.speaker_container);
        mSpeakerView.setOnClickListener(this);

        mContentView.setOnClickListener(this);

        VcAudioManager.getInstance().addAudioDeviceListener(this);
        // Draws the current selection at once instead of waiting for the first change callback.
        updateUI(VcAudioManager.getInstance().getCurrentDevice());
        WidgetUtils.layoutEqualScreenWidth(mContentView.findViewById(R.id.audiodevice_content), getContext());

        // Marks the popup as shown even when initView runs without a prior show call, so that a
        // later dismiss is not ignored.
        mDismissed = false;

        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BackStackManager.getInstance().push(this);
    }

    @Override
    public boolean onBackPressed() {
        // dismiss runs first, so the flag and the back-stack entry are cleared before the base
        // class handles the press.
        dismiss();
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // Both views are null if initView never ran.
        if (mRootView != null && mContentView != null) {
            mRootView.removeView(mContentView);
        }
        VcAudioManager.getInstance().removeAudioDeviceListener(this);
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the background layer closes the popup. Tapping a device row changes the routing
        // but keeps the popup open.
        if (id == R.id.audiodevice_layer) {
            dismiss();

        } else if (id == R.id.handset_container) {
            YLog.i(TAG, "onClick: handset");
            // The handset row means the wired headset when one is plugged in, and the earpiece
            // otherwise.
            if (VcAudioManager.getInstance().hasWiredHeadset()) {
                VcAudioManager.getInstance().selectAudioDevice(AudioDevice.WIRED_HEADSET);
            } else {
                VcAudioManager.getInstance().selectAudioDevice(AudioDevice.EARPIECE);
            }
        } else if (id == R.id.speaker_container) {
            YLog.i(TAG, "onClick: speakphone");
            VcAudioManager.getInstance().selectAudioDevice(AudioDevice.SPEAKER_PHONE);
        } else if (id == R.id.bluetooth_container) {
            YLog.i(TAG, "onClick: bluetooth");
            // Choosing Bluetooth while it is already active is skipped. The other rows call
            // selectAudioDevice even when their device is already selected.
            if (VcAudioManager.getInstance().getCurrentDevice().equals(AudioDevice.BLUETOOTH)) {
                return;
            }
            VcAudioManager.getInstance().selectAudioDevice(AudioDevice.BLUETOOTH);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch unconsumed, so click handling still runs.
        return false;
    }


    @Override
    public void onAudioDeviceChange(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices) {
        // Only the selected device is used here. The available set is ignored, and updateUI reads
        // Bluetooth availability from the manager instead.
        updateUI(selectedAudioDevice);
    }

    /**
     * Shows the Bluetooth row only while the manager reports a Bluetooth headset, then shows
     * exactly one check mark. For example, SPEAKER_PHONE shows the speaker mark and hides the
     * handset and Bluetooth marks. Any other device value leaves all three marks as they were.
     */
    private void updateUI(AudioDevice selectedAudioDevice) {
        if (VcAudioManager.getInstance().hasBluetoothHeadset()) {
            mBluetoothView.setVisibility(View.VISIBLE);
        } else {
            mBluetoothView.setVisibility(View.GONE);
        }
        switch (selectedAudioDevice) {
            case EARPIECE:
            case WIRED_HEADSET:
                mHeadsetImg.setVisibility(View.VISIBLE);
                mBluetoothImg.setVisibility(View.GONE);
                mSpeakerImg.setVisibility(View.GONE);
                break;
            case SPEAKER_PHONE:
                mSpeakerImg.setVisibility(View.VISIBLE);
                mBluetoothImg.setVisibility(View.GONE);
                mHeadsetImg.setVisibility(View.GONE);
                break;
            case BLUETOOTH:
                mBluetoothImg.setVisibility(View.VISIBLE);
                mHeadsetImg.setVisibility(View.GONE);
                mSpeakerImg.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void saved(Bundle outState) {
    }

    @Override
    public void restore(Void param) {
    }

    @Override
    public boolean isShowing() {
        // Uses the fragment's attachment rather than mDismissed. The two can differ between a
        // commit and the moment it executes.
        return isAdded();
    }

    @Override
    public String getSavedTag() {
        return TAG;
    }

}
