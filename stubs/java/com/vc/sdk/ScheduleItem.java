/*
 * Holds one scheduled meeting of a plan as an immutable record of five fields, read through
 * getters and printed together by toString.
 */
package com.vc.sdk;

/**
 * Stand-in for the native core's ScheduleItem (a Djinni record): one scheduled meeting of a plan.
 */
public final class ScheduleItem {
    final String planId;
    final long sequence;
    final String subject;
    final long startTime;
    final long endTime;

    public ScheduleItem(String planId, long sequence, String subject, long startTime, long endTime) {
        this.planId = planId;
        this.sequence = sequence;
        this.subject = subject;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getPlanId() {
        return planId;
    }

    public long getSequence() {
        return sequence;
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
        return "ScheduleItem{" + "planId=" + planId + ", " + "sequence=" + sequence + ", " + "subject=" + subject + ", " + "startTime=" + startTime + ", " + "endTime=" + endTime + "}";
    }
}
