/*
 * Carries the fields of a cancelled meeting invitation: the meeting number, the invite's
 * transaction id, a business code, a reason code and a message. It is a plain bean with unchecked
 * setters, and the int codes stay 0 until set.
 */
package com.lanvilio.ylservice.model;

public class CancelMeetingInviteModel {
    private String meetingNumber;
    private String inviteTransId;
    private int bizCode;
    private int reasonCode;
    private String message;

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public void setMeetingNumber(String meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    public String getInviteTransId() {
        return inviteTransId;
    }

    public void setInviteTransId(String inviteTransId) {
        this.inviteTransId = inviteTransId;
    }

    public int getBizCode() {
        return bizCode;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // String fields are single-quoted and print as null when unset, while the two codes print
        // bare. The result is meant for logging.
        return "CancelMeetingInviteModel{" +
                "meetingNumber='" + meetingNumber + '\'' +
                ", inviteTransId='" + inviteTransId + '\'' +
                ", bizCode=" + bizCode +
                ", reasonCode=" + reasonCode +
                ", message='" + message + '\'' +
                '}';
    }
}
