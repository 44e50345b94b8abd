package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's annotation permission (aqua.meeting).
 */
public enum AnnotationPermission {
    ALL, SHARER_HOST
}
