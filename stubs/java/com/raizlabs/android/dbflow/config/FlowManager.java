package com.raizlabs.android.dbflow.config;

/**
 * Stand-in for DBFlow's FlowManager (the ORM library is not served here): keeps the configuration
 * it is initialised with. No DBFlow database is declared in this build.
 */
public class FlowManager {
    private static FlowConfig sConfig;

    public static synchronized void init(FlowConfig config) {
        sConfig = config;
    }
}
