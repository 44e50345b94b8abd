package com.lanvilio.ylservice.log;

import com.lanvilio.base.callback.CallBack;

/**
 * The SDK's log that goes to the native core's log files, by level, and the packing of the log
 * files.
 */
public interface ILogService {
    void initialize(String dir, long maxFileSize, long tarFileSize);

    boolean isInitialized();

    void uninitialize();

    void e(String tag, String log);

    void w(String tag, String log);

    void i(String tag, String log);

    void v(String tag, String log);

    void d(String tag, String log);

    void tarLogFile(CallBack<String, String> callBack);

    void updateLogEncrypt();
}
