// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): the DeleteMode values the core reports.
package com.lanvilio.common.types;

public enum DeleteMode {
    LOCAL_FILE,
    LOCAL_RECORD
}
