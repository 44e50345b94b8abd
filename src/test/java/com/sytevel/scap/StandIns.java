package com.sytevel.scap;

import com.sytevel.scap.backend.BackendServer;

/**
 * Starts the stand-in servers that the app talks to (README: stubs/) on 127.0.0.1, for the start
 * command and the tests.
 */
public final class StandIns {
    private StandIns() {
    }

    public static void start() throws Exception {
        BackendServer.start(BackendServer.DEFAULT_PORT);
    }

    public static void stop() {
        BackendServer.stop();
    }
}
