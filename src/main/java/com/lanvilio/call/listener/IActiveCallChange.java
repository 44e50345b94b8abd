package com.lanvilio.call.listener;

/**
 * Told by CallUiController when the active meeting or phone call id changes.
 */
public interface IActiveCallChange {

    void onActiveMeetingChange(int newId);

    void onActivePhoneChange(int newId);
}
