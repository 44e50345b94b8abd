/*
 * Owns the platform AudioManager for a call between start and stop. start saves the current mode
 * and speaker state, takes transient voice-call focus, switches to communication mode and
 * registers a receiver for wired and Bluetooth headset changes; stop undoes each of these. All
 * routing runs through updateAudioDeviceState, which rebuilds the device set, picks one device and
 * applies it. setDefaultAudioDevice and selectAudioDevice record a preference and rerun that
 * method. A default set before start is kept, while start clears any user choice.
 */
package com.lanvilio.call.audio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import com.lanvilio.base.debug.YLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Routes call audio: while started, the audio is in communication mode and plays on the device the
 * user selected, or else on a headset when one is connected, or else on the default device. Each
 * change of the selected device or of the devices present is reported to the events.
 */
public class AppRTCAudioManager {
    private static final String TAG = "AppRTCAudioManager";

    /**
     * Told when the selected device or the set of devices present changes.
     */
    public interface AudioManagerEvents {
        /**
         * Called while this manager's lock is held, and from the receiver that is the main thread,
         * with a copy of the device set.
         */
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final Context mContext;
    private final AudioManager mAudioManager;
    private AudioManagerEvents mEvents;
    private boolean mRunning;

    /**
     * MODE_INVALID means no mode has been saved; stop restores the mode only when one was saved.
     */
    private int mSavedAudioMode = AudioManager.MODE_INVALID;
    private boolean mSavedSpeakerphoneOn;

    /**
     * Used only when the user has chosen nothing and no headset is present; it is the speakerphone
     * until setDefaultAudioDevice changes it.
     */
    private AudioDevice mDefaultAudioDevice = AudioDevice.SPEAKER_PHONE;
    /**
     * The user's choice, cleared back to NONE by start and whenever its device disappears from the
     * set.
     */
    private AudioDevice mUserSelectedAudioDevice = AudioDevice.NONE;
    private AudioDevice mSelectedAudioDevice = AudioDevice.NONE;
    /**
     * Replaced by a new set on each update rather than changed in place.
     */
    private Set<AudioDevice> mAudioDevices = new HashSet<>();

    private boolean mHasWiredHeadset;
    private boolean mHasBluetoothHeadset;

    private final BroadcastReceiver mDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                // The headset-plug state extra is 1 when plugged in, and a missing extra counts as
                // unplugged. Because this broadcast is sticky, registering in start may deliver
                // the current state at once.
                mHasWiredHeadset = intent.getIntExtra("state", 0) == 1;
                YLog.i(TAG, "wired headset " + mHasWiredHeadset);
            } else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_DISCONNECTED);
                // A missing extra counts as disconnected, and a connecting state also counts as
                // not present.
                mHasBluetoothHeadset = state == BluetoothAdapter.STATE_CONNECTED;
                YLog.i(TAG, "bluetooth headset " + mHasBluetoothHeadset);
            }
            // Runs for either action; if neither flag changed, the update finds nothing new and
            // reports nothing.
            updateAudioDeviceState();
        }
    };

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    private AppRTCAudioManager(Context context) {
        // Keeping the application context means this manager and its registered receiver hold no
        // activity.
        mContext = context.getApplicationContext();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public synchronized void start(AudioManagerEvents events) {
        // A second start is ignored, so the saved mode and speaker state are not overwritten by
        // the communication mode that start has already set.
        if (mRunning) {
            return;
        }
        YLog.i(TAG, "start");
        mRunning = true;
        mEvents = events;
        // Saved before setMode below, so stop can restore the mode in use before the call.
        mSavedAudioMode = mAudioManager.getMode();
        mSavedSpeakerphoneOn = mAudioManager.isSpeakerphoneOn();
        mAudioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        // Headsets already present are read directly here, since the receiver reports later
        // changes.
        mHasWiredHeadset = mAudioManager.isWiredHeadsetOn();
        mHasBluetoothHeadset = isBluetoothHeadsetConnected();
        // With an empty set and no user choice, the first update always counts as a change and
        // reports to the events.
        mUserSelectedAudioDevice = AudioDevice.NONE;
        mSelectedAudioDevice = AudioDevice.NONE;
        mAudioDevices.clear();

        IntentFilter filter = new IntentFilter(AudioManager.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        mContext.registerReceiver(mDeviceReceiver, filter);
        updateAudioDeviceState();
    }

    public synchronized void stop() {
        if (!mRunning) {
            return;
        }
        YLog.i(TAG, "stop");
        mRunning = false;
        // Wrapped because unregistering throws if the receiver is no longer registered.
        try {
            mContext.unregisterReceiver(mDeviceReceiver);
        } catch (Exception e) {
            YLog.e(TAG, "stop " + e.getLocalizedMessage());
        }
        // SCO is stopped here only if Bluetooth is the active route; applyDevice already stops it
        // on any switch away from Bluetooth.
        if (mSelectedAudioDevice == AudioDevice.BLUETOOTH) {
            mAudioManager.stopBluetoothSco();
            mAudioManager.setBluetoothScoOn(false);
        }
        mAudioManager.setSpeakerphoneOn(mSavedSpeakerphoneOn);
        if (mSavedAudioMode != AudioManager.MODE_INVALID) {
            mAudioManager.setMode(mSavedAudioMode);
        }
        // Releases focus with the same null listener that start passed to requestAudioFocus.
        mAudioManager.abandonAudioFocus(null);
        mEvents = null;
    }

    /**
     * The device used when the user has chosen none and no headset is connected. The earpiece
     * stands in for the speaker on a device without one.
     */
    public synchronized void setDefaultAudioDevice(AudioDevice device) {
        // Example: on a device without telephony, EARPIECE becomes SPEAKER_PHONE, because the
        // update would never list an earpiece there.
        if (device == AudioDevice.EARPIECE && !hasEarpiece()) {
            device = AudioDevice.SPEAKER_PHONE;
        }
        mDefaultAudioDevice = device;
        updateAudioDeviceState();
    }

    public synchronized void selectAudioDevice(AudioDevice device) {
        // A device that is not present is still recorded, but while running, the update finds it
        // missing and resets the choice to NONE, so the request has no lasting effect.
        if (!mAudioDevices.contains(device)) {
            YLog.e(TAG, "selectAudioDevice " + device + " is not in " + mAudioDevices);
        }
        mUserSelectedAudioDevice = device;
        updateAudioDeviceState();
    }

    public synchronized AudioDevice getSelectedAudioDevice() {
        return mSelectedAudioDevice;
    }

    public synchronized Set<AudioDevice> getAudioDevices() {
        // Returns a frozen copy, so callers can neither see later updates nor change the manager's
        // set.
        return Collections.unmodifiableSet(new HashSet<>(mAudioDevices));
    }

    public boolean hasWiredHeadset() {
        return mHasWiredHeadset;
    }

    public boolean hasBluetoothHeadset() {
        return mHasBluetoothHeadset;
    }

    public int getAudioMode() {
        return mAudioManager.getMode();
    }

    public void setAudioMode(int audioMode) {
        mAudioManager.setMode(audioMode);
    }

    private synchronized void updateAudioDeviceState() {
        // Before start or after stop nothing is routed, and preferences set in the meantime wait
        // for the next start.
        if (!mRunning) {
            return;
        }
        Set<AudioDevice> devices = new HashSet<>();
        // The speaker is always offered. A wired headset takes the earpiece's place in the set,
        // and Bluetooth is added on top.
        devices.add(AudioDevice.SPEAKER_PHONE);
        if (mHasWiredHeadset) {
            devices.add(AudioDevice.WIRED_HEADSET);
        } else if (hasEarpiece()) {
            devices.add(AudioDevice.EARPIECE);
        }
        if (mHasBluetoothHeadset) {
            devices.add(AudioDevice.BLUETOOTH);
        }
        // Compared before the set is replaced, so a change in the devices present is reported even
        // when the chosen device stays the same.
        boolean devicesChanged = !devices.equals(mAudioDevices);
        mAudioDevices = devices;

        // A choice the user made stays while its device is present; a headset plugged in wins
        // over the default.
        if (!devices.contains(mUserSelectedAudioDevice)) {
            mUserSelectedAudioDevice = AudioDevice.NONE;
        }
        AudioDevice selected;
        // Order of choice: the user's device, then Bluetooth, then wired, then the default if
        // present, else the speaker. Example: plugging in a wired headset after the user chose
        // EARPIECE gives {SPEAKER_PHONE, WIRED_HEADSET}. EARPIECE is gone, so the choice resets
        // and WIRED_HEADSET is selected.
        if (mUserSelectedAudioDevice != AudioDevice.NONE) {
            selected = mUserSelectedAudioDevice;
        } else if (mHasBluetoothHeadset) {
            selected = AudioDevice.BLUETOOTH;
        } else if (mHasWiredHeadset) {
            selected = AudioDevice.WIRED_HEADSET;
        } else {
            // A default that is not present, such as BLUETOOTH with no headset connected, falls
            // back to the speaker.
            selected = devices.contains(mDefaultAudioDevice) ? mDefaultAudioDevice : AudioDevice.SPEAKER_PHONE;
        }

        if (selected != mSelectedAudioDevice || devicesChanged) {
            YLog.i(TAG, "audio device " + mSelectedAudioDevice + " -> " + selected + ", available " + devices);
            // applyDevice runs before mSelectedAudioDevice is updated because it reads the old
            // value to decide whether Bluetooth SCO must be torn down.
            applyDevice(selected);
            mSelectedAudioDevice = selected;
            if (mEvents != null) {
                mEvents.onAudioDeviceChanged(mSelectedAudioDevice, getAudioDevices());
            }
        }
    }

    private void applyDevice(AudioDevice device) {
        if (device == AudioDevice.BLUETOOTH) {
            // The speaker is turned off before SCO starts, so the audio goes only to the Bluetooth
            // headset.
            mAudioManager.setSpeakerphoneOn(false);
            mAudioManager.startBluetoothSco();
            mAudioManager.setBluetoothScoOn(true);
            return;
        }
        // Leaving Bluetooth stops SCO first; after that, the speaker flag alone chooses between
        // the speaker and the earpiece or wired path.
        if (mSelectedAudioDevice == AudioDevice.BLUETOOTH) {
            mAudioManager.setBluetoothScoOn(false);
            mAudioManager.stopBluetoothSco();
        }
        mAudioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
    }

    private boolean hasEarpiece() {
        // Telephony support is taken as the sign that the device has an earpiece.
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    private boolean isBluetoothHeadsetConnected() {
        // Guarded because querying the adapter can throw, for instance without Bluetooth
        // permission; any failure counts as no headset.
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // An absent or disabled adapter means no headset.
            return adapter != null && adapter.isEnabled()
                    && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (Exception e) {
            YLog.e(TAG, "isBluetoothHeadsetConnected " + e.getLocalizedMessage());
            return false;
        }
    }
}
