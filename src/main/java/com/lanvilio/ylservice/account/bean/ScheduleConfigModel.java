package com.lanvilio.ylservice.account.bean;

/**
 * The personal meeting configuration for scheduling. No caller reads its details.
 */
public class ScheduleConfigModel {
}
