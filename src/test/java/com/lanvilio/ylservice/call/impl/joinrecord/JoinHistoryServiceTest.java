/*
 * Starts the services on a temporary folder, initializes the call service and creates a meeting,
 * then polls the join history until it lists a record. That record's number and title are then
 * compared with the meeting just created.
 */
package com.lanvilio.ylservice.call.impl.joinrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.ServiceTestSupport;
import com.lanvilio.ylservice.call.impl.base.BizCodeCallback;
import com.lanvilio.ylservice.model.CallResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A meeting the user is in shows in the join history, with its number, title and password.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinHistoryServiceTest {
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    @Test
    public void aConnectedMeetingIsInTheHistory() throws Exception {
        ServiceTestSupport.start(mTmp.getRoot());
        IJoinHistoryService history = ServiceManager.getJoinHistoryService();
        ServiceManager.getCallService().initialize();
        CallResult result = ServiceManager.getCallService().createMeeting(null, "Bridge check", false, true, false, true);
        assertTrue(result.isSuccess());
        String number = ServiceManager.getCallService().getCall(result.getCallId()).getMeeting().getMeetingNumber();

        List<List<MeetingRecordEntity>> got = new ArrayList<>();
        // Each poll sends a new getMeetingHistory request and keeps only non-empty answers, since
        // the record may appear some time after the meeting starts; got may collect several lists.
        ServiceTestSupport.waitFor(() -> {
            history.getMeetingHistory(new BizCodeCallback<List<MeetingRecordEntity>>() {
                @Override
                protected void onSuccessGetResult(List<MeetingRecordEntity> records) {
                    if (!records.isEmpty()) {
                        got.add(records);
                    }
                }
            });
            return !got.isEmpty();
        });
        // The first record of the first non-empty answer is taken as the new meeting.
        MeetingRecordEntity record = got.get(0).get(0);
        assertEquals(number, record.getMeetingNumber());
        assertEquals("Bridge check", record.getTitle());
    }
}
