// Stand-in for the native core's recent-session module (com.lanvilio.recentsession): the RecentSessionItem record the core hands over.
package com.lanvilio.recentsession.types;

import com.lanvilio.common.types.Session;

public class RecentSessionItem {
    private Session mSession;
    private SessionItemDisplayInfo mDisplayInfo;

    public Session getSession() {
        return mSession;
    }

    public void setSession(Session session) {
        mSession = session;
    }

    public SessionItemDisplayInfo getDisplayInfo() {
        return mDisplayInfo;
    }

    public void setDisplayInfo(SessionItemDisplayInfo displayInfo) {
        mDisplayInfo = displayInfo;
    }
}
