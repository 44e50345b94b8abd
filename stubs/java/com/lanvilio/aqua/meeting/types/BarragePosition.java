package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's caption position (aqua.meeting).
 */
public enum BarragePosition {
    Invalid, Top, Medium, Bottom
}
