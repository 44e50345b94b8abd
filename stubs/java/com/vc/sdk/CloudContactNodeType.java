package com.vc.sdk;

/**
 * Stand-in for the native core's CloudContactNodeType: the kind of a node of the cloud phone book
 * (ALL asks for every kind).
 */
public enum CloudContactNodeType {
    ALL,
    DEPARTMENT,
    STAFF,
    DEVICE,
    MEETING_ROOM,
    THIRD_PARTY,
    VMR
}
