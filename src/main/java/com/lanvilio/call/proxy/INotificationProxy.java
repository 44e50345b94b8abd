package com.lanvilio.call.proxy;

/**
 * Set by the host through ITalkRouter.setNotificationProxy; CallUiController asks it to take the
 * push notification of a call down.
 */
public interface INotificationProxy {

    void onHidePushNotication();
}
