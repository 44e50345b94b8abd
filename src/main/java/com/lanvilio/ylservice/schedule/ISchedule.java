/*
 * Declares the scheduling service contract: an account-bound lifecycle, listener registration,
 * personal VMR lookup, schedule and enterprise configuration queries, and adding, editing,
 * deleting and conflict-checking schedule plans. Most operations return nothing and deliver
 * results through CallBack or CallBackCode parameters.
 */
package com.lanvilio.ylservice.schedule;

import android.os.AsyncTask;

import com.vc.sdk.ScheduleConflictResponse;
import com.vc.sdk.ScheduleItem;
import com.vc.sdk.ScheduleItemProfile;
import com.vc.sdk.SchedulePersonalVmr;
import com.vc.sdk.SchedulePlanInfo;
import com.vc.sdk.ScheduleVmrInfo;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.account.bean.ScheduleConfigModel;
import com.lanvilio.ylservice.account.bean.ScheduleEnterpriseConfigModel;
import com.lanvilio.ylservice.listener.IScheduleListener;
import com.lanvilio.ylservice.utils.CallBackCode;

import java.util.List;

public interface ISchedule {
    void initialize(String accountId);

    void uninitialize();

    void addScheduleListener(IScheduleListener listener);

    void removeScheduleListner(IScheduleListener listener);

    /**
     * Returns its result directly, unlike the callback overload that follows.
     */
    SchedulePersonalVmr getPersonalVmr();

    String getPersonalVmrNumber();

    void getPersonalVmr(CallBack<SchedulePersonalVmr, String> callBack);

    void getScheduleConfig(CallBackCode<ScheduleConfigModel, String> callBack);

    void getScheduleEnterpriseConfig(CallBackCode<ScheduleEnterpriseConfigModel, String> callBack);

    void getScheduleByPlanId(String planId, CallBack<List<ScheduleItem>, String> callBack);

    /**
     * The only method that hands back its AsyncTask, so a caller can keep the task, for example to
     * cancel it.
     */
    AsyncTask getMeetingList(CallBack<List<ScheduleItem>, Void> callBack);

    void editSingleSchedulePlan(ScheduleItem item, SchedulePlanInfo planInfo, CallBackCode<Boolean, String> callBack);

    void editSerialSchedulePlan(ScheduleItem item, SchedulePlanInfo planInfo, CallBackCode<Boolean, String> callBack);

    /**
     * Takes a sequence alongside the plan id, whereas the serial delete takes only the plan id.
     */
    void deleteSingleSchedulePlan(String planId, long sequence, CallBackCode<Boolean, String> callBack);

    void deleteSerialSchedulePlan(String planId, CallBackCode<Boolean, String> callBack);

    /**
     * The start and count arguments select a page, and failures report an Integer rather than a
     * String.
     */
    void getVmrPagedList(ScheduleItemProfile profile, long start, long count, boolean refresh, CallBack<List<ScheduleVmrInfo>, Integer> callBack);

    void addSchedulePlan(SchedulePlanInfo planInfo, CallBackCode<Boolean, String> callBack);

    void checkConflict(SchedulePlanInfo planInfo, CallBack<ScheduleConflictResponse, String> callBack);

    void deleteConflictConference(String conferenceId, CallBack<Integer, Integer> callBack);
}
