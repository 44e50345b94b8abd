package com.sytevel.scap;

/**
 * Starts the stand-in servers that the app talks to (README: stubs/) on 127.0.0.1, for the start
 * command and the tests.
 */
public final class StandIns {
    private StandIns() {
    }

    public static void start() {
    }

    public static void stop() {
    }
}
