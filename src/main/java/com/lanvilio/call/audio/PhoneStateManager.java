/*
 * Keeps the app's communication audio mode after a cellular call. start gets the telephony
 * service, records the current call state and registers the listener; stop unregisters it. The
 * listener compares each new state with the last one held in mCallState. Only a change from a
 * non-idle state to idle asks VcAudioManager to set MODE_IN_COMMUNICATION again.
 */
package com.lanvilio.call.audio;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;

/**
 * Follows the phone's own (cellular) calls while a call of the app runs: such a call takes the
 * audio over, so when it ends the app's communication audio mode is put back.
 */
public class PhoneStateManager {
    private static final String TAG = "PhoneStateManager";
    private TelephonyManager mTelephonyManager;
    /**
     * The last state seen. start sets it, so a cellular call that is already running then must
     * still end before the mode is set again.
     */
    private int mCallState = TelephonyManager.CALL_STATE_IDLE;

    private final PhoneStateListener mListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            YLog.i(TAG, "onCallStateChanged " + mCallState + " -> " + state);
            // For example, OFFHOOK then IDLE sets the mode once, while IDLE then IDLE does
            // nothing.
            if (state == TelephonyManager.CALL_STATE_IDLE && mCallState != TelephonyManager.CALL_STATE_IDLE) {
                VcAudioManager.getInstance().setAudioMode(AudioManager.MODE_IN_COMMUNICATION);
            }
            mCallState = state;
        }
    };

    public static PhoneStateManager create() {
        return new PhoneStateManager();
    }

    public void start() {
        mTelephonyManager = (TelephonyManager) AppWrapper.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephonyManager == null) {
            return;
        }
        try {
            // If this throws SecurityException, listen is skipped and no state changes are
            // followed.
            mCallState = mTelephonyManager.getCallState();
            mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            YLog.e(TAG, "start " + e.getLocalizedMessage());
        }
    }

    public void stop() {
        if (mTelephonyManager != null) {
            // Passing LISTEN_NONE for the same listener object stops its callbacks.
            mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
            mTelephonyManager = null;
        }
    }
}
