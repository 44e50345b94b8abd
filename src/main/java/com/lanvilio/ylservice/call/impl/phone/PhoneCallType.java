package com.lanvilio.ylservice.call.impl.phone;

/**
 * What kind of P2P call: a SIP call, a Teams meeting, a call taken from a push.
 */
public enum PhoneCallType {
    SIP, TEAMS, APNS
}
