package com.vc.sdk;

/**
 * Stand-in for the native core's SchedulePlanInfo (a Djinni record): a meeting to schedule, its
 * subject and its start and end (ms since the epoch).
 */
public final class SchedulePlanInfo {
    final String subject;
    final long startTime;
    final long endTime;

    public SchedulePlanInfo(String subject, long startTime, long endTime) {
        this.subject = subject;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getSubject() {
        return subject;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        return "SchedulePlanInfo{" + "subject=" + subject + ", " + "startTime=" + startTime + ", " + "endTime=" + endTime + "}";
    }
}
