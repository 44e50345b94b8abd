/*
 * Keeps a history of joined meetings as a JSON array in the shared preferences, fed by a meeting
 * listener that the constructor registers. Each connected meeting moves to the front of that list,
 * which is trimmed to ten entries, and is also saved alone under a second key as the meeting in
 * progress. The three finish callbacks delete that second key, so it is left behind only when a
 * run stops mid-meeting. getRecoveryMeetingRecord then hands it out once and removes it. Teams
 * records are not stored here; they are read and cleared through the core's CallHistory, whose biz
 * codes become success or failure, and each result is posted to the UI thread.
 */
package com.lanvilio.ylservice.call.impl.joinrecord;

import com.lanvilio.aqua.callhistory.CallHistory;
import com.lanvilio.aqua.callhistory.types.CallHistoryBizCodeCallbackClass;
import com.lanvilio.aqua.callhistory.types.CallHistoryVectorTeamsCallRecordInfoCallbackClass;
import com.lanvilio.aqua.callhistory.types.ListTeamsCallRecordInfo;
import com.lanvilio.aqua.callhistory.types.TeamsCallRecordInfo;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.base.utils.SharedPreferencesHelper;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.impl.base.BizCodeCallback;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingHandler;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingFinishEntity;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.utils.ModelUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The history of meetings joined, newest first and one record per meeting number (at most
 * MAX_RECORDS), kept in the settings as the meetings connect; the meeting still going on is
 * remembered too, so that after the app stopped in it getRecoveryMeetingRecord offers it once.
 * The Teams meetings joined are those the core's call history keeps.
 */
public class JoinHistoryService implements IJoinHistoryService {
    private static final String TAG = "JoinHistoryService";
    private static final String KEY_MEETING_HISTORY = "JOIN_MEETING_HISTORY";
    private static final String KEY_MEETING_IN_PROGRESS = "JOIN_MEETING_IN_PROGRESS";
    /**
     * Cap on stored records: after record puts a new entry at index 0, entries past the tenth are
     * cut from the tail.
     */
    private static final int MAX_RECORDS = 10;
    /**
     * Biz code the core's CallHistory callbacks report on success; deliver treats every other code
     * as a failure.
     */
    private static final int SUCCESS = 900200;
    /**
     * Biz code this class reports itself when getRecoveryMeetingRecord has no record to offer.
     */
    private static final int NOT_FOUND = 900404;

    /**
     * The listener is anonymous and not kept in a field, so this instance has no handle to remove
     * it again; the call service must be available from ServiceManager at construction.
     */
    public JoinHistoryService() {
        ServiceManager.getCallService().addMeetingListener(new MeetingLsnAdapter() {
            @Override
            public void onMeetingConnected(int cid) {
                // Only a connected call that still has a meeting handler is recorded; a null
                // lookup is skipped.
                IHandlerGroup call = ServiceManager.getCallService().getCall(cid);
                if (call != null && call.getMeeting() != null) {
                    record(call.getMeeting());
                }
            }

            @Override
            public void onMeetingFinished(int cid, int biz, String data, MeetingFinishEntity entity) {
                // Removing the in-progress key on each kind of finish means a record stays behind
                // only when a run stops without any of these three callbacks.
                SharedPreferencesHelper.getInstance().remove(KEY_MEETING_IN_PROGRESS);
            }

            @Override
            public void onMeetingFinishedByBeforeHost(int cid, int biz, String data, int userId) {
                SharedPreferencesHelper.getInstance().remove(KEY_MEETING_IN_PROGRESS);
            }

            @Override
            public void onMeetingFinishedByConflict(int cid, int biz, String data, String meetingId) {
                SharedPreferencesHelper.getInstance().remove(KEY_MEETING_IN_PROGRESS);
            }
        });
    }

    @Override
    public void getMeetingHistory(BizCodeCallback<List<MeetingRecordEntity>> callback) {
        // The history is read on the caller's thread and only the callback is posted. A missing or
        // unreadable history gives an empty or shorter list; this method only ever calls
        // onSuccess.
        List<MeetingRecordEntity> records = readHistory();
        ThreadPool.runOnUiThread(() -> callback.onSuccess(records));
    }

    @Override
    public void clearMeetingHistory(BizCodeCallback<Void> callback) {
        // Only the history list is removed; the in-progress record stays, so a pending recovery
        // survives clearing.
        SharedPreferencesHelper.getInstance().remove(KEY_MEETING_HISTORY);
        ThreadPool.runOnUiThread(() -> callback.onSuccess(null));
    }

    @Override
    public void getTeamsHistory(BizCodeCallback<List<TeamsCallRecordEntity>> callback) {
        // Each TeamsCallRecordInfo is mapped by ModelUtil.convert. A null result gives an empty
        // list, which is passed on even for a failure code, where deliver ignores it.
        CallHistory.getTeamsCallRecords(new CallHistoryVectorTeamsCallRecordInfoCallbackClass() {
            @Override
            public void OnCallHistoryVectorTeamsCallRecordInfoCallback(int bizCode, String reason, ListTeamsCallRecordInfo result) {
                List<TeamsCallRecordEntity> records = new ArrayList<>();
                if (result != null) {
                    for (TeamsCallRecordInfo info : result) {
                        records.add(ModelUtil.convert(info));
                    }
                }
                deliver(callback, bizCode, reason, records);
            }
        });
    }

    @Override
    public void clearTeamsHistory(BizCodeCallback<Void> callback) {
        CallHistory.clearTeamsCallRecord(new CallHistoryBizCodeCallbackClass() {
            @Override
            public void OnCallHistoryBizCodeCallback(int bizCode, String reason) {
                // There is no result here, so a success passes null as its data.
                deliver(callback, bizCode, reason, null);
            }
        });
    }

    /**
     * The meeting the app was in when it last stopped, once; none while a meeting is going on in
     * this run.
     */
    @Override
    public void getRecoveryMeetingRecord(BizCodeCallback<MeetingRecordEntity> callback) {
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();
        // The empty default stands for "nothing saved" and is checked before any parsing.
        String saved = prefs.getString(KEY_MEETING_IN_PROGRESS, "");
        IHandlerGroup active = ServiceManager.getActiveCall();
        // A cid of 0 on the active call is read as no meeting going on. While one is going on, the
        // saved record is neither returned nor removed, so it remains for a later call.
        boolean inMeeting = active != null && active.getCid() != 0;
        // fromJson gives null for text it cannot parse; the key is then left in place and
        // NOT_FOUND is reported.
        MeetingRecordEntity record = saved.isEmpty() || inMeeting ? null : fromJson(saved);
        if (record != null) {
            // Removed before the callback is posted, so a second call reports NOT_FOUND and the
            // record is offered only once.
            prefs.remove(KEY_MEETING_IN_PROGRESS);
        }
        ThreadPool.runOnUiThread(() -> {
            if (record == null) {
                callback.onFailure(BizCodeModel.create(NOT_FOUND, "no meeting to recover"));
            } else {
                callback.onSuccess(record);
            }
        });
    }

    /**
     * Synchronized so that two meetings connecting at once cannot both read, edit and write the
     * same JSON and lose one of the two records.
     */
    private synchronized void record(IMeetingHandler meeting) {
        String number = meeting.getMeetingNumber();
        // A meeting without a number is neither added to the history nor saved as in progress.
        if (number == null || number.isEmpty()) {
            return;
        }
        List<MeetingRecordEntity> history = readHistory();
        // The new id is one above the highest stored id, starting at 1. For example, stored ids 3,
        // 7 and 5 give 8, and an empty history gives 1. The maximum is taken before the duplicate
        // is removed, so rejoining a meeting gives it a fresh, higher id.
        int id = 1;
        for (MeetingRecordEntity old : history) {
            id = Math.max(id, old.getRecordId() + 1);
        }
        // One record per meeting number: an older entry for the same number is dropped before the
        // new one goes to the front.
        history.removeIf(old -> number.equals(old.getMeetingNumber()));
        MeetingRecordEntity record = new MeetingRecordEntity();
        record.setRecordId(id);
        record.setMeetingNumber(number);
        record.setTitle(meeting.getMeetingTitle());
        record.setPassword(meeting.getMeetingPassword());
        history.add(0, record);
        // With ten stored entries and a new number, the size is 11 after the insert; dropping the
        // last entry brings it back to 10.
        while (history.size() > MAX_RECORDS) {
            history.remove(history.size() - 1);
        }
        JSONArray array = new JSONArray();
        for (MeetingRecordEntity item : history) {
            array.put(toJson(item));
        }
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();
        prefs.putString(KEY_MEETING_HISTORY, array.toString());
        // The same record is also saved alone as the meeting in progress, overwriting any earlier
        // one; the finish listeners remove it.
        prefs.putString(KEY_MEETING_IN_PROGRESS, toJson(record).toString());
    }

    private List<MeetingRecordEntity> readHistory() {
        List<MeetingRecordEntity> records = new ArrayList<>();
        String saved = SharedPreferencesHelper.getInstance().getString(KEY_MEETING_HISTORY, "");
        if (saved.isEmpty()) {
            return records;
        }
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                // Each element goes through fromJson as text, the same path
                // getRecoveryMeetingRecord uses for the single in-progress record.
                records.add(fromJson(array.getJSONObject(i).toString()));
            }
        } catch (JSONException e) {
            // A corrupt history is logged, and the records parsed before the bad element are still
            // returned.
            YLog.e(TAG, "readHistory: the saved history cannot be read", e);
        }
        return records;
    }

    private static JSONObject toJson(MeetingRecordEntity record) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", record.getRecordId());
            object.put("number", record.getMeetingNumber());
            // A null title or password is stored as an empty string, so after a round trip it
            // reads back as an empty string rather than null.
            object.put("title", record.getTitle() == null ? "" : record.getTitle());
            object.put("password", record.getPassword() == null ? "" : record.getPassword());
        } catch (JSONException e) {
            // Turns the checked exception into an unchecked one, so callers of toJson need no try
            // block.
            throw new IllegalStateException(e);
        }
        return object;
    }

    private static MeetingRecordEntity fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            MeetingRecordEntity record = new MeetingRecordEntity();
            // The opt reads give 0 or an empty string for a missing field instead of throwing, so
            // a partial object still loads.
            record.setRecordId(object.optInt("id"));
            record.setMeetingNumber(object.optString("number"));
            record.setTitle(object.optString("title"));
            record.setPassword(object.optString("password"));
            return record;
        } catch (JSONException e) {
            YLog.e(TAG, "fromJson: " + json, e);
            // Null tells callers the text was not a JSON object; getRecoveryMeetingRecord then
            // reports NOT_FOUND.
            return null;
        }
    }

    private static <T> void deliver(BizCodeCallback<T> callback, int bizCode, String reason, T data) {
        ThreadPool.runOnUiThread(() -> {
            // A null callback, or one whose releasable reports that it was released, receives
            // nothing. The check runs on the UI thread at delivery time, not when the request was
            // made.
            if (callback == null || (callback.getReleasable() != null && callback.getReleasable().isRelease())) {
                return;
            }
            // Only 900200 counts as success; every other code reaches onFailure together with the
            // core's reason.
            if (bizCode == SUCCESS) {
                callback.onSuccess(data);
            } else {
                callback.onFailure(BizCodeModel.create(bizCode, reason));
            }
        });
    }
}
