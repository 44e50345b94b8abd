package com.lanvilio.ylservice.model;

/**
 * One row of the call data page's debug panel: a name and its value.
 */
public class DebugStatsItem {
    private final String mName;
    private final String mValue;

    public DebugStatsItem(String name, String value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}
