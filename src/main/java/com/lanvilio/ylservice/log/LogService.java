/*
 * Sends log lines from the ILogService level methods to the native aqua logger under the fixed
 * module name LOG_NAME. Lines are discarded until NativeInit reports that the native layer is
 * ready. initialize stores the directory, the two size limits and the encryption flag read from
 * the settings service, and updateLogEncrypt re-reads that flag. tarLogFile posts a Job to
 * ThreadPool whose finish step hands its string to the callback.
 */
package com.lanvilio.ylservice.log;

import android.text.TextUtils;
import android.util.Log;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.ylservice.NativeInit;
import com.lanvilio.ylservice.ServiceManager;

public class LogService implements ILogService {

    /**
     * Tag for this class's own Android and YLog messages, separate from the tags callers pass in.
     */
    private String TAG = "LogService";
    /**
     * First argument of every native log call, so all lines from this service share one log name.
     */
    public static final String LOG_NAME = "apps";
    private String mPath;
    /**
     * Set only by initialize, together with mTarFileSize.
     */
    private long mMaxFileSize;
    private long mTarFileSize;
    /**
     * Read from the settings service in initialize and again in updateLogEncrypt, so it keeps the
     * setting from the latest of those calls.
     */
    private boolean mEnableEncrypt;

    public LogService() {
    }

    @Override
    public void initialize(String dir, long maxFileSize, long tarFileSize) {
        Log.i(TAG, "initialize");
        mPath = dir;
        mMaxFileSize = maxFileSize;
        mTarFileSize = tarFileSize;
        // The settings service must be available when initialize runs, because it is read here.
        mEnableEncrypt = ServiceManager.getSettingsService().getLogEncrypt();
    }

    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public void uninitialize() {

    }
    @Override
    public void e(String tag, String log) {
        // A null message becomes an empty string, so the native call receives text even for null
        // input. Each level method does the same.
        if (log == null) {
            log = "";
        }
        // Before native initialization, messages are dropped rather than buffered, so early log
        // lines are lost.
        if (!NativeInit.isInited()) {
            return;
        }
        com.lanvilio.aqua.log.Log.err(LOG_NAME, tag, log);
    }

    @Override
    public void w(String tag, String log) {
        if (log == null) {
            log = "";
        }
        if (!NativeInit.isInited()) {
            return;
        }
        com.lanvilio.aqua.log.Log.warn(LOG_NAME, tag, log);
    }

    @Override
    public void i(String tag, String log) {
        if (log == null) {
            log = "";
        }
        if (!NativeInit.isInited()) {
            return;
        }
        com.lanvilio.aqua.log.Log.info(LOG_NAME,tag, log);
    }

    @Override
    public void v(String tag, String log) {
        if (log == null) {
            log = "";
        }
        if (!NativeInit.isInited()) {
            return;
        }
        // Verbose messages are written at the native info level, the same as i.
        com.lanvilio.aqua.log.Log.info(LOG_NAME, tag ,log);
        
    }

    @Override
    public void d(String tag, String log) {
        if (log == null) {
            log = "";
        }
        if (!NativeInit.isInited()) {
            return;
        }
        com.lanvilio.aqua.log.Log.debug(LOG_NAME, tag, log);
        
    }

    @Override
    public void tarLogFile(final CallBack<String, String> callBack) {
        YLog.i(TAG, "tarLogFile start");
        // callBack may be null, in which case the finish step only logs the result.
        ThreadPool.post(new Job<String>("tarLogFile") {
            @Override
            public void finish(String s) {
                YLog.i(LogService.this.TAG, "tarLogFile result " + s);
                // Skip callbacks whose owner has already been released
                if (callBack != null && (callBack.getReleasable() == null || !callBack.getReleasable().isRelease())) {
                    // A null or empty result counts as failure and is passed unchanged to
                    // onFailure. For example, "" leads to onFailure(""), while any non-empty
                    // string goes to onSuccess.
                    if (TextUtils.isEmpty(s)) {
                        callBack.onFailure(s);
                    } else {
                        callBack.onSuccess(s);
                    }
                }
            }

            @Override
            public String run() {
                return null;
            }
        });
    }

    @Override
    public void updateLogEncrypt() {
        mEnableEncrypt = ServiceManager.getSettingsService().getLogEncrypt();
    }
}
