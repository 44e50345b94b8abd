// Stand-in for the native core's recent-session module (com.lanvilio.recentsession): the DisplayContentType values the core reports.
package com.lanvilio.recentsession.types;

public enum DisplayContentType {
    LAST_MESSAGE,
    DRAFT_MESSAGE
}
