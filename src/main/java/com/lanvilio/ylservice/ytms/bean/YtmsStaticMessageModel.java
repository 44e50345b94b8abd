package com.lanvilio.ylservice.ytms.bean;

/**
 * The static messages (notices) the device-management server publishes. No caller reads its
 * details.
 */
public class YtmsStaticMessageModel {
}
