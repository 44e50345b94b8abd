package com.lanvilio.ylservice.call.impl.joinrecord;

import com.lanvilio.ylservice.call.impl.base.BizCodeCallback;

import java.util.List;

/**
 * The history of meetings joined (to pick from when joining again) and of Teams meetings, and the
 * meeting the app was in when it stopped, to rejoin.
 */
public interface IJoinHistoryService {
    void getMeetingHistory(BizCodeCallback<List<MeetingRecordEntity>> callback);

    void clearMeetingHistory(BizCodeCallback<Void> callback);

    void getTeamsHistory(BizCodeCallback<List<TeamsCallRecordEntity>> callback);

    void clearTeamsHistory(BizCodeCallback<Void> callback);

    void getRecoveryMeetingRecord(BizCodeCallback<MeetingRecordEntity> callback);
}
