package com.lanvilio.aqua.sipaccount.delegates;

import com.lanvilio.aqua.sipaccount.types.AuthEvent;
import com.lanvilio.aqua.sipaccount.types.SipAccountData;

/**
 * Stand-in for the native core's SipAccountObserver: the phone (SIP) line's events, told on the
 * core's thread. Override the hooks wanted.
 */
public class SipAccountObserver {

    public void onAccountInfoChanged(SipAccountData userInfo) {
    }

    public void onAccountStateChanged(int accountId, AuthEvent authEvent) {
    }
}
