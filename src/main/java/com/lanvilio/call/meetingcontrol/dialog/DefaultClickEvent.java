/*
 * Implements the dialog event interface by forwarding each member or meeting control action to a
 * shared MeetingMemberAction or MeetingAction. Per-member handlers pass either the
 * ItemMemberModel's raw data or just a user id, and the isBySelf flags are passed through
 * unchanged. The Activity is held through a weak reference set by bindActivity. Handlers that need
 * a context read it through getActivity, which returns null before binding or after the activity
 * is collected.
 */
package com.lanvilio.call.meetingcontrol.dialog;

import android.app.Activity;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.action.MeetingAction;
import com.lanvilio.call.action.MeetingMemberAction;
import com.lanvilio.call.chat.activity.ChatActivity;
import com.lanvilio.call.meetingcontrol.SearchMemberActivity;
import com.lanvilio.call.meetingcontrol.render.ItemMemberModel;
import com.lanvilio.module.common.utils.ErrorUtils;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.yltalk.R;

import java.lang.ref.WeakReference;

public class DefaultClickEvent implements MeetingControlWrapperDialog.DialogEvent {

    protected final MeetingMemberAction mMemberAction = new MeetingMemberAction();
    protected final MeetingAction mMeetingAction = new MeetingAction();

    /**
     * Weak so this handler does not keep a finished activity alive; null until bindActivity is
     * called.
     */
    protected WeakReference<Activity> mActivityWeakRef;


    /**
     * Returns null both before any bind and after the referenced activity is garbage collected;
     * the invite and chat handlers pass this result on unchecked.
     */
    public Activity getActivity() {
        if (mActivityWeakRef == null) {
            return null;
        } else {
            return mActivityWeakRef.get();
        }
    }

    /**
     * Replaces any earlier binding; bind before the invite or chat handlers run so they receive a
     * live activity.
     */
    public void bindActivity(Activity activity) {
        mActivityWeakRef = new WeakReference<>(activity);
    }

    @Override
    public void onUnMuteAll() {
        mMemberAction.unMuteAll();
    }

    @Override
    public void onRefuseAllHandUp() {
        mMemberAction.refuseAllHandUp();
    }

    @Override
    public void onInviteByCopyMeetingInfo() {
        mMemberAction.inviteByCopyMeetingInfo(getActivity());
    }

    @Override
    public void onInviteByEnterpriseContacts() {
        mMemberAction.inviteByEnterpriseContacts(getActivity());
    }

    @Override
    public void onInviteByOtherConnections() {
        mMemberAction.inviteByOtherConnections(getActivity(), 201);
    }

    @Override
    public void onAllowAllLobbyMoveToParticipant() {
        mMemberAction.allowAllLobbyMoveToParticipant();
    }

    @Override
    public void onRefuseAllLobbyMoveToParticipant() {
        mMemberAction.refuseAllLobbyMoveToParticipant();
    }

    @Override
    public void onModifyName(ItemMemberModel itemMemberModel) {
        // Sends the model's edited name with the raw data's user id. Both outcomes toast through
        // the application context, so they work even when no activity is bound.
        mMemberAction.modifyName(itemMemberModel.getRawData().getUserId(), itemMemberModel.getModifyName(), new CallBack<Void, BizCodeModel>() {
            @Override
            public void onSuccess(Void data) {
                ToastUtil.toast(AppWrapper.getApp(), AppWrapper.getApp().getString(R.string.tk_member_list_modify_name_success));
            }

            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                ToastUtil.toast(AppWrapper.getApp(), ErrorUtils.getBizCodeMessage(bizCodeModel));
            }
        });
    }

    @Override
    public void onMuteAll() {
        mMemberAction.muteAll();
    }

    @Override
    public void onHandDown(ItemMemberModel itemMemberModel, boolean isHoster) {
        // When isHoster is true, selfHandDown is called and the model is ignored; otherwise the
        // member's own user id is lowered.
        if (isHoster) {
            mMemberAction.selfHandDown();
        } else {
            mMemberAction.handDown(itemMemberModel.getRawData().getUserId());
        }
    }

    @Override
    public void onUnMute(ItemMemberModel itemMemberModel, boolean isBySelf) {
        // Gets the whole raw record rather than only the user id, as do openCamera, both spotlight
        // handlers and allowHandUp.
        mMemberAction.unMute(itemMemberModel.getRawData(), isBySelf);
    }

    @Override
    public void onOpenCamera(ItemMemberModel itemMemberModel, boolean isBySelf) {
        mMemberAction.openCamera(itemMemberModel.getRawData(), isBySelf);
    }

    @Override
    public void onPrivateChat(ItemMemberModel itemMemberModel) {
        // Reads the activity once so the same instance starts the chat and is checked for
        // finishing.
        final Activity act = getActivity();
        ChatActivity.start(act, itemMemberModel.getUserId(), 0);
        // Only the search screen closes after opening chat; any other bound activity stays on the
        // stack.
        if (act instanceof SearchMemberActivity) {
            act.finish();
        }
    }

    @Override
    public void onRecordForbid(ItemMemberModel itemMemberModel) {
        // Uses the model's own getUserId, as onStopShare and onPrivateChat do, while most other
        // handlers read the id through getRawData.
        mMemberAction.forbidRecord(itemMemberModel.getUserId());
    }


    @Override
    public void onStopShare(ItemMemberModel itemMemberModel) {
        mMemberAction.stopMemberShare(itemMemberModel.getUserId());
    }

    @Override
    public void onSetToHost(ItemMemberModel itemMemberModel) {
        mMemberAction.setToHost(itemMemberModel.getRawData().getUserId());
    }

    @Override
    public void onMute(ItemMemberModel itemMemberModel, boolean isBySelf) {
        mMemberAction.mute(itemMemberModel.getRawData().getUserId(), isBySelf);
    }

    @Override
    public void onCloseCamera(ItemMemberModel itemMemberModel, boolean isBySelf) {
        mMemberAction.closeCamera(itemMemberModel.getRawData().getUserId(), isBySelf);
    }

    @Override
    public void spotLightOn(ItemMemberModel itemMemberModel, boolean isBySelf) {
        mMemberAction.spotLightOn(itemMemberModel.getRawData(), isBySelf);
    }

    @Override
    public void spotLightOff(ItemMemberModel itemMemberModel, boolean isBySelf) {
        mMemberAction.spotLightOff(itemMemberModel.getRawData(), isBySelf);
    }

    @Override
    public void onSetToAudience(ItemMemberModel itemMemberModel) {
        mMemberAction.setToAudience(itemMemberModel.getRawData().getUserId());
    }

    @Override
    public void onSetToLobby(ItemMemberModel itemMemberModel) {
        mMemberAction.setToLobby(itemMemberModel.getRawData().getUserId());
    }

    @Override
    public void onSetToAttender(ItemMemberModel itemMemberModel) {
        mMemberAction.setToAttender(itemMemberModel.getRawData().getUserId());
    }

    @Override
    public void onRecordAllow(ItemMemberModel itemMemberModel) {
        mMemberAction.recordAllow(itemMemberModel.getRawData().getUserId());
    }

    @Override
    public void onRemoveMember(ItemMemberModel itemMemberModel) {
        mMemberAction.removeMember(itemMemberModel.getRawData().getUserId());
    }

    @Override
    public void onAllowHandUp(ItemMemberModel itemMemberModel) {
        mMemberAction.allowHandUp(itemMemberModel.getRawData());
    }

    @Override
    public void onUnLockMeeting() {
        // Unlocking the meeting maps to turning off the forbid-newbie-join setting on
        // MeetingAction.
        mMeetingAction.setForbidNewbieJoinOff();
    }
}
