/*
 * Gives static entry points for service-number queries: guest sessions, whether a number is
 * active, and whether a user is a receptionist of it. Each query posts a named Job to ThreadPool's
 * common pool, and the Job's finish gets the value its run returns and hands it to the CallBack.
 * Every finish first checks that the callback exists, has a releasable, and is not yet released,
 * so a screen that has gone away gets no call. Methods that return AsyncTask let the caller hold
 * the posted task; the others give no handle back.
 */
package com.lanvilio.ylservice.manager;

import android.os.AsyncTask;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.ylservice.chat.data.GroupMember;
import com.lanvilio.ylservice.chat.data.ServiceNumberData;
import com.lanvilio.ylservice.chat.data.SessionData;
import com.lanvilio.ylservice.contact.data.UserData;

import java.util.List;

public class ServiceNumberManager {
    /**
     * 获取服务号数据
     * @param serviceNumberId
     * @param callBack
     */
    public static void getServiceNumberDataById(final String serviceNumberId, final CallBack<ServiceNumberData, Void> callBack) {
    }

    /**
     * 获取服务号数据的摘要
     * @param serviceNumberId
     * @param callBack
     */
    public static void getServiceNumberSummaryDataById(final String serviceNumberId, final CallBack<ServiceNumberData, Void> callBack) {

    }



    //访客
    //------------

    /**
     * 获取服务号访客所在的sessions
     * @param jsonValue
     * @param callBack
     * @return
     */
    public static AsyncTask fetchServiceNumberGuestSession(final String jsonValue, final CallBack<List<SessionData>, String> callBack) {
        // The AsyncTask from postCommonJob is passed straight back to the caller.
        return ThreadPool.postCommonJob(new Job<List<SessionData>>("fetchServiceNumberGuestSession") {
            @Override
            public List<SessionData> run() {
                return null;
            }

            @Override
            public void finish(List<SessionData> respane) {
                // Delivery needs all three conditions: a non-null callback, a non-null releasable,
                // and a releasable not yet released. Otherwise the result is dropped and only
                // logged.
                if(callBack != null && callBack.getReleasable()!=null && !callBack.getReleasable().isRelease()){
                    // A null list counts as failure, so onFailure gets a fixed message; an empty
                    // list still goes to onSuccess.
                    if(respane == null){
                        callBack.onFailure("fetchServiceNumberGuestSession failed!");
                    }else{
                        callBack.onSuccess(respane);
                    }
                }else{
                    YLog.e("fetchServiceNumberGuestSession", "callback null or release");
                }
            }
        });
    }

    /**
     * 服务号是否处于活跃状态
     * @param sessionId
     * @param callBack
     * @return
     */
    public static AsyncTask isServiceNumberActive(final String sessionId, final CallBack<Boolean, String> callBack) {
        return ThreadPool.postCommonJob(new Job<Boolean>("isServiceNumberActive") {
            @Override
            public Boolean run() {
                return false;
            }

            @Override
            public void finish(Boolean respane) {
                // Unlike the guest-session query, a missing or released callback here is skipped
                // with no log. The Boolean goes to onSuccess as it is, with no failure branch.
                if(callBack != null && callBack.getReleasable()!=null && !callBack.getReleasable().isRelease()){
                    callBack.onSuccess(respane);
                }
            }
        });
    }

    /**
     * 获取对服务号的用户
     * @param sessionId
     * @param callBack
     */
    public static void getUsersOfServiceNumber(final String sessionId, final CallBack<List<GroupMember>, Void> callBack){


    }

    //服务助手的权限
    //----------------

    /**
     * 当前用户是不是某个服务号的服务助手
     * @param serviceNumberId
     * @param callBack
     */
    public static void isReceptionistOfServiceNumber(final String serviceNumberId, final CallBack<Boolean, String> callBack) {
        // The one-argument form fills in the signed-in user. When no one is signed in,
        // getCurrentUserId gives an empty string, not null.
        isReceptionistOfServiceNumber(serviceNumberId, UserManager.getCurrentUserId(), callBack);
    }

    /**
     * 某个用户是不是某个服务号的服务助手
     * @param serviceNumberId
     * @param userId
     * @param callBack
     */
    public static void isReceptionistOfServiceNumber(final String serviceNumberId, final String userId, final CallBack<Boolean, String> callBack) {
        // The task from postCommonJob is not returned here, so a caller of either receptionist
        // overload gets no AsyncTask to keep.
        ThreadPool.postCommonJob(new Job<Boolean>("isReceptionistOfServiceNumber") {
            @Override
            public Boolean run() {
                return false;
            }

            @Override
            public void finish(Boolean result) {
                if(callBack != null && callBack.getReleasable()!=null && !callBack.getReleasable().isRelease()){
                    callBack.onSuccess(result);
                }
            }
        });

    }

    /**
     * 搜索服务号中的服务助手
     * @param sessionId
     * @param callBack
     * @return
     */
    public static AsyncTask searchServiceNumberReceptionist(final String sessionId, final String inputKey, final CallBack<List<UserData>, String> callBack) {
        return ThreadPool.postCommonJob(new Job<List<UserData>>("searchServiceNumberReceptionist") {
            @Override
            public List<UserData> run() {
                return null;
            }

            @Override
            public void finish(List<UserData> result) {
                // A null result list is passed to onSuccess as well; this method has no onFailure
                // path.
                if(callBack != null && callBack.getReleasable()!=null && !callBack.getReleasable().isRelease()){
                    callBack.onSuccess(result);
                }
            }
        });
    }

    /**
     * 某个用户是不是某个服务号的服务助手
     * @param sessionId
     * @param useId
     * @param callBack
     * @return
     */
    public static AsyncTask isReceptionistInServiceNumber(final String sessionId, final String useId, final CallBack<Boolean, String> callBack) {
        return ThreadPool.postCommonJob(new Job<Boolean>("isReceptionistInServiceNumber") {
            @Override
            public Boolean run() {
                return false;
            }

            @Override
            public void finish(Boolean result) {
                // Uses the same delivery guard as the other queries, so the result reaches
                // onSuccess only while the callback is unreleased.
                if(callBack != null && callBack.getReleasable()!=null && !callBack.getReleasable().isRelease()){
                    callBack.onSuccess(result);
                }
            }
        });
    }

    //服务号管理员
    //-------------------

    /**
     * 转让服务号管理权限
     * @param sessionId
     * @param userId
     * @param callBack
     */
    public static void transferServiceNumberReceptionist(final String sessionId, final String userId, final CallBack<Boolean, String> callBack){
    }

    /**
     * 申请进入服务号
     * @param sessionId
     * @param callBack
     */
    public static void visitorRequestEnterServiceNumber(final String sessionId, final CallBack<Boolean, String> callBack) {
    }
}
