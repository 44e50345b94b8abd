package com.lanvilio.aqua.sipaccount.types;

/**
 * Stand-in for the native core's SipAccountData: the phone (SIP) line of the signed-in account.
 */
public class SipAccountData {
    private final String mExtension;

    public SipAccountData(String extension) {
        mExtension = extension;
    }

    @Override
    public String toString() {
        return "SipAccountData{extension=" + mExtension + "}";
    }
}
