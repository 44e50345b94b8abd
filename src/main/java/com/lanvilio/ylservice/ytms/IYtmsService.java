/*
 * Declares the contract for a service that registers listeners, goes through an
 * initialize/uninitialize lifecycle driven by a JSON string, holds a dispatcher host, uploads
 * alarms, events and track events, fetches static messages, submits feedback and downloads files
 * and images. Asynchronous operations report back through callbacks typed with a BizCodeModel
 * rather than through return values.
 */
package com.lanvilio.ylservice.ytms;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.listener.IYtmsListener;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.utils.ProgressCallBack;
import com.lanvilio.ylservice.ytms.bean.FeedbackTypeModel;
import com.lanvilio.ylservice.ytms.bean.YtmsStaticMessageModel;

import java.util.List;

public interface IYtmsService {

    void addYtmsListener(IYtmsListener listener);

    void removeYtmsListener(IYtmsListener listener);

    void registerYtmsServer();

    /**
     * Configuration arrives as a single JSON string; isInitialized reports the resulting state and
     * uninitialize reverses it.
     */
    void initialize(String jsonString);

    void uninitialize();

    boolean isInitialized();

    /**
     * Setter paired with getDispatcherHost; the host is held as a plain string.
     */
    void setDispatcherHost(String dispatcherHost);

    String getDispatcherHost();

    /**
     * 上报数据
     */
    void uploadAlarm(List<String> arrayList, String data);

    /**
     * 异步获取静态消息
     */
    void getStaticMessageList(CallBack<YtmsStaticMessageModel, BizCodeModel> callBack);

    /**
     * 异步进行反馈
     * @param surveyResult 问题选项
     * @param others 其他问题描述
     * @param phone 联系方式
     * @param attachLog 是否添加日志
     * @param attachPictures 是否添加图片
     * @param pictureResArray 添加图片数组
     * @param logResArray 添加的日志数组
     */
    void feedback(FeedbackTypeModel surveyResult,
                  String others,
                  String phone,
                  String bugDate,
                  boolean attachLog,
                  boolean attachPictures,
                  List<String> pictureResArray,
                  List<String> logResArray,
                  ProgressCallBack<Integer, BizCodeModel> callBack);

    /**
     * 获取图片最大值
     */
    String getPictureMaxSize();


    /**
     * Every part of the event, including its values, is passed as a plain string.
     */
    void uploadEvent(String appName, String componentName, String eventName, String eventValues);

    void updateDeviceInfo();

    /**
     * The result comes back through the callback, typed with a String and a BizCodeModel, not as a
     * return value.
     */
    void asyncDownloadFile(String filePath, String fileUrl, CallBack<String, BizCodeModel> callBack);
    void asyncDownloadImage(String url, CallBack<String, BizCodeModel> callBack);

    /**
     * Takes a track id and its data, both as plain strings.
     */
    void uploadTrackEvent(String trackId, String data);
}
