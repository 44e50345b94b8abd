package com.lanvilio.aqua.sipaccount.types;

/**
 * Stand-in for the native core's AuthEvent: one step of registering the phone (SIP) line.
 */
public class AuthEvent {
    private final AuthEventId mEventId;

    public AuthEvent(AuthEventId eventId) {
        mEventId = eventId;
    }

    public AuthEventId getEventId() {
        return mEventId;
    }

    @Override
    public String toString() {
        return "AuthEvent{eventId=" + mEventId + "}";
    }
}
