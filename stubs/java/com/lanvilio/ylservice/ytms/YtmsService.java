package com.lanvilio.ylservice.ytms;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.ylservice.listener.IYtmsListener;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.utils.ProgressCallBack;
import com.lanvilio.ylservice.ytms.bean.FeedbackTypeModel;
import com.lanvilio.ylservice.ytms.bean.YtmsStaticMessageModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the YTMS device-management client, the SDK's link to the vendor's device-management
 * server (registration, device info, events, alarms, feedback, static messages, downloads). That
 * server is not rebuilt here: the stand-in keeps the client's configuration and what it would
 * send (the registration, the device info updates, events and alarms) in memory and logs it.
 * Feedback, which needs the server to take it, fails with 900501; the server publishes no static
 * messages. Downloads are made from the URL given.
 */
public class YtmsService implements IYtmsService {
    private static final String TAG = "YtmsService";
    private static final int NOT_SUPPORTED = 900501;

    private final List<IYtmsListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<String> mSent = new ArrayList<>();
    private boolean mInitialized;
    private boolean mRegistered;
    private String mClientModel;
    private String mDispatcherHost = "";

    @Override
    public void addYtmsListener(IYtmsListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeYtmsListener(IYtmsListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Registers the device with the server named by the dispatcher host.
     */
    @Override
    public synchronized void registerYtmsServer() {
        mRegistered = true;
        send("register " + mClientModel + " at " + mDispatcherHost);
    }

    @Override
    public synchronized void initialize(String jsonString) {
        mClientModel = jsonString;
        mInitialized = true;
    }

    @Override
    public synchronized void uninitialize() {
        mInitialized = false;
        mRegistered = false;
    }

    @Override
    public synchronized boolean isInitialized() {
        return mInitialized;
    }

    @Override
    public synchronized void setDispatcherHost(String dispatcherHost) {
        mDispatcherHost = dispatcherHost == null ? "" : dispatcherHost;
    }

    @Override
    public synchronized String getDispatcherHost() {
        return mDispatcherHost;
    }

    @Override
    public void uploadAlarm(List<String> arrayList, String data) {
        send("alarm " + arrayList + " " + data);
    }

    @Override
    public void getStaticMessageList(CallBack<YtmsStaticMessageModel, BizCodeModel> callBack) {
        if (callBack != null) {
            callBack.onSuccess(new YtmsStaticMessageModel());
        }
    }

    @Override
    public void feedback(FeedbackTypeModel surveyResult, String others, String phone, String bugDate, boolean attachLog,
                         boolean attachPictures, List<String> pictureResArray, List<String> logResArray,
                         ProgressCallBack<Integer, BizCodeModel> callBack) {
        if (callBack != null) {
            callBack.onFailure(BizCodeModel.create(NOT_SUPPORTED, "no device-management server to take the feedback"));
        }
    }

    @Override
    public String getPictureMaxSize() {
        return "";
    }

    @Override
    public void uploadEvent(String appName, String componentName, String eventName, String eventValues) {
        send("event " + appName + "/" + componentName + " " + eventName + " " + eventValues);
    }

    @Override
    public void updateDeviceInfo() {
        send("device info of " + mClientModel);
    }

    @Override
    public void asyncDownloadFile(String filePath, String fileUrl, CallBack<String, BizCodeModel> callBack) {
        ThreadPool.postFileJob(new Job<String>("ytms-download") {
            @Override
            public String run() {
                try (InputStream in = new URL(fileUrl).openStream(); OutputStream out = new FileOutputStream(new File(filePath))) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                    return filePath;
                } catch (Exception e) {
                    YLog.e(TAG, "download " + fileUrl + " failed", e);
                    return null;
                }
            }

            @Override
            public void finish(String path) {
                if (callBack == null) {
                    return;
                }
                if (path == null) {
                    callBack.onFailure(BizCodeModel.create(NOT_SUPPORTED, "download failed"));
                } else {
                    callBack.onSuccess(path);
                }
            }
        });
    }

    @Override
    public void asyncDownloadImage(String url, CallBack<String, BizCodeModel> callBack) {
        File file = new File(System.getProperty("java.io.tmpdir"), "ytms-" + Integer.toHexString(url.hashCode()));
        asyncDownloadFile(file.getAbsolutePath(), url, callBack);
    }

    @Override
    public void uploadTrackEvent(String trackId, String data) {
        send("track " + trackId + " " + data);
    }

    private synchronized void send(String what) {
        mSent.add(what);
        YLog.i(TAG, "to the device-management server: " + what + (mRegistered ? "" : " (not registered)"));
    }
}
