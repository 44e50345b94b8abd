package com.lanvilio.aqua.call.delegates;

/**
 * Stand-in for the native call core's event observer (aqua.call): registered with
 * Call.addEventObserver, told on the core thread when a P2P call's screen share starts or stops
 * in either direction. The hooks do nothing unless overridden.
 */
public class CallEventObserver {
    public void onShareSendStart(int talkId) {
    }

    public void onShareSendStop(int talkId) {
    }

    public void onShareRecvStart(int talkId) {
    }

    public void onShareRecvStop(int talkId) {
    }
}
