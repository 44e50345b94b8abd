package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * A normal meeting or a webinar.
 */
public enum MeetingTypes {
    NORMAL, WEBINAR
}
