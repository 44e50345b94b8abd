package com.lanvilio.aqua.meeting.callbacks;

import com.lanvilio.aqua.meeting.types.CredentialInfo;

/**
 * Stand-in for the native meeting core's credential callback (aqua.meeting): the biz code, its
 * message and the credential (null on failure).
 */
public abstract class MeetingCredentialInfoCallback {
    public abstract void onMeetingCredentialInfoCallback(int bizCode, String msg, CredentialInfo credentialInfo);
}
