// Stand-in for the native core's IM login module (com.lanvilio.login): the observer the core notifies of its events;
// each event does nothing unless overridden.
package com.lanvilio.login.delegates;

import com.lanvilio.login.types.IMLoginStatus;

public class ImstatusObserver {

    public void onStatusChange(IMLoginStatus status) {
    }
}
