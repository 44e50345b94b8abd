package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's endpoint type (aqua.meeting): the kind of client a member
 * joined with.
 */
public enum EndpointType {
    INVALID, WECHAT_MP, MOBILE, DESKTOP, WEB_APP, SIP, H323, TENCENT, TEAMS, PSTN, VCS
}
