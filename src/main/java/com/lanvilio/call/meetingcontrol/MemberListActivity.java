/*
 * Hosts the member list fragment of the active meeting and fills it from three member searches on
 * the active call's meeting: the lobby (asked only when the local member is host), the audience,
 * and the host, co-host and attendee roles. Each search's callback adds its results to its own
 * list and counts down a shared counter. The last callback to arrive hands all three lists to the
 * fragment at once. Row clicks go to the callback from getItemClickCallback, and the title bar's
 * search text opens SearchMemberActivity.
 */
package com.lanvilio.call.meetingcontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.call.meetingcontrol.memberlist.MemberListFragment;
import com.lanvilio.module.common.call.ICallActivity;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingSimpleMemberInfo;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of the meeting: participants with their roles and states, the lobby (for hosts) and
 * the audience. A tap on a member opens its controls, the participants' "more" the meeting-wide
 * ones; the title bar leads to the search. The list follows every member change.
 */
public class MemberListActivity extends BaseMemberListActivity implements ICallActivity {

    private MemberListFragment mListFragment;

    /**
     * Opened for a result with REORDER_TO_FRONT, so an instance already in the task is brought
     * forward rather than stacked again.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(activity, MemberListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        setContentView(R.layout.tk_member_list_activity);
        setTitle(R.string.tk_member_list_title);
        setTitleBarText(2, R.string.tk_member_search);
        setTitleBarOnClickListener(2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchMemberActivity.start(MemberListActivity.this);
            }
        });
        // The fragment is set here before fullRefresh is called, so the done runnable finds
        // mListFragment; commitAllowingStateLoss does not throw if the state was already saved, at
        // the risk of losing the transaction.
        mListFragment = new MemberListFragment();
        mListFragment.showGroupItemBt(true);
        mListFragment.setItemCallback(getItemClickCallback());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_fragment, mListFragment);
        ft.commitAllowingStateLoss();
        fullRefresh();
    }

    /**
     * Loads the three groups (the lobby only for hosts) and shows them once all have come.
     */
    @Override
    protected void fullRefresh() {
        super.fullRefresh();
        final boolean isHoster = mMemberAction.getSelfIsHoster();
        final List<MeetingSimpleMemberInfo> participants = new ArrayList<>();
        final List<MeetingSimpleMemberInfo> lobby = new ArrayList<>();
        final List<MeetingSimpleMemberInfo> audience = new ArrayList<>();
        // One-element array so the anonymous Runnable can count down; it starts at the number of
        // searches issued. Failures count too, so a non-host starts at 2, the audience and
        // participant callbacks bring it to 1 and then 0, and the lobby list stays empty.
        final int[] pending = new int[]{isHoster ? 3 : 2};
        final Runnable done = new Runnable() {
            @Override
            public void run() {
                pending[0]--;
                // Only the callback that brings the count to zero shows the data, and nothing is
                // shown once the activity is finishing.
                if (pending[0] == 0 && !isFinishing()) {
                    mListFragment.setSearchListData(participants, lobby, audience);
                }
            }
        };
        if (isHoster) {
            ServiceManager.getActiveCall().getMeeting().searchSimpleMembers("", true, collect(lobby, done));
        }
        ServiceManager.getActiveCall().getMeeting().searchSimpleMembers("", false, collect(audience, done),
                MeetingMemberRole.AUDIENCE);
        ServiceManager.getActiveCall().getMeeting().searchSimpleMembers("", false, collect(participants, done),
                MeetingMemberRole.HOST, MeetingMemberRole.CO_HOST, MeetingMemberRole.ATTENDEE);
    }

    /**
     * Null data adds nothing, but success and failure both run done, so one failed search leaves
     * its group empty instead of holding the whole list back.
     */
    private CallBack<List<MeetingSimpleMemberInfo>, BizCodeModel> collect(final List<MeetingSimpleMemberInfo> into,
                                                                        final Runnable done) {
        return new CallBack<List<MeetingSimpleMemberInfo>, BizCodeModel>(getReleasable()) {
            @Override
            public void onSuccess(List<MeetingSimpleMemberInfo> data) {
                if (data != null) {
                    into.addAll(data);
                }
                done.run();
            }

            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                done.run();
            }
        };
    }
}
