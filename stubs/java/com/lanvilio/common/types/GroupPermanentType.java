// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): the GroupPermanentType values the core reports.
package com.lanvilio.common.types;

public enum GroupPermanentType {
    TEMP,
    PERMANENT
}
