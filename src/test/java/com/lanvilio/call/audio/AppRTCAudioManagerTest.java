/*
 * Drives a real AppRTCAudioManager against Robolectric's AudioManager and headset-plug broadcasts.
 * Each device change is recorded through the start listener and checked together with the
 * platform's audio mode and speakerphone flag.
 */
package com.lanvilio.call.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Where call audio goes: the default device until a headset is plugged in, the headset while it
 * is, the user's choice while its device is there; and the phone's audio mode back after the call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppRTCAudioManagerTest {

    /**
     * The platform's headset broadcast uses "state" 1 for plugged and 0 for unplugged. Idling the
     * main looper delivers it before returning, so callers can assert at once.
     */
    private static void plugHeadset(Context context, boolean plugged) {
        context.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", plugged ? 1 : 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPluggedHeadsetWinsOverTheDefaultAndTheUsersChoiceOverBoth() {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager system = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        List<AudioDevice> told = new ArrayList<>();
        AppRTCAudioManager manager = AppRTCAudioManager.create(app);
        // The listener records each selection in order, so the last entry is the latest.
        manager.start((selected, available) -> told.add(selected));
        manager.setDefaultAudioDevice(AudioDevice.SPEAKER_PHONE);
        assertEquals(AudioDevice.SPEAKER_PHONE, manager.getSelectedAudioDevice());
        // Starting puts the platform into communication mode.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, system.getMode());
        assertTrue(system.isSpeakerphoneOn());

        plugHeadset(app, true);
        assertEquals(AudioDevice.WIRED_HEADSET, manager.getSelectedAudioDevice());
        assertFalse(system.isSpeakerphoneOn());
        assertEquals(AudioDevice.WIRED_HEADSET, told.get(told.size() - 1));

        manager.selectAudioDevice(AudioDevice.SPEAKER_PHONE);
        assertEquals(AudioDevice.SPEAKER_PHONE, manager.getSelectedAudioDevice());
        // Unplugging removes the headset from the devices list but keeps the user's choice of
        // speaker.
        plugHeadset(app, false);
        assertEquals(AudioDevice.SPEAKER_PHONE, manager.getSelectedAudioDevice());
        assertFalse(manager.getAudioDevices().contains(AudioDevice.WIRED_HEADSET));

        manager.stop();
        // Stopping puts the platform's audio mode back to normal.
        assertEquals(AudioManager.MODE_NORMAL, system.getMode());
    }
}
