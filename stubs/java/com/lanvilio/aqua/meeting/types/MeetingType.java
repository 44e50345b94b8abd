package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's meeting type (aqua.meeting).
 */
public enum MeetingType {
    NORMAL, WEBINAR
}
