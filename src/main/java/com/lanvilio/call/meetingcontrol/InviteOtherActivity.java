/*
 * Screen for inviting an outside endpoint into the active meeting. The user picks a type from a
 * drop-down and enters an address, and the title bar's invite button sends it through the active
 * call's meeting API. invite() checks the input, the session and the selection, then dispatches on
 * the selected item's tag to one of the per-type methods, shows a toast with the outcome and
 * closes on success. The screen finishes itself when no call is busy, at creation or later, or
 * when the local user is moved to the lobby. Choosing a type changes the address hint and resets
 * the dual-stream switch and the RTMP section.
 */
package com.lanvilio.call.meetingcontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.adapter.CommonViewHolder;
import com.lanvilio.base.adapter.SimpleAdapter;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.base.view.ClearEditText;
import com.lanvilio.base.view.DropEditText;
import com.lanvilio.call.listener.CallSateListenerAdapter;
import com.lanvilio.call.listener.CallStateListener;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.module.common.call.ICallActivity;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingInviteType;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请H323/SIP/RTMP/云用户/Teams的页面
 */
public class InviteOtherActivity extends YlTitleBarActivity implements CompoundButton.OnCheckedChangeListener, ICallActivity {
    private static final String TAG = "InviteOtherActivity";
    /**
     * Tag values are stored in DropEditItem and switched on in invite(), so they must stay
     * distinct.
     */
    public static final int TAG_SIP = 0;
    public static final int TAG_H323 = 1;
    public static final int TAG_RMTP = 2;
    public static final int TAG_CLOUD_USER = 3;
    public static final int TAG_TEAMS = 4;
    private DropEditText mEdIpType;
    private ClearEditText mEdIp;
    private ClearEditText mEdDualStream;
    private Switch mDualStreamSwitch;
    private ViewGroup mRTMPContainer;
    /**
     * The active call is captured once at creation and used by every invite method.
     */
    private IHandlerGroup mApi;
    private List<DropEditItem> mIpTypeList;//邀请类型
    private SimpleAdapter<DropEditItem> mAdapter;
    private static boolean mCreate;

    /**
     * REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one. The
     * caller's onActivityResult receives requestCode.
     */
    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(context, InviteOtherActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        setContentView(R.layout.tk_invite_other_activity);
        mApi = ServiceManager.getActiveCall();
        mEdIp = findViewById(R.id.ed_ip);
        mEdIpType = findViewById(R.id.ed_type);
        mRTMPContainer = findViewById(R.id.rtmp_container);
        mDualStreamSwitch = findViewById(R.id.dual_steam_switch);
        mEdDualStream = findViewById(R.id.ed_dual_steam);
        mDualStreamSwitch.setOnCheckedChangeListener(this);
        // Starts with the switch off and both the dual-stream field and the RTMP section hidden.
        mDualStreamSwitch.setChecked(false);
        mEdDualStream.setVisibility(View.GONE);
        mRTMPContainer.setVisibility(View.GONE);
        initIpType();
        initToolBar();
        // Both listeners are registered before the busy check. onDestroy always removes them, so
        // even an immediate finish leaves the registrations balanced.
        CallUiController.getInstance().addUiStateChangeListener(mCallStateListener);
        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
        if (!CallUiController.getInstance().isBusy()) {
            YLog.i(TAG, "finish when not talking!");
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallUiController.getInstance().removeUiStateChangeListener(mCallStateListener);
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);

    }

    private void initToolBar() {
        setTitle(getString(R.string.tk_invite_ip));
        setTitleBarDrawable(1, 0, 0);
        // Slot indices 2 and 1 are used for both the text and the click listeners, so each label
        // and its action share a slot.
        setTitleBarText(2, R.string.tk_meeting_invite);
        setTitleBarText(1, R.string.bs_cancel);
        setTitleBarOnClickListener(2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite();
            }
        });
        setTitleBarOnClickListener(1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void invite() {
        // Stays false if the tag matches no case, which gives the failure toast.
        boolean result = false;
        // An empty address returns silently, with no toast.
        if (TextUtils.isEmpty(mEdIp.getText())) {
            return;
        }
        // Without a session there is nothing to invite into, so the screen closes.
        if (mApi.getCall().getSession() == null) {
            finish();
            return;
        }

        // With no selected item, invite() returns without a toast.
        DropEditItem dropEditItem = (DropEditItem) mEdIpType.getSelectItem();
        if (dropEditItem == null) {
            return;
        }

        switch (dropEditItem.getTag()) {
            case TAG_H323:
                result = inviteH323();
                break;
            case TAG_SIP:
                result = invitSip();
                break;
            case TAG_RMTP:
                result = inviteRtmp();
                break;
            case TAG_CLOUD_USER:
                result = inviteCloud();
                break;
            case TAG_TEAMS:
                result = inviteTeams();
                break;

        }
        // Each per-type method returns true once it has handed the request to the meeting API with
        // no callback. The success toast therefore reports that the request was issued.
        if (result) {
            ToastUtil.toast(AppWrapper.getApp(), "邀请成功！");
            finish();
        } else {
            ToastUtil.toast(AppWrapper.getApp(), "邀请失败！");
        }
    }

    private boolean inviteH323() {
        String ip = "h323:" + mEdIp.getText().toString();
        YLog.i(TAG, "invite H323 : h323:" + ip);
        mApi.getMeeting().invite(ip, MeetingInviteType.H323, null);
        return true;
    }

    private boolean inviteCloud() {
        // Cloud users are invited as SIP with a "sip:" prefix, e.g. "user01" becomes "sip:user01".
        String ip = "sip:" + mEdIp.getText().toString();
        YLog.i(TAG, "invite Cloud : " + ip);
        mApi.getMeeting().invite(ip, MeetingInviteType.SIP, null);
        return true;
    }

    private boolean invitSip() {
        // SIP passes the text exactly as typed, with no prefix added.
        String ip = mEdIp.getText().toString();
        mApi.getMeeting().invite(ip, MeetingInviteType.SIP, null);
        return true;
    }

    private boolean inviteRtmp() {
        String ip = mEdIp.getText().toString();
        String secondStream = mEdDualStream.getText().toString();
        YLog.i(TAG, "invite rtmp firstStreamUri : " + ip);
        YLog.i(TAG, "invite rtmp secondStreamUri : " + secondStream);
        // The single address is wrapped in a list for the list-taking invite overload, with type
        // SUBJECTID.
        List<String> list = new ArrayList<>();
        list.add(ip);
        mApi.getMeeting().invite(list, MeetingInviteType.SUBJECTID, null);

        return true;
    }

    private boolean inviteTeams() {
        // The text is passed unchanged with type TEAMS.
        String ip = mEdIp.getText().toString();
        mApi.getMeeting().invite(ip, MeetingInviteType.TEAMS, null);
        return true;
    }

    private void initIpType() {
        // Order decides the initial choice: the cloud user entry comes first, then SIP, then
        // TAG_TEAMS only when the Oem flag equals 1.
        mIpTypeList = new ArrayList<>();
        mIpTypeList.add(new DropEditItem().setValue(getString(R.string.tk_meet_invite_type_extra_user)).setTag(TAG_CLOUD_USER));
        mIpTypeList.add(new DropEditItem().setValue(getString(R.string.tk_meet_invite_type_sip)).setTag(TAG_SIP));
        if (Oem.getInstance().getTeamsInviteEnable() == 1) {
            mIpTypeList.add(new DropEditItem().setValue(getString(R.string.tk_meet_invite_type_teams)).setTag(TAG_TEAMS));
        }

        // This hint matches the cloud user entry, which is shown as the first selection.
        mEdIp.setHint(getResources().getString(R.string.tk_invite_extranet_user));

        mAdapter = new SimpleAdapter<DropEditItem>(this, R.layout.tk_invite_other_item) {
            @Override
            public void convert(CommonViewHolder holder, DropEditItem item) {
                holder.setText(R.id.account_text, item.getValue());
            }
        };
        mAdapter.setData(mIpTypeList);
        mEdIpType.setAdapter(mAdapter);
        // get(0) always has an item, since at least two entries are added above.
        mEdIpType.setText(mIpTypeList.get(0).getValue());
        // Not editable, so the type can only be chosen from the drop-down list.
        mEdIpType.setEditable(false);
        mEdIpType.setTvClearAllVisiable(View.GONE);
        mEdIpType.setDropEditListener(mDropEditListener);
    }

    private DropEditText.DropEditListener mDropEditListener = new DropEditText.DropEditListener() {

        @Override
        public void onWindowShow() {

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DropEditItem dropEditItem = (DropEditItem) parent.getAdapter().getItem(position);
            if (mEdIpType != null) {
                mEdIpType.setText(dropEditItem.getValue());
            }

            // Every branch except RTMP unchecks the switch, which also hides the dual-stream field
            // through onCheckedChanged, and hides the RTMP section. The RTMP branch only changes
            // the hint.
            if (dropEditItem.getTag() == TAG_H323) {
                mEdIp.setHint(getResources().getString(R.string.tk_meeting_invite_h323_hint));
                mDualStreamSwitch.setChecked(false);
                mRTMPContainer.setVisibility(View.GONE);
            } else if (dropEditItem.getTag() == TAG_SIP) {
                mEdIp.setHint(getResources().getString(R.string.tk_meeting_invite_sip_hint));
                mDualStreamSwitch.setChecked(false);
                mRTMPContainer.setVisibility(View.GONE);
            } else if (dropEditItem.getTag() == TAG_RMTP) {
                mEdIp.setHint(getResources().getString(R.string.tk_invite_rtmp_hint));
            } else if (dropEditItem.getTag() == TAG_CLOUD_USER) {
                mEdIp.setHint(getResources().getString(R.string.tk_invite_extranet_user));
                mDualStreamSwitch.setChecked(false);
                mRTMPContainer.setVisibility(View.GONE);
            } else if (dropEditItem.getTag() == TAG_TEAMS) {
                mEdIp.setHint(getResources().getString(R.string.tk_invite_teams));
                mDualStreamSwitch.setChecked(false);
                mRTMPContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClearAll() {

        }

        @Override
        public void onTextChange(CharSequence s, int start, int before, int count) {
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The dual-stream field is visible only while the switch is checked.
        if (buttonView == mDualStreamSwitch) {
            if (isChecked) {
                mEdDualStream.setVisibility(View.VISIBLE);
            } else {
                mEdDualStream.setVisibility(View.GONE);
            }
        }
    }

    private boolean enableH323Invite() {
        return true;
    }

    private boolean enableRtmpInvite() {
        return true;
    }

    /**
     * Pairs the display text with a type tag. The setters return this, so entries can be built in
     * one chained expression as in initIpType.
     */
    static class DropEditItem {

        private String value;
        private int tag;

        public static DropEditItem create() {
            return new DropEditItem();
        }

        public String getValue() {
            return value;
        }

        public DropEditItem setValue(String value) {
            this.value = value;
            return this;
        }

        public int getTag() {
            return tag;
        }

        public DropEditItem setTag(int tag) {
            this.tag = tag;
            return this;
        }
    }

    private CallStateListener mCallStateListener = new CallSateListenerAdapter() {
        @Override
        public void onMeetingStateChange(MeetingState state) {
            // Closes the screen once a meeting state change leaves no call busy.
            if (!CallUiController.getInstance().isBusy()) {
                finish();
            }
        }

    };

    private final IMeetingListener mMeetingListener = new MeetingLsnAdapter() {
        @Override
        public void onSelfLobbyChange(int talkId, boolean isInLobby) {
            // Being moved to the lobby closes this screen; leaving the lobby does nothing.
            if (isInLobby) {
                finish();
            }
        }
    };

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
