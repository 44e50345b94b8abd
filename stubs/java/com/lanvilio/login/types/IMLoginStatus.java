// Stand-in for the native core's IM login module (com.lanvilio.login): the IMLoginStatus values the core reports.
package com.lanvilio.login.types;

public enum IMLoginStatus {
    IM_LOGIN_DISCONNECTED,
    IM_LOGIN_CONNECTING,
    IM_LOGIN_CONNECTED,
    /** No IM link at all (no account signed in). */
    IM_LOGIN_IDLE;

    public int swigValue() {
        return ordinal();
    }
}
