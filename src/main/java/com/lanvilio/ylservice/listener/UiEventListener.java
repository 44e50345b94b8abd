/*
 * Declares UI-level callbacks with empty bodies, so a subclass overrides only the ones it handles.
 */
package com.lanvilio.ylservice.listener;

public abstract class UiEventListener {

    public void onTotalUnreadCountChange(int unreadCount) {
        
    }

    public void switchTabToSession() {

    }

    public void groupQuitFinish() {

    }

    public void groupDissolveFinish() {

    }

}
