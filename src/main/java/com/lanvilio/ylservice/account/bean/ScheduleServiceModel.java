package com.lanvilio.ylservice.account.bean;

/**
 * Which paid services (cloud storage, webcast) the account may add to a scheduled meeting. No caller
 * reads its details.
 */
public class ScheduleServiceModel {
}
