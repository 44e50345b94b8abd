/*
 * Lets the meeting host choose what attendees may chat: one of four permission types picked from
 * rows, and, in a webinar, whether the audience may use group chat. Current values are read from
 * mChatAction and drawn by updateCurItems, which runs once from initData and again on each
 * chat-setting change reported by the meeting listener. Taps and switch changes go through a host
 * check and then send one request at a time. The listener is added in onCreateCustom and removed
 * in onDestroy, and it closes the screen when the meeting ends or the user is moved to the lobby.
 */
package com.lanvilio.call.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.action.MeetingAction;
import com.lanvilio.call.action.MeetingChatAction;
import com.lanvilio.call.action.MeetingMemberAction;
import com.lanvilio.module.common.call.ICallActivity;
import com.lanvilio.module.common.utils.ErrorUtils;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingChatSetting;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingFinishEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.yltalk.R;

public class ChatPermissionActivity extends YlTitleBarActivity implements View.OnClickListener, ICallActivity {

    /**
     * mChatAction both supplies the stored chat settings and sends changes; mMemberAction is used
     * only to check whether the current user is host.
     */
    private final MeetingChatAction mChatAction = new MeetingChatAction();
    private final MeetingMemberAction mMemberAction = new MeetingMemberAction();

    /**
     * Attendee section label, switched to the panelists text in the webinar layout.
     */
    private TextView mTvPanelist;
    /**
     * Each row pairs with an ImageView check mark; updateCurItems keeps at most one mark visible.
     */
    private View mLlAllowGroupAndPrivate;
    private ImageView mIvAllowGroupAndPrivate;
    private View mLlOnlyAllowGroup;
    private ImageView mIvOnlyAllowGroup;
    private View mLlOnlyAllowChatToHost;
    private ImageView mIvOnlyAllowChatToHost;
    private View mLlForbidAllChat;
    private ImageView mIvForbidAllChat;

    /**
     * Audience switch and its label and row are shown only in the webinar branch of initData.
     */
    private Switch mSwAllowGroup;
    private View mTvAudience;
    private View mLlAllowGroup;

    /**
     * Each flag is true while its request is pending and is cleared in both onSuccess and
     * onFailure, so a second change in that time sends nothing.
     */
    private boolean mModifyingAudiencePermission = false;
    private boolean mModifyingAttenderPermission = false;

    /**
     * Starts the screen with no extras; everything it shows comes from the chat and member
     * actions.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ChatPermissionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_chat_permission);

        mTvPanelist = findViewById(R.id.tv_attendee);
        mLlAllowGroupAndPrivate = findViewById(R.id.ll_allowGroupAndPrivate);
        mIvAllowGroupAndPrivate = findViewById(R.id.iv_allowGroupAndPrivate);
        mLlOnlyAllowGroup = findViewById(R.id.ll_onlyAllowGroup);
        mIvOnlyAllowGroup = findViewById(R.id.iv_onlyAllowGroup);
        mLlOnlyAllowChatToHost = findViewById(R.id.ll_onlyAllowChatToHost);
        mIvOnlyAllowChatToHost = findViewById(R.id.iv_onlyAllowChatToHost);
        mLlForbidAllChat = findViewById(R.id.ll_allDisabledChat);
        mIvForbidAllChat = findViewById(R.id.iv_allForbidChat);

        mSwAllowGroup = findViewById(R.id.sw_allowGroup);
        mTvAudience = findViewById(R.id.tv_audience);
        mLlAllowGroup = findViewById(R.id.ll_allowGroup);

        // initData draws the current settings before the listener is added, so later changes
        // arrive through onChatSettingChanged.
        initData();
        ServiceManager.getCallService().addMeetingListener(mIMeetingListener);
    }




    private void initData() {
        MeetingAction meetingAction = new MeetingAction();
        // The audience controls appear only when the meeting is a webinar and Oem.isNoShowGuest is
        // false; otherwise they are hidden and the title changes.
        if (meetingAction.isWebinar() && !Oem.getInstance().isNoShowGuest()) {
            mTvPanelist.setText(R.string.tk_panelists);
            mTvAudience.setVisibility(View.VISIBLE);
            mLlAllowGroup.setVisibility(View.VISIBLE);
            setTitle(R.string.tk_meeting_allow_chat);
        } else {
            mTvAudience.setVisibility(View.GONE);
            mLlAllowGroup.setVisibility(View.GONE);
            setTitle(R.string.tk_chat_permission_setting);
        }
        mLlAllowGroupAndPrivate.setOnClickListener(this);
        mLlOnlyAllowGroup.setOnClickListener(this);
        mLlOnlyAllowChatToHost.setOnClickListener(this);
        mLlForbidAllChat.setOnClickListener(this);
        mSwAllowGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A change that matches the stored value needs no request.
                if (isChecked == mChatAction.getAudienceGroupChatAvailable()) {
                    return;
                }
                // The switch has already flipped when this check runs, so it is turned back to
                // the stored value before returning.
                if (!mMemberAction.getSelfIsHoster()) {
                    ToastUtil.toast(ChatPermissionActivity.this, R.string.only_host_can_set);
                    buttonView.setChecked(!isChecked);
                    return;
                }
                // While a request is pending the switch is also made unclickable, and both
                // callbacks make it clickable again.
                if (!mModifyingAudiencePermission) {
                    mModifyingAudiencePermission = true;
                    mSwAllowGroup.setClickable(false);
                    showLoading();
                    // The switch keeps the requested position while waiting; only onFailure shows
                    // the error message from the BizCodeModel.
                    mChatAction.setAudienceGroupChatAvailable(isChecked, new CallBack<Void, BizCodeModel>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            mModifyingAudiencePermission = false;
                            mSwAllowGroup.setClickable(true);
                            hideLoading();
                        }

                        @Override
                        public void onFailure(BizCodeModel bizCodeModel) {
                            mModifyingAudiencePermission = false;
                            mSwAllowGroup.setClickable(true);
                            hideLoading();
                            ToastUtil.toast(ChatPermissionActivity.this, ErrorUtils.getBizCodeMessage(bizCodeModel));
                        }
                    });
                }
            }
        });
        updateCurItems();
    }

    /**
     * Maps the stored attendee type to its check mark: 1 all chat, 2 group only, 3 chat to host
     * only, 4 chat disabled. For type 3 only mIvOnlyAllowChatToHost is shown. Any other value
     * leaves the marks as they were.
     */
    private void updateCurItems() {
        int attenderChatPermissionType = mChatAction.getAttenderChatPermissionType();
        switch (attenderChatPermissionType){
            case 1:
                mIvAllowGroupAndPrivate.setVisibility(View.VISIBLE);
                mIvOnlyAllowGroup.setVisibility(View.GONE);
                mIvOnlyAllowChatToHost.setVisibility(View.GONE);
                mIvForbidAllChat.setVisibility(View.GONE);
                break;
            case 2:
                mIvAllowGroupAndPrivate.setVisibility(View.GONE);
                mIvOnlyAllowGroup.setVisibility(View.VISIBLE);
                mIvOnlyAllowChatToHost.setVisibility(View.GONE);
                mIvForbidAllChat.setVisibility(View.GONE);
                break;
            case 3:
                mIvAllowGroupAndPrivate.setVisibility(View.GONE);
                mIvOnlyAllowGroup.setVisibility(View.GONE);
                mIvOnlyAllowChatToHost.setVisibility(View.VISIBLE);
                mIvForbidAllChat.setVisibility(View.GONE);
                break;
            case 4:
                mIvAllowGroupAndPrivate.setVisibility(View.GONE);
                mIvOnlyAllowGroup.setVisibility(View.GONE);
                mIvOnlyAllowChatToHost.setVisibility(View.GONE);
                mIvForbidAllChat.setVisibility(View.VISIBLE);
                break;

        }
        boolean audienceGroupChatAvailable = mChatAction.getAudienceGroupChatAvailable();
        // If the value differs, setChecked fires the listener set in initData, which ignores a
        // value that matches the stored one.
        mSwAllowGroup.setChecked(audienceGroupChatAvailable);
    }

    /**
     * Row ids map to the same type numbers 1 to 4 that updateCurItems reads back.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_allowGroupAndPrivate) {
            setAttenderChatPermission(1);

        } else if (id == R.id.ll_onlyAllowGroup) {
            setAttenderChatPermission(2);

        } else if (id == R.id.ll_onlyAllowChatToHost) {
            setAttenderChatPermission(3);

        } else if (id == R.id.ll_allDisabledChat) {
            setAttenderChatPermission(4);

        }
    }

    /**
     * The check marks are not changed here; they are redrawn by updateCurItems only when
     * onChatSettingChanged reports the new setting.
     */
    private void setAttenderChatPermission(int type) {
        // A non-host gets a toast, and no loading indicator or request follows.
        if (!mMemberAction.getSelfIsHoster()) {
            ToastUtil.toast(ChatPermissionActivity.this, R.string.only_host_can_set);
            return;
        }
        // A tap while a request is pending is dropped without a message.
        if (!mModifyingAttenderPermission) {
            mModifyingAttenderPermission = true;
            showLoading();
            mChatAction.setAttenderChatPermission(type, new CallBack<Void, BizCodeModel>() {
                @Override
                public void onSuccess(Void aVoid) {
                    mModifyingAttenderPermission = false;
                    hideLoading();
                }

                @Override
                public void onFailure(BizCodeModel bizCodeModel) {
                    mModifyingAttenderPermission = false;
                    hideLoading();
                    ToastUtil.toast(ChatPermissionActivity.this, ErrorUtils.getBizCodeMessage(bizCodeModel));
                }
            });
        }
    }

    /**
     * Unlike the callbacks above, this one only hides loading and shows the error; it does not
     * touch either modifying flag.
     */
    private CallBack<Void, BizCodeModel> getCallback() {
        return new CallBack<Void, BizCodeModel>() {
            @Override
            public void onSuccess(Void aVoid) {
                hideLoading();
            }

            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                hideLoading();
                ToastUtil.toast(ChatPermissionActivity.this, ErrorUtils.getBizCodeMessage(bizCodeModel));
            }
        };
    }

    /**
     * Three finish events close the screen, as does entering the lobby, reported either by
     * onSelfLobbyChange or by onSelfInfoChange.
     */
    private final IMeetingListener mIMeetingListener = new MeetingLsnAdapter() {
        @Override
        public void onMeetingFinished(int cid, int bizCode, String message, MeetingFinishEntity meetingFinishEntity) {
            finish();
        }

        @Override
        public void onMeetingFinishedByConflict(int cid, int bizCode, String message, String hostId) {
            finish();
        }

        @Override
        public void onMeetingFinishedByBeforeHost(int cid, int bizCode, String message, int seconds) {
            finish();
        }

        @Override
        public void onSelfLobbyChange(int cid, boolean inLobby) {
            if (inLobby) {
                finish();
            }
        }

        @Override
        public void onSelfInfoChange(int cid, MeetingMemberInfo oldInfo, MeetingMemberInfo newInfo) {
            if (newInfo.getInLobby()) {
                finish();
            }
        }

        @Override
        public void onChatSettingChanged(int cid, MeetingChatSetting oldSetting, MeetingChatSetting newSetting) {
            // Redraws both the check marks and the switch from the stored values, not from
            // oldSetting or newSetting.
            updateCurItems();
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops finish and redraw calls reaching a destroyed activity.
        ServiceManager.getCallService().removeMeetingListener(mIMeetingListener);
    }
}
