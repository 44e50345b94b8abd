package com.vc.sdk;

/**
 * Stand-in for the native core's ScheduleItemProfile (a Djinni record): which meeting rooms a
 * paged list asks for. The stand-in lists the personal room only, whatever is asked.
 */
public final class ScheduleItemProfile {
}
