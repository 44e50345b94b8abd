/*
 * Tells whether the calling process is the app's main process by finding this pid in the list of
 * running processes and comparing that entry's name with the package name.
 */
package com.lanvilio.sdk.api;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class Utils {

    /**
     * Whether this process is the app's main process, whose name is the package name.
     */
    public static boolean isMainProccess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        // With no ActivityManager, or no process list, the check falls back to true.
        if (processes == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        // When this pid is not in the list, the process is also taken to be the main one.
        return true;
    }
}
