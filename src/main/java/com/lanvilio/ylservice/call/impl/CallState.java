package com.lanvilio.ylservice.call.impl;

/**
 * The states of a call's session (CallSession.getState) as objects, for comparing with equals.
 */
public final class CallState {
    public static final Integer RINGING = CallSession.STATE_RINGING;

    private CallState() {
    }
}
