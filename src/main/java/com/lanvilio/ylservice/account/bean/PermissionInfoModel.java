/*
 * Holds two permission flags for the signed-in account: starting a meeting now and appointing
 * (scheduling) one.
 */
package com.lanvilio.ylservice.account.bean;

/**
 * What the signed-in account may do: start a meeting now, appoint (schedule) meetings.
 */
public class PermissionInfoModel {
    /**
     * Both flags are Java booleans and start false. A fresh instance, like the one SubAccountModel
     * creates, allows neither action until the setters grant it.
     */
    private boolean mEnableMeetingNow;
    private boolean mEnableMeetingAppointment;

    public boolean isEnableMeetingNow() {
        return mEnableMeetingNow;
    }

    public void setEnableMeetingNow(boolean enableMeetingNow) {
        mEnableMeetingNow = enableMeetingNow;
    }

    public boolean isEnableMeetingAppointment() {
        return mEnableMeetingAppointment;
    }

    public void setEnableMeetingAppointment(boolean enableMeetingAppointment) {
        mEnableMeetingAppointment = enableMeetingAppointment;
    }

    @Override
    public String toString() {
        return "PermissionInfoModel{enableMeetingNow=" + mEnableMeetingNow + ", enableMeetingAppointment=" + mEnableMeetingAppointment + "}";
    }
}
