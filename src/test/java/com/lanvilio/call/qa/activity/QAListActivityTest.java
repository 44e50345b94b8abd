package com.lanvilio.call.qa.activity;

import static com.lanvilio.call.MeetingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilio.aqua.meeting.MeetingFarSide;
import com.lanvilio.aqua.meeting.types.MeetingSetting;
import com.lanvilio.aqua.meeting.types.MemberRole;
import com.lanvilio.call.MeetingTestSupport;
import com.lanvilio.call.qa.fragment.AnsweredQAFragment;
import com.lanvilio.call.qa.fragment.UnansweredQAFragment;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Q&A in a webinar: the audience asks a question, and a host answers one, which then moves to the
 * answered tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QAListActivityTest {

    @After
    public void tearDown() {
        MeetingTestSupport.leave();
    }

    private static void enableQa(String number) {
        MeetingSetting setting = MeetingFarSide.getSetting(number);
        setting.setQaEnabled(true);
        MeetingFarSide.setSetting(number, setting);
        waitUntil(() -> ServiceManager.getActiveCall().getMeeting().isEnableQA());
    }

    /**
     * The texts of a tab's rows: questions and answers by content, buttons by their label.
     */
    private static List<String> rows(QAListActivity activity, Class<? extends Fragment> tab) {
        RecyclerView list = listOf(activity, tab);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.tv_content);
            TextView button = list.getChildAt(i).findViewById(R.id.tv_button);
            rows.add((content != null ? content : button).getText().toString());
        }
        return rows;
    }

    private static RecyclerView listOf(QAListActivity activity, Class<? extends Fragment> tab) {
        Fragment fragment = null;
        for (Fragment each : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(each)) {
                fragment = each;
            }
        }
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static void typeAndSend(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void audienceAsksAQuestion() {
        String number = MeetingTestSupport.joinWebinar("Q&A", MemberRole.AUDIENCE);
        enableQa(number);
        QAListActivity activity = Robolectric.buildActivity(QAListActivity.class).setup().get();
        View ask = activity.findViewById(R.id.tv_ask);
        assertEquals(View.VISIBLE, ask.getVisibility());

        ask.performClick();
        typeAndSend("When does the tour start?");
        waitUntil(() -> rows(activity, UnansweredQAFragment.class).contains("When does the tour start?"));
    }

    @Test
    public void hostAnswersAQuestion() {
        String number = MeetingTestSupport.joinWebinar("Q&A hosted", MemberRole.HOST);
        enableQa(number);
        int zoe = MeetingFarSide.join(number, "Zoe");
        MeetingFarSide.askQuestion(number, zoe, "Is it recorded?");
        QAListActivity activity = Robolectric.buildActivity(QAListActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_ask).getVisibility());
        waitUntil(() -> rows(activity, UnansweredQAFragment.class).contains("Is it recorded?"));

        // the row under the question is its Answer button
        listOf(activity, UnansweredQAFragment.class).getChildAt(1).performClick();
        typeAndSend("Yes, all of it");
        waitUntil(() -> rows(activity, UnansweredQAFragment.class).isEmpty());
        assertEquals("[Is it recorded?, Answer, Show 1 answers]", rows(activity, AnsweredQAFragment.class).toString());

        listOf(activity, AnsweredQAFragment.class).getChildAt(2).performClick();
        assertEquals("[Is it recorded?, Answer, Hide 1 answers, Yes, all of it]",
                rows(activity, AnsweredQAFragment.class).toString());
    }
}
