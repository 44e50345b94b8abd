// Stand-in for the native core's group module (com.lanvilio.group): the observer the core notifies of its events;
// each event does nothing unless overridden.
package com.lanvilio.group.delegates;

import com.lanvilio.common.types.ListString;

public class GroupDataListObserver {

    public void afterGroupDataListDeletedNotify(ListString groupIDs) {
    }

    public void afterGroupDataListLoadedNotify() {
    }

    public void afterGroupDataListUpdatedNotify() {
    }
}
