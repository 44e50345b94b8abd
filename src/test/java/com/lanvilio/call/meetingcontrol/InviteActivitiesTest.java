package com.lanvilio.call.meetingcontrol;

import static com.lanvilio.call.MeetingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilio.aqua.meeting.MeetingFarSide;
import com.lanvilio.aqua.meeting.types.InviteInfo;
import com.lanvilio.call.MeetingTestSupport;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingInviteType;
import com.lanvilio.ylservice.model.InviteInfoModel;
import com.lanvilio.yltalk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Inviting terminals: in a meeting, from the member list's controls to the invite screen and on to
 * the meeting; before a meeting, picking the terminals a new meeting will invite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InviteActivitiesTest {

    @After
    public void tearDown() {
        MeetingTestSupport.leave();
    }

    private static boolean invited(String number, String value) {
        for (InviteInfo invite : MeetingFarSide.getInvited(number)) {
            if (value.equals(invite.getValue())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void memberListInvitesACloudUserIntoTheMeeting() {
        String number = MeetingTestSupport.joinMeeting("Invite", true);
        MemberListActivity list = Robolectric.buildActivity(MemberListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitUntil(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            return rows.getChildCount() > 0;
        });
        rows.getChildAt(0).findViewById(R.id.more).performClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("Invite other terminals".equals(menu.getAdapter().getItem(i).toString())) {
                menu.performItemClick(null, i, i);
            }
        }

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(InviteOtherActivity.class.getName(), next.getComponent().getClassName());
        InviteOtherActivity invite = Robolectric.buildActivity(InviteOtherActivity.class, next).setup().get();
        ((EditText) invite.findViewById(R.id.ed_ip)).setText("1001@sip.example.com");
        invite.getTitleBarDelegate().getTitleBarView(2).performClick();
        waitUntil(() -> invited(number, "sip:1001@sip.example.com"));
        assertTrue(invite.isFinishing());
    }

    @Test
    public void picksTheTerminalsForANewMeeting() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        InviteThirdClientActivity.meetingNowInvite(caller, null, 201);
        Intent next = shadowOf(caller).getNextStartedActivity();
        ActivityController<InviteThirdClientActivity> controller =
                Robolectric.buildActivity(InviteThirdClientActivity.class, next).setup();
        InviteThirdClientActivity activity = controller.get();

        activity.findViewById(R.id.rb_h323).performClick();
        EditText address = activity.findViewById(R.id.et_address);
        address.setText("10.0.0.5");
        activity.findViewById(R.id.tv_add).performClick();
        address.setText("10.0.0.6");
        activity.findViewById(R.id.tv_add).performClick();
        activity.getTitleBarDelegate().getTitleBarView(2).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        InviteInfoModel model = shadow.getResultIntent().getParcelableExtra("extra_arg1");
        assertEquals("[h323:10.0.0.5, h323:10.0.0.6]", model.getContacts().toString());
        assertEquals(MeetingInviteType.H323, model.getInviteType());
    }
}
