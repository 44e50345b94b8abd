package com.vc.sdk;

/**
 * Stand-in for the native core's binding type com.vc.sdk.ScheduleSpeakMode: the speaking mode of a
 * scheduled meeting room, as {@link ScheduleVmrInfo} carries it. No code reads a value.
 */
public enum ScheduleSpeakMode {
}
