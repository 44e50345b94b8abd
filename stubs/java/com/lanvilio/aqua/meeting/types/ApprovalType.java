package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's approval type (aqua.meeting): how a webinar registration is approved.
 */
public enum ApprovalType {
    Email, Mobile
}
