package com.lanvilio.ylservice.listener;

/**
 * A listener of the device-management (YTMS) service. No event of it is told in this build.
 */
public interface IYtmsListener {
}
