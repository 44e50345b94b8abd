package com.lanvilio.aqua.call.delegates;

import com.lanvilio.aqua.call.types.FinishInfo;

/**
 * Stand-in for the native call core's state observer (aqua.call): registered with
 * Call.addStateObserver, told on the core thread how each P2P call (talkId) goes. The hooks do
 * nothing unless overridden.
 */
public class CallStateObserver {
    public void onConnecting(int talkId) {
    }

    /** The far end is ringing. */
    public void onRingback(int talkId) {
    }

    /** An incoming call rings here. */
    public void onRing(int talkId) {
    }

    public void onEstablished(int talkId) {
    }

    public void onFinished(int talkId, FinishInfo info) {
    }
}
