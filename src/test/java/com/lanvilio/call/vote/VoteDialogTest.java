package com.lanvilio.call.vote;

import static com.lanvilio.call.MeetingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvilio.aqua.meeting.MeetingFarSide;
import com.lanvilio.aqua.meeting.types.MeetingSetting;
import com.lanvilio.call.MeetingCallActivity;
import com.lanvilio.call.MeetingTestSupport;
import com.lanvilio.yltalk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A vote the host opens comes up on the meeting screen; the local member votes and sees the
 * counts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoteDialogTest {

    @After
    public void tearDown() {
        MeetingTestSupport.leave();
    }

    @Test
    public void aMemberVotesAndSeesTheCounts() {
        String number = MeetingTestSupport.joinMeeting("Vote", false);
        MeetingSetting setting = MeetingFarSide.getSetting(number);
        setting.setVoteEnabled(true);
        MeetingFarSide.setSetting(number, setting);
        Robolectric.buildActivity(MeetingCallActivity.class).setup();

        MeetingFarSide.startVote(number, "Lunch at noon?", Arrays.asList("Yes", "No"));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VoteDialog && ShadowDialog.getLatestDialog().isShowing());
        VoteDialog dialog = (VoteDialog) ShadowDialog.getLatestDialog();
        assertEquals("Lunch at noon?", ((TextView) dialog.findViewById(R.id.tv_vote_title)).getText().toString());
        RadioGroup options = dialog.findViewById(R.id.rg_options);
        assertEquals(2, options.getChildCount());

        options.getChildAt(1).performClick();
        dialog.findViewById(R.id.tv_submit).performClick();
        LinearLayout results = dialog.findViewById(R.id.ll_results);
        waitUntil(() -> results.getChildCount() == 2);
        List<String> counts = new ArrayList<>();
        for (int i = 0; i < results.getChildCount(); i++) {
            counts.add(((TextView) results.getChildAt(i)).getText().toString());
        }
        assertEquals("[Yes: 0, No: 1]", counts.toString());
    }
}
