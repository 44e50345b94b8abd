package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * The kind of client a member joined with.
 */
public enum MeetingEndpointType {
    INVALID, WECHAT_MP, MOBILE, DESKTOP, WEB_APP, SIP, H323, TENCENT, TEAMS, PSTN, VCS
}
