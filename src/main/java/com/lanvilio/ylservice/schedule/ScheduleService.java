/*
 * Keeps the signed-in user's planned meetings in an in-memory list and answers schedule requests
 * from it. Adding and editing run an overlap check against that list under the object's lock
 * before writing, and deletions remove items by plan id. Most results reach the caller through
 * answer, deliver or a direct ThreadPool.runOnUiThread post. The callback form of getPersonalVmr
 * builds the personal meeting room from account details and caches it; the synchronous getters and
 * getVmrPagedList read only that cache, so they see nothing until it has run once.
 */
package com.lanvilio.ylservice.schedule;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.IAccountService;
import com.lanvilio.ylservice.account.bean.ScheduleConfigModel;
import com.lanvilio.ylservice.account.bean.ScheduleEnterpriseConfigModel;
import com.lanvilio.ylservice.call.helper.YLogHelper;
import com.lanvilio.ylservice.listener.IScheduleListener;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.utils.CallBackCode;
import com.vc.sdk.ScheduleConflictResponse;
import com.vc.sdk.ScheduleItem;
import com.vc.sdk.ScheduleItemProfile;
import com.vc.sdk.SchedulePersonalVmr;
import com.vc.sdk.SchedulePlanInfo;
import com.vc.sdk.ScheduleVmrInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The meeting schedule of the signed-in account: its personal meeting room, and the meetings it
 * plans (each plan one meeting, sequence 0), held as the core's schedule records. A plan may not
 * overlap another in time; checkConflict names the ones it would. Answers come on the UI thread.
 */
public class ScheduleService implements ISchedule {
    private static final String TAG = "ScheduleService";
    /**
     * Failure codes handed to CallBackCode.onFailure, and NOT_FOUND also to
     * deleteConflictConference's failure callback; successes pass 0, which answer ignores.
     */
    private static final int NOT_LOGGED_IN = 900401;
    private static final int NOT_FOUND = 900404;
    private static final int CONFLICT = 900409;

    /**
     * Copy-on-write, so listeners can be added or removed from any thread without the object's
     * lock; the contains check keeps one entry per listener.
     */
    private final List<IScheduleListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Guarded by this object's monitor: every read and write happens in a synchronized block or
     * method, and readers copy items out before working outside the lock.
     */
    private final List<ScheduleItem> mItems = new ArrayList<>();
    private String mAccountId = "";
    /**
     * Null until the callback form of getPersonalVmr succeeds, and null again after uninitialize;
     * read and written under the lock.
     */
    private SchedulePersonalVmr mPersonalVmr;

    @Override
    public synchronized void initialize(String accountId) {
        YLogHelper.logI(TAG, "initialize", "accountId", accountId);
        // A null id is stored as an empty string, so the field never holds null.
        mAccountId = accountId == null ? "" : accountId;
    }

    @Override
    public synchronized void uninitialize() {
        YLogHelper.logI(TAG, "uninitialize");
        // Listeners stay registered across uninitialize; only the cached room and the plans are
        // dropped, so getMeetingList afterwards gives an empty list.
        mPersonalVmr = null;
        mItems.clear();
    }

    @Override
    public void addScheduleListener(IScheduleListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeScheduleListner(IScheduleListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public synchronized SchedulePersonalVmr getPersonalVmr() {
        return mPersonalVmr;
    }

    @Override
    public synchronized String getPersonalVmrNumber() {
        // Gives an empty string, not null, while no room is cached.
        return mPersonalVmr == null ? "" : mPersonalVmr.getNumber();
    }

    /**
     * The personal meeting room of the signed-in account: its own number, named after the user.
     */
    @Override
    public void getPersonalVmr(CallBack<SchedulePersonalVmr, String> callBack) {
        IAccountService account = ServiceManager.getAccountService();
        // Both a login and a non-empty phone number are required, because the phone number becomes
        // the room number; otherwise the callback fails with a text message and the cache is left
        // as it was.
        if (!account.isLogined() || TextUtils.isEmpty(account.getPhoneNumber())) {
            deliver(callBack, null, "not signed in");
            return;
        }
        SchedulePersonalVmr vmr = new SchedulePersonalVmr(account.getPhoneNumber(), account.getCurUserName());
        // Cached under the lock so getPersonalVmrNumber and getVmrPagedList can see it; each
        // successful call replaces the previous room.
        synchronized (this) {
            mPersonalVmr = vmr;
        }
        YLogHelper.logI(TAG, "getPersonalVmr", vmr);
        deliver(callBack, vmr, null);
    }

    @Override
    public void getScheduleConfig(CallBackCode<ScheduleConfigModel, String> callBack) {
        ServiceManager.getAccountService().queryPersonalConferenceConfig(new CallBack<ScheduleConfigModel, BizCodeModel>() {
            @Override
            public void onSuccess(ScheduleConfigModel model) {
                // This method does not post to the UI thread itself; the callback runs on whatever
                // thread the account service answers on.
                callBack.onSuccess(model);
            }

            @Override
            public void onFailure(BizCodeModel model) {
                // The account service's business code and message are passed through unchanged.
                callBack.onFailure(model.getBizCode(), model.getMsg());
            }
        });
    }

    /**
     * Every member of the party may schedule meetings once signed in.
     */
    @Override
    public void getScheduleEnterpriseConfig(CallBackCode<ScheduleEnterpriseConfigModel, String> callBack) {
        ThreadPool.runOnUiThread(() -> {
            // The login check runs inside the posted task, so it reflects the state when the task
            // runs, not when the call was made.
            if (ServiceManager.getAccountService().isLogined()) {
                callBack.onSuccess(new ScheduleEnterpriseConfigModel());
            } else {
                callBack.onFailure(NOT_LOGGED_IN, "not signed in");
            }
        });
    }

    @Override
    public void getScheduleByPlanId(String planId, CallBack<List<ScheduleItem>, String> callBack) {
        List<ScheduleItem> result = new ArrayList<>();
        synchronized (this) {
            // Collects every item with the plan id, in list order; an unknown plan id ends in
            // failure, not in an empty success list.
            for (ScheduleItem item : mItems) {
                if (item.getPlanId().equals(planId)) {
                    result.add(item);
                }
            }
        }
        if (result.isEmpty()) {
            deliver(callBack, null, "no plan " + planId);
        } else {
            deliver(callBack, result, null);
        }
    }

    /**
     * The planned meetings, by start time.
     */
    @Override
    public AsyncTask getMeetingList(CallBack<List<ScheduleItem>, Void> callBack) {
        return ThreadPool.postCommonJob(new Job<List<ScheduleItem>>("getMeetingList") {
            @Override
            public List<ScheduleItem> run() {
                List<ScheduleItem> items;
                synchronized (ScheduleService.this) {
                    // Copied under the lock and sorted outside it, so writers are not held up and
                    // the stored order stays as it is; List.sort is stable, so meetings with equal
                    // start times keep their insertion order.
                    items = new ArrayList<>(mItems);
                }
                items.sort((a, b) -> Long.compare(a.getStartTime(), b.getStartTime()));
                return items;
            }

            @Override
            public void finish(List<ScheduleItem> items) {
                // Results are dropped when the callback has a releasable that reports it has been
                // released.
                if (callBack != null && (callBack.getReleasable() == null || !callBack.getReleasable().isRelease())) {
                    callBack.onSuccess(items);
                }
            }
        });
    }

    @Override
    public void editSingleSchedulePlan(ScheduleItem item, SchedulePlanInfo planInfo, CallBackCode<Boolean, String> callBack) {
        // Both edit forms do the same replacement by the item's plan id, because every stored plan
        // has sequence 0.
        replace(item.getPlanId(), planInfo, callBack);
    }

    @Override
    public void editSerialSchedulePlan(ScheduleItem item, SchedulePlanInfo planInfo, CallBackCode<Boolean, String> callBack) {
        replace(item.getPlanId(), planInfo, callBack);
    }

    @Override
    public void deleteSingleSchedulePlan(String planId, long sequence, CallBackCode<Boolean, String> callBack) {
        boolean removed;
        synchronized (this) {
            // Removes only the item whose plan id and sequence both match; since plans are added
            // with sequence 0, any other sequence finds nothing and fails with NOT_FOUND.
            removed = mItems.removeIf(item -> item.getPlanId().equals(planId) && item.getSequence() == sequence);
        }
        answer(callBack, removed, removed ? 0 : NOT_FOUND, "no plan " + planId);
    }

    @Override
    public void deleteSerialSchedulePlan(String planId, CallBackCode<Boolean, String> callBack) {
        boolean removed;
        synchronized (this) {
            // Removes every item that carries the plan id, whatever its sequence.
            removed = mItems.removeIf(item -> item.getPlanId().equals(planId));
        }
        answer(callBack, removed, removed ? 0 : NOT_FOUND, "no plan " + planId);
    }

    /**
     * The meeting rooms to schedule in: the personal one, on the first page.
     */
    @Override
    public void getVmrPagedList(ScheduleItemProfile profile, long start, long count, boolean refresh,
                                CallBack<List<ScheduleVmrInfo>, Integer> callBack) {
        SchedulePersonalVmr vmr = getPersonalVmr();
        List<ScheduleVmrInfo> page = new ArrayList<>();
        // The room appears only on the first page (start 0) of a positive count, and only once the
        // room has been cached; any other page, or no cache, gives an empty list that is still
        // reported as success.
        if (vmr != null && start == 0 && count > 0) {
            // The room's name fills all three name fields and its number fills both number fields;
            // the company id comes from the current account session.
            page.add(new ScheduleVmrInfo(vmr.getNumber(), ServiceManager.getAccountService().getAccountSession().getCompanyId(),
                    vmr.getName(), vmr.getName(), vmr.getName(), vmr.getNumber(), "",
                    ServiceManager.getAccountService().getCurUserName(), false, false, null, null,
                    false, false, false, false, false, false, false, false));
        }
        // Posted even for an empty page, so a non-null callback gets one success per call.
        ThreadPool.runOnUiThread(() -> {
            if (callBack != null) {
                callBack.onSuccess(page);
            }
        });
    }

    @Override
    public void addSchedulePlan(SchedulePlanInfo planInfo, CallBackCode<Boolean, String> callBack) {
        // Checked before taking the lock; a signed-out caller gets NOT_LOGGED_IN.
        if (!ServiceManager.getAccountService().isLogined()) {
            answer(callBack, false, NOT_LOGGED_IN, "not signed in");
            return;
        }
        synchronized (this) {
            // The check and the insert share one hold of the lock, so two overlapping plans added
            // at the same time cannot both pass the check.
            if (!conflicts(planInfo, null).isEmpty()) {
                answer(callBack, false, CONFLICT, "the time overlaps another meeting");
                return;
            }
            // Each new plan gets a fresh random UUID as its plan id and sequence 0; only the
            // subject and times are kept, not the SchedulePlanInfo itself.
            mItems.add(new ScheduleItem(UUID.randomUUID().toString(), 0, planInfo.getSubject(),
                    planInfo.getStartTime(), planInfo.getEndTime()));
        }
        answer(callBack, true, 0, null);
    }

    @Override
    public void checkConflict(SchedulePlanInfo planInfo, CallBack<ScheduleConflictResponse, String> callBack) {
        ArrayList<String> ids;
        synchronized (this) {
            // A null excluded id skips nothing, because equals(null) is false; an empty id list in
            // the response means the time is free.
            ids = conflicts(planInfo, null);
        }
        deliver(callBack, new ScheduleConflictResponse(ids), null);
    }

    /**
     * Deletes the planned meeting that a new plan conflicts with; the answer is the code of the
     * deletion (0 when done).
     */
    @Override
    public void deleteConflictConference(String conferenceId, CallBack<Integer, Integer> callBack) {
        boolean removed;
        synchronized (this) {
            // conferenceId is matched against plan ids, so this is the same removal as
            // deleteSerialSchedulePlan, answered with an Integer code.
            removed = mItems.removeIf(item -> item.getPlanId().equals(conferenceId));
        }
        ThreadPool.runOnUiThread(() -> {
            if (callBack == null) {
                return;
            }
            if (removed) {
                callBack.onSuccess(0);
            } else {
                callBack.onFailure(NOT_FOUND);
            }
        });
    }

    private void replace(String planId, SchedulePlanInfo planInfo, CallBackCode<Boolean, String> callBack) {
        synchronized (this) {
            int index = -1;
            // The loop runs to the end, so if several items shared the id, the last one would be
            // replaced.
            for (int i = 0; i < mItems.size(); i++) {
                if (mItems.get(i).getPlanId().equals(planId)) {
                    index = i;
                }
            }
            if (index < 0) {
                answer(callBack, false, NOT_FOUND, "no plan " + planId);
                return;
            }
            // The plan being edited is left out of the check, so it may overlap its own old slot.
            // Example: moving plan A from 10–11 to 10:30–11:30 does not conflict with A itself.
            if (!conflicts(planInfo, planId).isEmpty()) {
                answer(callBack, false, CONFLICT, "the time overlaps another meeting");
                return;
            }
            ScheduleItem old = mItems.get(index);
            // The new item takes the old one's index, plan id and sequence, so the list order is
            // unchanged.
            mItems.set(index, new ScheduleItem(planId, old.getSequence(), planInfo.getSubject(),
                    planInfo.getStartTime(), planInfo.getEndTime()));
        }
        answer(callBack, true, 0, null);
    }

    /**
     * The plans (other than the one being edited) whose time overlaps the plan's.
     */
    private ArrayList<String> conflicts(SchedulePlanInfo planInfo, String exceptPlanId) {
        // Iterates mItems, so the caller must hold the lock, as every caller does.
        ArrayList<String> ids = new ArrayList<>();
        for (ScheduleItem item : mItems) {
            if (item.getPlanId().equals(exceptPlanId)) {
                continue;
            }
            // Half-open overlap test, so meetings that only touch do not conflict. Example: with
            // an existing 10–20 meeting, a new 20–30 gives 20 < 20 false and no conflict, while a
            // new 15–25 gives 15 < 20 and 10 < 25, so it conflicts.
            if (planInfo.getStartTime() < item.getEndTime() && item.getStartTime() < planInfo.getEndTime()) {
                ids.add(item.getPlanId());
            }
        }
        return ids;
    }

    /**
     * Turns the flag into onSuccess(true) or onFailure(code, message); the code is ignored on
     * success, and a null callback is skipped.
     */
    private static void answer(CallBackCode<Boolean, String> callBack, boolean ok, int code, String message) {
        ThreadPool.runOnUiThread(() -> {
            if (callBack == null) {
                return;
            }
            if (ok) {
                callBack.onSuccess(true);
            } else {
                callBack.onFailure(code, message);
            }
        });
    }

    /**
     * A null failure text means success, so failures must pass non-null text, as every caller here
     * does.
     */
    private static <T> void deliver(CallBack<T, String> callBack, T data, String failure) {
        ThreadPool.runOnUiThread(() -> {
            if (callBack == null) {
                return;
            }
            if (failure == null) {
                callBack.onSuccess(data);
            } else {
                callBack.onFailure(failure);
            }
        });
    }
}
