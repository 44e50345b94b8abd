package com.vc.sdk;

/**
 * Stand-in for the native core's SchedulePersonalVmr (a Djinni record): the signed-in account's
 * personal meeting room, by number and name.
 */
public final class SchedulePersonalVmr {
    final String number;
    final String name;

    public SchedulePersonalVmr(String number, String name) {
        this.number = number;
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "SchedulePersonalVmr{" + "number=" + number + ", " + "name=" + name + "}";
    }
}
