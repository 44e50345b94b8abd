package com.lanvilio.ylservice;

import android.content.Context;

import com.lanvilio.aqua.common.types.Result;
import com.lanvilio.aqua.entry.Entry;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.ylservice.manager.NotifyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts the native core in the work dir the settings name, then the services that sit on it
 * (settings, log, account). When that is done every listener hears onInitFinish on the UI thread,
 * including one registered later; a core that does not start gives onNativeError with its code.
 */
public class NativeInit {
    private static final String TAG = "NativeInit";
    private static final int SUCCESS = 900200;
    private static final long MAX_LOG_FILE_SIZE = 10L * 1024 * 1024;
    private static final long MAX_LOG_TAR_SIZE = 50L * 1024 * 1024;

    private static final List<SdkInitListener> sListeners = new CopyOnWriteArrayList<>();
    private static volatile boolean sStarted;
    private static volatile boolean sInited;
    private static volatile int sErrorCode;

    /**
     * Starts once; a later call does nothing. The start runs off the calling thread.
     */
    public static synchronized void init(Context context) {
        if (sStarted) {
            YLog.i(TAG, "init: already started");
            return;
        }
        sStarted = true;
        final String workDir = ServiceManager.getSettingsService().getWorkDir();
        YLog.i(TAG, "init: workDir=" + workDir);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Result result = Entry.initialize(workDir);
                if (result.getBizCode() != SUCCESS) {
                    YLog.e(TAG, "init: the core did not start, bizCode=" + result.getBizCode());
                    finish(result.getBizCode());
                    return;
                }
                ServiceManager.getSettingsService().initialize();
                ServiceManager.getLogService().initialize(workDir + "/log", MAX_LOG_FILE_SIZE, MAX_LOG_TAR_SIZE);
                NotifyManager.getInstance().init();
                ServiceManager.getAccountService().initialize();
                finish(0);
            }
        }, "NativeInit").start();
    }

    public static boolean isInited() {
        return sInited;
    }

    /**
     * A listener registered after the start has finished hears its outcome at once (posted to
     * the UI thread).
     */
    public static void registerListener(SdkInitListener listener) {
        synchronized (NativeInit.class) {
            if (sListeners.contains(listener)) {
                return;
            }
            sListeners.add(listener);
            if (sInited || sErrorCode != 0) {
                ThreadPool.postDelayed(() -> tell(listener), 0);
            }
        }
    }

    /**
     * The listeners registered so far hear it here; later ones when they register.
     */
    private static void finish(int errorCode) {
        final List<SdkInitListener> listeners;
        synchronized (NativeInit.class) {
            sErrorCode = errorCode;
            sInited = errorCode == 0;
            listeners = new ArrayList<>(sListeners);
        }
        ThreadPool.runOnUiThread(() -> {
            for (SdkInitListener listener : listeners) {
                tell(listener);
            }
        });
    }

    private static void tell(SdkInitListener listener) {
        if (sInited) {
            listener.onInitFinish();
        } else {
            listener.onNativeError(sErrorCode);
        }
    }

    public interface SdkInitListener {
        void onInitFinish();

        void onNativeError(int errorCode);
    }
}
