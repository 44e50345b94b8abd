package com.vc.sdk;

import java.util.ArrayList;

/**
 * Stand-in for the native core's ScheduleConflictResponse (a Djinni record): the scheduled meetings
 * that a plan's time overlaps.
 */
public final class ScheduleConflictResponse {
    final ArrayList<String> conflictPlanIds;

    public ScheduleConflictResponse(ArrayList<String> conflictPlanIds) {
        this.conflictPlanIds = conflictPlanIds;
    }

    public ArrayList<String> getConflictPlanIds() {
        return conflictPlanIds;
    }

    @Override
    public String toString() {
        return "ScheduleConflictResponse{" + "conflictPlanIds=" + conflictPlanIds + "}";
    }
}
