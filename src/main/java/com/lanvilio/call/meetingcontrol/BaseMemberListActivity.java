/*
 * Base screen for meeting member lists. On creation it builds the control dialog around the click
 * event that EventFactory supplies, and registers a meeting listener with the call service;
 * onDestroy removes that listener and releases both action helpers. Subclasses get an item click
 * callback that sends row taps either to the control dialog or to the lobby allow and refuse
 * actions. They also override fullRefresh, which the listener calls on member list, self state and
 * media setting changes. The listener closes the screen when the meeting finishes, or when the
 * local user is moved to the lobby or becomes an audience member.
 */
package com.lanvilio.call.meetingcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.call.action.MeetingAction;
import com.lanvilio.call.action.MeetingMemberAction;
import com.lanvilio.call.meetingcontrol.dialog.DefaultClickEvent;
import com.lanvilio.call.meetingcontrol.dialog.MeetingControlWrapperDialog;
import com.lanvilio.call.meetingcontrol.memberlist.ItemEventCallback;
import com.lanvilio.call.meetingcontrol.render.IItemModel;
import com.lanvilio.call.meetingcontrol.render.ItemMemberModel;
import com.lanvilio.call.utils.GeneralCallback;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingDeletedMember;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingFinishEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMediaSetting;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.model.InviteInfoModel;
import com.lanvilio.yltalk.R;

import java.util.List;

public class BaseMemberListActivity extends YlTitleBarActivity {
    public static final String TAG = "MeetingControlMember";
    /**
     * Created in initControlDialog during onCreateCustom, so it is null until then. The item
     * callback calls show on it without a null check.
     */
    protected MeetingControlWrapperDialog mControlDialog;
    /**
     * Both action helpers live as long as the activity and are released in onDestroy.
     */
    protected final MeetingMemberAction mMemberAction = new MeetingMemberAction();
    protected final MeetingAction mMeetingAction = new MeetingAction();

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        // The dialog must exist before any row click arrives, because the callback from
        // getItemClickCallback uses it directly.
        initControlDialog();
        // Paired with removeMeetingListener in onDestroy. Without the removal the call service
        // would keep calling into a destroyed activity.
        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
    }

    /**
     * 加载控制dialog
     */
    private void initControlDialog() {
        // EventFactory returns an instance of the registered subclass, or a plain
        // DefaultClickEvent. bindActivity hands it this activity before the dialog takes it.
        DefaultClickEvent clickEvent = EventFactory.getEvent();
        clickEvent.bindActivity(this);
        mControlDialog = new MeetingControlWrapperDialog(this, clickEvent);
    }

    /**
     * 成员列表 item Click callback
     */
    protected ItemEventCallback getItemClickCallback() {
        // Dispatches on the clicked view's id first, and only falls back to the item type when the
        // id matches none of the known buttons.
        return new ItemEventCallback() {
            @Override
            public void onItemClick(IItemModel item, View view) {
                int vid = view.getId();
                // Items that are not member models give null here. The lobby branches then do
                // nothing, the dialog branch is skipped, and the log prints " null".
                ItemMemberModel memberModel = item instanceof ItemMemberModel ? (ItemMemberModel) item : null;
                YLog.i(TAG, "[onItemClick]" + (memberModel == null ? " null" : " name:" + memberModel.getDisplayName() + ", id:" + memberModel.getUserId()));

                if (vid == R.id.more) {
                    YLog.i(TAG, "[onItemClick] more");
                    // The more button opens the dialog without a member, whatever item it belongs
                    // to.
                    mControlDialog.show(4);
                } else if (vid == R.id.tv_lobbyAllow) {
                    YLog.i(TAG, "[onItemClick] tv_lobbyAllow");
                    if (memberModel != null) {
                        // The id is taken from the raw member data, not from the model's own
                        // getUserId shown in the log above.
                        mMemberAction.allowMoveToParticipant(memberModel.getRawData().getUserId());
                    }
                } else if (vid == R.id.tv_lobbyRefuse) {
                    YLog.i(TAG, "[onItemClick] tv_lobbyRefuse");
                    if (memberModel != null) {
                        mMemberAction.refuseMoveToParticipant(memberModel.getRawData().getUserId());
                    }
                } else {
                    // Any other view in the row lands here. Only item types 1 and 2 that carry a
                    // member model open the member dialog; other types are just logged.
                    int itemType = item.getItemType();
                    YLog.i(TAG, "[onItemClick] want to show item Dialog, itemType:" + itemType);
                    if ((itemType == 1 || itemType == 2) && memberModel != null) {
                        mControlDialog.show(8, memberModel);
                    }
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the invite request code is handled here; other results go to super alone.
        if (requestCode == REQUEST_INVITE_THIRD) {
            // A cancelled result or a missing intent is ignored, so nothing is invited.
            if (resultCode == RESULT_OK && data != null) {
                // The key must match the one the invite screen used when it put its result. The
                // contacts and invite type are then passed straight to the active meeting.
                InviteInfoModel parcelable = data.getParcelableExtra("extra_arg1");
                ServiceManager.getActiveCall().getMeeting().invite(parcelable.getContacts(),
                        parcelable.getInviteType(),
                        new GeneralCallback());
            }
        }
    }

    /**
     * Extending MeetingLsnAdapter lets this listener override only the events it needs.
     */
    private final IMeetingListener mMeetingListener = new MeetingLsnAdapter() {
        @Override
        public void onMeetingFinished(int talkId, int bizCode, String message, MeetingFinishEntity entity) {
            // All three meeting-finish variants close the screen, whatever the code or message.
            finish();
        }

        @Override
        public void onMeetingFinishedByConflict(int talkId, int bizCode, String message, String meetingId) {
            finish();
        }

        @Override
        public void onMeetingFinishedByBeforeHost(int talkId, int bizCode, String message, int retryAfter) {
            finish();
        }

        @Override
        public void onInteractiveUserAdded(int talkId, List<MeetingMemberInfo> interactiveUsers) {
            // Each add, update, delete, reorder or full change of the interactive, broadcast or
            // lobby lists rebuilds the whole list through fullRefresh. The lists passed in are not
            // used.
            fullRefresh();
        }

        @Override
        public void onInteractiveUserUpdated(int talkId, List<MeetingMemberInfo> oldInteractiveUsers, List<MeetingMemberInfo> interactiveUsers) {
            fullRefresh();
        }

        @Override
        public void onInteractiveUserDeleted(int talkId, List<MeetingDeletedMember> interactiveUsers) {
            fullRefresh();
        }

        @Override
        public void onInteractiveUserOrderChanged(int talkId) {
            fullRefresh();
        }

        @Override
        public void onBroadcastUserAdded(int talkId, List<MeetingMemberInfo> observerUsers) {
            fullRefresh();
        }

        @Override
        public void onBroadcastUserUpdated(int talkId, List<MeetingMemberInfo> oldObserverUsers, List<MeetingMemberInfo> observerUsers) {
            fullRefresh();
        }

        @Override
        public void onBroadcastUserDeleted(int talkId, List<MeetingDeletedMember> observerUsers) {
            fullRefresh();
        }

        @Override
        public void onBroadcastUserOrderChanged(int talkId) {
            fullRefresh();
        }

        @Override
        public void onLobbyUserAdded(int talkId, List<MeetingMemberInfo> lobbyUsers) {
            fullRefresh();
        }

        @Override
        public void onLobbyUserUpdated(int talkId, List<MeetingMemberInfo> oldLobbyUsers, List<MeetingMemberInfo> lobbyUsers) {
            fullRefresh();
        }

        @Override
        public void onLobbyUserDeleted(int talkId, List<MeetingDeletedMember> lobbyUsers) {
            fullRefresh();
        }

        @Override
        public void onLobbyUserOrderChanged(int talkId) {
            fullRefresh();
        }

        @Override
        public void onInteractiveUserFullyChanged(int talkId) {
            fullRefresh();
        }

        @Override
        public void onBroadcastUserFullyChanged(int talkId) {
            fullRefresh();
        }

        @Override
        public void onLobbyUserFullyChanged(int talkId) {
            fullRefresh();
        }

        @Override
        public void onSelfSetAudio(int talkId, String token, boolean isOn, int expired) {
            // Changes to the local user's own audio, video, mute, hand, focus and media settings
            // also trigger a full refresh.
            fullRefresh();
        }

        @Override
        public void onSelfSetVideo(int talkId, String token, boolean isOn, int expired) {
            fullRefresh();
        }

        @Override
        public void onSelfMute(int talkId, int bizCode, String msg) {
            fullRefresh();
        }

        @Override
        public void onSelfUnMute(int talkId, int bizCode, String msg) {
            fullRefresh();
        }

        @Override
        public void onSelfHandUp(int talkId, int bizCode, String msg) {
            fullRefresh();
        }

        @Override
        public void onSelfCancelHandUp(int talkId, int bizCode, String msg) {
            fullRefresh();
        }

        @Override
        public void onSelfFocusChange(int talkId, boolean isFocus) {
            fullRefresh();
        }

        @Override
        public void onSelfLobbyChange(int talkId, boolean isInLobby) {
            // Leaving the lobby (false) does nothing here.
            if (isInLobby) {
                finish();
            }
        }

        @Override
        public void onSelfInfoChange(int talkId, MeetingMemberInfo meetingMemberBefore, MeetingMemberInfo newMeetingMember) {
            // For example, a new role of AUDIENCE finishes the screen and returns, so a closing
            // screen is never refreshed.
            if (newMeetingMember.getInLobby() || MeetingMemberRole.AUDIENCE.equals(newMeetingMember.getRole())) {
                finish();
                return;
            }
            fullRefresh();
        }

        @Override
        public void onMediaSettingChanged(int talkId, MeetingMediaSetting before, MeetingMediaSetting current) {
            fullRefresh();
        }
    };

    /**
     * Empty hook. Subclasses override it to rebuild their list; without an override the listener's
     * refresh calls do nothing.
     */
    protected void fullRefresh() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helpers are released before the listener is removed. Both happen after
        // super.onDestroy.
        mMeetingAction.release();
        mMemberAction.release();
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
    }

    /**
     * Compared in onActivityResult; a screen started with this code has its result turned into a
     * meeting invite.
     */
    public static final int REQUEST_INVITE_THIRD = 201;
}
