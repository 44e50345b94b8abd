package com.lanvilio.ylservice.account.bean;

/**
 * The enterprise's configuration for scheduling. No caller reads its details.
 */
public class ScheduleEnterpriseConfigModel {
}
