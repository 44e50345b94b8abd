// Stand-in for the native core's IM login module (com.lanvilio.login): the IM connection's status,
// kept by the IM core stand-in (ImCore), and the network changes that move it.
package com.lanvilio.login;

import com.lanvilio.common.ImCore;
import com.lanvilio.login.delegates.ImstatusObserver;

public class Login {

    public static void addImstatusObserver(ImstatusObserver observer) {
        ImCore.IM_STATUS_OBSERVERS.add(observer);
    }

    public static void delImstatusObserver(ImstatusObserver observer) {
        ImCore.IM_STATUS_OBSERVERS.remove(observer);
    }

    /** The device's network became usable or unusable. */
    public static void notifyNetworkChange(boolean useful) {
        ImCore.networkChanged(useful);
    }
}
