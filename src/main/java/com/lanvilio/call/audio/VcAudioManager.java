/*
 * Wraps AppRTCAudioManager, PhoneStateManager and AudioVolumeManager behind one lazily created
 * singleton. start brings all three up once, registers itself for device-change events, syncs the
 * volume and sets the default device from the active call's media type. stop shuts the three down
 * in the same order. A device change first updates the volume for the new device, then goes out to
 * registered listeners. A selected device is recorded with the media device service, and the
 * switch itself is handed to a throttle task.
 */
package com.lanvilio.call.audio;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.ThrottleTask;
import com.lanvilio.ylservice.ServiceManager;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class VcAudioManager implements AppRTCAudioManager.AudioManagerEvents {
    private String TAG = "VcAudioManager";

    private static VcAudioManager mInstance;


    private AppRTCAudioManager mRtcAudioManager;
    private PhoneStateManager mPhoneStateManager;
    private AudioVolumeManager mAudioVolumeManager;

    /**
     * Set by start and cleared by stop, so a repeated start or stop returns without touching the
     * sub-managers.
     */
    private boolean isInit;



    /**
     * Copy-on-write, so onAudioDeviceChanged iterates a snapshot and listeners may add or remove
     * themselves during the callback without a ConcurrentModificationException.
     */
    private List<AudioDeviceListener> mListenerList = new CopyOnWriteArrayList<>();



    private VcAudioManager() {
        mRtcAudioManager = AppRTCAudioManager.create(AppWrapper.getApp());
        mPhoneStateManager = PhoneStateManager.create();
        mAudioVolumeManager = AudioVolumeManager.create();
    }

    /**
     * Field initializers run before the constructor body, but run reads mRtcAudioManager only when
     * it executes, so the manager is assigned by then.
     */
    private final ThrottleTask<AudioDevice> mSetBluetoothTask = new ThrottleTask<>(new ThrottleTask.Task<AudioDevice>() {
        @Override
        public void run() {
            mRtcAudioManager.selectAudioDevice(mParams);
        }
    });

    @Override
    public void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices) {
        // Volume is recomputed for the newly selected device before listeners are told, so any
        // volume a listener queries already reflects the new device.
        updateVolume();

        for (AudioDeviceListener listener : mListenerList) {
            if (listener != null) {
                listener.onAudioDeviceChange(selectedAudioDevice, availableAudioDevices);
            }
        }
    }

    public static synchronized VcAudioManager getInstance() {

        // Synchronized on the class, so concurrent first calls build only one instance.
        if (mInstance == null) {
            mInstance = new VcAudioManager();
        }
        return mInstance;
    }

    public synchronized void start() {
        if (isInit) {
            return;
        }
        YLog.i(TAG, "start");
        isInit = true;

        // Passing this as the events sink routes device changes to onAudioDeviceChanged; the
        // default device is set last, after volume is synced for the current device.
        mRtcAudioManager.start(this);
        mPhoneStateManager.start();
        mAudioVolumeManager.start();
        updateVolume();
        setDefaultAudioDevice(getSpeakerOrEarpiece());


    }

    public void stop() {
        if(!isInit){
            return;
        }
        YLog.i(TAG,"stop");

        isInit = false;

        mRtcAudioManager.stop();
        mPhoneStateManager.stop();
        mAudioVolumeManager.stop();

    }


    public void setDefaultAudioDevice(AudioDevice device) {
        YLog.i(TAG, "setDefaultAudioDevice: " + device);
        mRtcAudioManager.setDefaultAudioDevice(device);
    }

    public void selectAudioDevice(AudioDevice device) {
        YLog.i(TAG, "selectAudioDevice: " + device);

        // device must be non-null here because toString is called on it, whereas the log line
        // above tolerates null.
        ServiceManager.getMediaDeviceService().setCurrentUsedSpeaker(device.toString());

        YLog.i(TAG,"setCurrentUsedSpeaker: "+device.toString());


        // The media device service is updated first; the actual switch goes through
        // mSetBluetoothTask rather than being made directly.
        mSetBluetoothTask.trigger(false, device);
    }

    public AudioDevice getCurrentDevice() {
        return mRtcAudioManager.getSelectedAudioDevice();
    }

    public Set<AudioDevice> getAudioDevices() {
        return mRtcAudioManager.getAudioDevices();
    }


    public boolean hasWiredHeadset() {
        return mRtcAudioManager.hasWiredHeadset();
    }

    public boolean hasBluetoothHeadset() {
        return mRtcAudioManager.hasBluetoothHeadset();
    }


    public int getAudioMode() {
        return mRtcAudioManager.getAudioMode();
    }

    public void setAudioMode(int audioMode) {
        mRtcAudioManager.setAudioMode(audioMode);
    }

    // media type 0 uses the speaker phone, any other type the earpiece
    private AudioDevice getSpeakerOrEarpiece(){
        boolean useSpeaker=ServiceManager.getActiveCall().getMedia().getMediaType()==0;
        return useSpeaker? AudioDevice.SPEAKER_PHONE: AudioDevice.EARPIECE;
    }


    public interface AudioDeviceListener {
        void onAudioDeviceChange(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    public void addAudioDeviceListener(AudioDeviceListener audioDeviceListener) {
        // Duplicate registrations are ignored, so a listener is notified once per change.
        if (!mListenerList.contains(audioDeviceListener)) {
            mListenerList.add(audioDeviceListener);
        }
    }

    public void removeAudioDeviceListener(AudioDeviceListener audioDeviceListener) {
        mListenerList.remove(audioDeviceListener);
    }

    public void resetCurVolume() {
        // Both volume calls pass whatever device the RTC manager currently reports as selected.
        mAudioVolumeManager.resetCurVolume(getCurrentDevice());
    }

    public void updateVolume() {
        mAudioVolumeManager.updateVolume(getCurrentDevice());
    }

    public void audioMute() {
        mAudioVolumeManager.audioMute();
    }


    public int getVoiceCallVolume() {
        return mAudioVolumeManager.getVoiceCallVolume();
    }

    public boolean isMinVolume(int volume) {
        return mAudioVolumeManager.isMinVolume(volume);
    }


}
