package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's speak mode (aqua.meeting): free, or attendees raise a hand to speak.
 */
public enum SpeakMode {
    FREE, HAND_UP
}
