package com.lanvilio.aqua.call.delegates;

/**
 * Stand-in for the native call core's incoming-call observer (aqua.call): registered with
 * Call.addIncomingObserver, told on the core thread when a new call comes in (onPreRing when it is
 * announced, onRing when it rings). The hooks do nothing unless overridden.
 */
public class CallIncomingObserver {
    public void onPreRing(int talkId) {
    }

    public void onRing(int talkId) {
    }
}
