// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): the MessageMediaType values the core reports.
package com.lanvilio.common.types;

public enum MessageMediaType {
    UNKNOWN,
    TEXT,
    IMAGE,
    FILE,
    NOTICE
}
