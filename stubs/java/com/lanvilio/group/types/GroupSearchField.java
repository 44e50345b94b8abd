// Stand-in for the native core's group module (com.lanvilio.group): the GroupSearchField values the core reports.
package com.lanvilio.group.types;

public enum GroupSearchField {
    ALL
}
