package com.lanvilio.aqua.meeting.callbacks;

import com.lanvilio.aqua.meeting.types.CredentialInfo;

/**
 * Stand-in for the native meeting core's credential callback with an extension (aqua.meeting):
 * ext is a JSON text with details of a refusal (empty when there are none).
 */
public abstract class MeetingCredentialInfoCallbackEx {
    public abstract void onMeetingCredentialInfoCallbackEx(int bizcode, String msg, String ext, CredentialInfo credentialInfo);
}
