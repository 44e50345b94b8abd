package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * Where the captions show over the video; Invalid when there are none.
 */
public enum BarragePosition {
    Invalid, Top, Medium, Bottom
}
