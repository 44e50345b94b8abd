package com.lanvilio.aqua.log;

import com.lanvilio.aqua.core.Core;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the native core's Log module: lines of a module, with their level and tag, appended
 * to work dir/log/module.log.
 */
public class Log {

    public static void err(String module, String tag, String message) {
        write(module, "E", tag, message);
    }

    public static void warn(String module, String tag, String message) {
        write(module, "W", tag, message);
    }

    public static void info(String module, String tag, String message) {
        write(module, "I", tag, message);
    }

    public static void debug(String module, String tag, String message) {
        write(module, "D", tag, message);
    }

    private static synchronized void write(String module, String level, String tag, String message) {
        File dir = new File(Core.getWorkDir(), "log");
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date());
        try (Writer writer = new FileWriter(new File(dir, module + ".log"), true)) {
            writer.write(time + " " + level + "/" + tag + ": " + message + "\n");
        } catch (IOException e) {
            throw new IllegalStateException("cannot write the log of " + module, e);
        }
    }
}
