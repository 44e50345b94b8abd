/*
 * Runs a member search over the active meeting from a single text field. Each change to the
 * trimmed key stores it in mKey and triggers mGetConfMemberListTask. That task sends up to three
 * searches (lobby, audience, and host/co-host/attendee), each filling its own list and finished
 * flag. Results show only when every flag is set and the key has not changed since the run began;
 * the screen then shows either a no-data message or the three lists in an embedded
 * MemberListFragment. The cancel button first clears a non-empty key and closes the screen only
 * once the key is empty.
 */
package com.lanvilio.call.meetingcontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.ThrottleTask;
import com.lanvilio.call.meetingcontrol.memberlist.MemberListFragment;
import com.lanvilio.module.common.call.ICallActivity;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingSimpleMemberInfo;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

public class SearchMemberActivity extends BaseMemberListActivity implements ICallActivity {
    /**
     * One object serves as both the key field's text watcher and the cancel click listener, so
     * onDestroy can detach the same instance that onCreateCustom attached.
     */
    private final ListenerWrapper mListenerWrapper = new ListenerWrapper();
    /**
     * Last trimmed key acted on. It starts empty, so blank input never starts a search, and the
     * search task reads it both at the start of a run and when each reply arrives.
     */
    private String mKey = "";
    private MemberListFragment mListFragment;
    private EditText mEditText;
    private TextView mTvNoData;


    /**
     * REORDER_TO_FRONT brings an existing instance of this screen forward instead of stacking a
     * second one.
     */
    public static void start(Activity act) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(act, SearchMemberActivity.class);
        act.startActivity(intent);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        setContentView(R.layout.tk_conference_search_activity);
        findViewById(R.id.title_bar).setVisibility(View.GONE);
        mTvNoData = findViewById(R.id.tv_noData);
        mListFragment = new MemberListFragment();
        mListFragment.showGroupItemBt(false);
        mListFragment.setItemCallback(getItemClickCallback());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_fragment, mListFragment);
        // commitAllowingStateLoss lets the fragment add go through even after the activity state
        // is saved, at the cost of that add not being restored.
        ft.commitAllowingStateLoss();
        findViewById(R.id.cancel).setOnClickListener(mListenerWrapper);
        mEditText = findViewById(R.id.key_edit);
        mEditText.addTextChangedListener(mListenerWrapper);
        mEditText.requestFocus();
    }

    private class ListenerWrapper implements TextWatcher, View.OnClickListener {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 相同关键字不重复查询
            String key = s.toString().trim();
            // The comparison happens after trimming, so going from "ann" to "ann " starts no new
            // search.
            if (key != null && !key.equals(mKey)) {
                mKey = key;
                if (!TextUtils.isEmpty(mKey)) {
                    YLog.i("MeetingControlMember", "search key:" + mKey);
                    mGetConfMemberListTask.trigger();
                } else {
                    // An emptied field clears the list instead of searching with a blank key.
                    mListFragment.clear();
                }
            }

            // Hides the no-data text whenever the key is empty, even on edits that leave the
            // stored key unchanged.
            if (TextUtils.isEmpty(mKey)) {
                mTvNoData.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.cancel) {
                // With a key, the first tap clears the field, which goes through onTextChanged to
                // reset mKey and clear the list; a second tap on the empty field closes the
                // screen.
                if (TextUtils.isEmpty(mKey)) {
                    finish();
                } else {
                    if (mEditText != null) {
                        mEditText.setText("");
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEditText != null) {
            mEditText.removeTextChangedListener(mListenerWrapper);
        }
    }

    @Override
    protected void fullRefresh() {
        super.fullRefresh();
        // After the base refresh, reruns the search with the current mKey so results match the
        // refreshed member state.
        mGetConfMemberListTask.trigger();
    }


    /**
     * Slots in each run's finished-flag array; each search callback sets only its own slot.
     */
    public static final int SEARCH_INDEX_PARTICIPANT = 0;
    public static final int SEARCH_INDEX_LOBBY = 1;
    public static final int SEARCH_INDEX_AUDIENCE = 2;
    private final ThrottleTask mGetConfMemberListTask = new ThrottleTask(new Runnable() {
        @Override
        public void run() {
            // Flags and lists are fresh for every run, so replies from an older run never land in
            // a newer run's lists.
            final boolean[] searchFinished = new boolean[3];
            searchFinished[SEARCH_INDEX_PARTICIPANT] = false;
            // A non-host never searches the lobby, so that slot starts finished; a host must wait
            // for all three replies before anything shows.
            searchFinished[SEARCH_INDEX_LOBBY] = !mMemberAction.getSelfIsHoster();
            searchFinished[SEARCH_INDEX_AUDIENCE] = false;
            final List<MeetingSimpleMemberInfo> participantList = new ArrayList<MeetingSimpleMemberInfo>();
            final List<MeetingSimpleMemberInfo> lobbyList = new ArrayList<MeetingSimpleMemberInfo>();
            final List<MeetingSimpleMemberInfo> audienceList = new ArrayList<MeetingSimpleMemberInfo>();
            // Captures this run's key. Each reply is dropped if mKey has changed since, e.g. a run
            // for "an" that finishes after the key became "ann" updates nothing.
            final String searchKey = mKey;
            if (mMemberAction.getSelfIsHoster()) {
                // Host-only search, called with true and no role list; its results fill lobbyList.
                ServiceManager.getActiveCall().getMeeting().searchSimpleMembers(mKey, true, new CallBack<List<MeetingSimpleMemberInfo>, BizCodeModel>() {
                    @Override
                    public void onSuccess(List<MeetingSimpleMemberInfo> data) {
                        searchFinished[SEARCH_INDEX_LOBBY] = true;
                        lobbyList.addAll(data);
                        if (searchKey.equals(mKey)) {
                            updateSearchList(searchFinished, participantList, lobbyList, audienceList);
                        }
                    }

                    @Override
                    public void onFailure(BizCodeModel bizCodeModel) {
                        super.onFailure(bizCodeModel);
                    }
                });
            }
            // Search limited to the AUDIENCE role; results fill audienceList.
            ServiceManager.getActiveCall().getMeeting().searchSimpleMembers(mKey, false, new CallBack<List<MeetingSimpleMemberInfo>, BizCodeModel>() {
                @Override
                public void onSuccess(List<MeetingSimpleMemberInfo> data) {
                    searchFinished[SEARCH_INDEX_AUDIENCE] = true;
                    audienceList.addAll(data);
                    if (searchKey.equals(mKey)) {
                        updateSearchList(searchFinished, participantList, lobbyList, audienceList);
                    }
                }

                @Override
                public void onFailure(BizCodeModel bizCodeModel) {
                    super.onFailure(bizCodeModel);
                }
            }, MeetingMemberRole.AUDIENCE);
            // One call covers the co-host, host and attendee roles together and fills
            // participantList.
            ServiceManager.getActiveCall().getMeeting().searchSimpleMembers(mKey, false, new CallBack<List<MeetingSimpleMemberInfo>, BizCodeModel>() {

                @Override
                public void onSuccess(List<MeetingSimpleMemberInfo> data) {
                    searchFinished[SEARCH_INDEX_PARTICIPANT] = true;
                    participantList.addAll(data);
                    if (searchKey.equals(mKey)) {
                        updateSearchList(searchFinished, participantList, lobbyList, audienceList);
                    }
                }

                @Override
                public void onFailure(BizCodeModel bizCodeModel) {
                    super.onFailure(bizCodeModel);
                }
            }, MeetingMemberRole.CO_HOST, MeetingMemberRole.HOST, MeetingMemberRole.ATTENDEE);
        }

        // This runs after every callback whose run key is still current, but acts only on the last one to finish. If all lists are
        // empty, it shows the no-data text with the key; otherwise it hands all three lists to the
        // fragment.
        private void updateSearchList(boolean[] searchFinished, List<MeetingSimpleMemberInfo> participantList, List<MeetingSimpleMemberInfo> lobbyList, List<MeetingSimpleMemberInfo> audienceList) {
            if (searchFinished[SEARCH_INDEX_PARTICIPANT] &&
                    searchFinished[SEARCH_INDEX_LOBBY] &&
                    searchFinished[SEARCH_INDEX_AUDIENCE]) {
                if (participantList.size() == 0 && lobbyList.size() == 0 && audienceList.size() == 0) {
                    mTvNoData.setText(getString(R.string.tk_member_list_search_no_data, mKey));
                    mTvNoData.setVisibility(View.VISIBLE);
                } else {
                    mListFragment.setSearchListData(participantList, lobbyList, audienceList);
                    mTvNoData.setVisibility(View.GONE);
                }
            }
        }
    });
}
