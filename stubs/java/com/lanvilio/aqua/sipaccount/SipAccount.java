package com.lanvilio.aqua.sipaccount;

import com.lanvilio.aqua.sipaccount.delegates.SipAccountObserver;
import com.lanvilio.aqua.sipaccount.types.AuthEvent;
import com.lanvilio.aqua.sipaccount.types.AuthEventId;
import com.lanvilio.aqua.sipaccount.types.SipAccountData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the native core's SipAccount module: the phone (SIP) line of the signed-in account.
 * The stand-in's sign-in (GrandAccount) opens the line, which registers at once (Registering, then
 * Success) and tells the observers; there is no SIP server behind it.
 */
public class SipAccount {
    private static final List<SipAccountObserver> sObservers = new CopyOnWriteArrayList<>();
    private static int sAccountId;

    public static void addObserver(SipAccountObserver observer) {
        if (!sObservers.contains(observer)) {
            sObservers.add(observer);
        }
    }

    public static void removeObserver(SipAccountObserver observer) {
        sObservers.remove(observer);
    }

    /**
     * Opens the line of the extension, on the core's thread (called by the stand-in's sign-in).
     */
    public static void open(String extension) {
        sAccountId++;
        SipAccountData data = new SipAccountData(extension);
        for (SipAccountObserver observer : sObservers) {
            observer.onAccountInfoChanged(data);
        }
        tell(AuthEventId.Registering);
        tell(AuthEventId.Success);
    }

    /**
     * Closes the line at sign-out; the account service resets its own phone state.
     */
    public static void close() {
    }

    private static void tell(AuthEventId id) {
        AuthEvent event = new AuthEvent(id);
        for (SipAccountObserver observer : sObservers) {
            observer.onAccountStateChanged(sAccountId, event);
        }
    }
}
