package com.lanvilio.aqua.entry;

import com.lanvilio.aqua.common.types.ListString;
import com.lanvilio.aqua.common.types.Result;
import com.lanvilio.aqua.core.Core;
import com.lanvilio.aqua.entry.types.NetworkType;

/**
 * Stand-in for the native core's Entry module: starting the core in its work dir, and what the app
 * tells it of its surroundings (foreground or background, the network and its DNS resolvers).
 */
public class Entry {
    private static boolean sForeground = true;
    private static boolean sNetworkUseful = true;
    private static NetworkType sNetworkType = NetworkType.None;
    private static ListString sResolvers = new ListString();

    /**
     * Starts the core with its files in the work dir.
     */
    public static Result initialize(String workDir) {
        Core.start(workDir);
        return Core.result(Core.SUCCESS, "");
    }

    public static void enterForeground() {
        sForeground = true;
    }

    public static void enterBackground() {
        sForeground = false;
    }

    public static void setNetworkChange(boolean useful) {
        sNetworkUseful = useful;
    }

    public static void setNetworkType(NetworkType type) {
        sNetworkType = type;
    }

    public static void setResolvers(ListString resolvers) {
        sResolvers = resolvers;
    }
}
