// Stand-in for the native core's recent-session module (com.lanvilio.recentsession): the observer the core notifies of its events;
// each event does nothing unless overridden.
package com.lanvilio.recentsession.delegates;

import com.lanvilio.recentsession.types.ListRecentSessionItem;

public class RecentSessionObserver {

    public void afterRecentSessionItemsUpdateAndSorted() {
    }

    public void afterRecentSessionItemsUpdated(ListRecentSessionItem sessions) {
    }

    public void afterRecentSessionsLoaded() {
    }

    public void beforeRecentSessionsUnload() {
    }

    public void afterRecentSessionTotalUnreadCountUpdate(int count) {
    }
}
