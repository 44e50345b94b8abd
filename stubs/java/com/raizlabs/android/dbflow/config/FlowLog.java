package com.raizlabs.android.dbflow.config;

/**
 * Stand-in for DBFlow's FlowLog (the ORM library is not served here): the lowest level it logs.
 */
public class FlowLog {
    private static Level sMinimumLoggingLevel;

    public static void setMinimumLoggingLevel(Level level) {
        sMinimumLoggingLevel = level;
    }

    public enum Level {
        V
    }
}
