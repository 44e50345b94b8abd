package com.lanvilio.aqua.core;

import com.lanvilio.aqua.common.types.Result;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the runtime of the vendor's native client core: the thread it answers on and the
 * work dir it keeps its files in. The modules of the stand-in (aqua.*, com.lanvilio.login,
 * com.vc.sdk) answer their callbacks and observers on this one thread, as the core answers on its
 * own threads, and keep what must outlive a restart in stores under the work dir.
 */
public final class Core {
    public static final int SUCCESS = 900200;
    /** A request the stand-in cannot carry out here (no such service behind it). */
    public static final int NOT_SUPPORTED = 900501;
    /** A request made before signing in. */
    public static final int NOT_LOGGED_IN = 900401;
    /** A request naming something that is not there. */
    public static final int NOT_FOUND = 900404;
    /** The account or its password is wrong. */
    public static final int WRONG_ACCOUNT_OR_PASSWORD = 901000;

    private static final ExecutorService THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "aqua-core");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<String, Store> STORES = new ConcurrentHashMap<>();
    private static volatile File sWorkDir;
    private static volatile int sGeneration;

    private Core() {
    }

    /**
     * Starts (or starts again) the core in the work dir: it begins with what that dir keeps, and
     * nothing of a run before (the modules drop what they held in memory when the generation
     * changes).
     */
    public static synchronized void start(String workDir) {
        File dir = new File(workDir);
        dir.mkdirs();
        sWorkDir = dir;
        STORES.clear();
        sGeneration++;
    }

    public static boolean isStarted() {
        return sWorkDir != null;
    }

    /**
     * The work dir; before a start, a dir under the system's temp dir.
     */
    public static File getWorkDir() {
        File dir = sWorkDir;
        if (dir == null) {
            start(new File(System.getProperty("java.io.tmpdir"), "aqua").getAbsolutePath());
            dir = sWorkDir;
        }
        return dir;
    }

    /**
     * Changes each time the core starts in another work dir.
     */
    public static int getGeneration() {
        getWorkDir();
        return sGeneration;
    }

    /**
     * Runs on the core's thread, as the core's answers do.
     */
    public static void post(Runnable runnable) {
        THREAD.execute(runnable);
    }

    /**
     * A Result with the code and message.
     */
    public static Result result(int bizCode, String message) {
        Result result = new Result();
        result.setBizCode(bizCode);
        result.setMessage(message);
        return result;
    }

    /**
     * The store of that name in the work dir (work dir/name.properties).
     */
    public static Store store(String name) {
        File dir = getWorkDir();
        return STORES.computeIfAbsent(name, n -> new Store(new File(dir, n + ".properties")));
    }
}
