package com.lanvilio.ylservice.listener;

/**
 * A listener of the schedule service. No event of it is told in this build.
 */
public interface IScheduleListener {
}
