/*
 * Answers role questions about the local member and carries out host setting changes for the
 * meeting menu. Role checks read the meeting handler on each call and give a member in the lobby
 * no rights. Setting methods pass one value to the meeting handler, mostly with a GeneralCallback
 * built on the shared release flag. Switch-driven methods also take the Switch so a failed or
 * cancelled change can reset it. Popups are created lazily and kept in fields, so repeated calls
 * reuse one instance and replace its listeners.
 */
package com.lanvilio.call.action;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Switch;

import androidx.fragment.app.FragmentManager;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.call.chat.dialog.ChatPermissionWindow;
import com.lanvilio.call.pop.MeetingLobbyWindow;
import com.lanvilio.call.pop.SharePermissionWindow;
import com.lanvilio.call.utils.GeneralCallback;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.module.common.view.ConfirmDialog;
import com.lanvilio.module.common.view.menu.InnerListView;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingAnnotationPermission;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingAutoAdmitted;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingChatPermission;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingSharePermission;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingSpeakMode;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingTypes;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.yltalk.R;

public class MeetingAction extends BaseAction {
    /**
     * Lazily created popups, each reused by later calls on this action.
     */
    private MeetingLobbyWindow mLockWindow;
    private ConfirmDialog mUnlockWindow;
    private ConfirmDialog mConfirmSpeakModeWindow;
    private ChatPermissionWindow mChatPermissionWindow;
    private SharePermissionWindow mSharePermissionWindow;

    // 只有权限为 HOST 和 COHOST 的才有主持人管理权限
    public boolean hasManagerPermission() {
        if (getMeeting().selfInLobby()) {
            return false;
        }
        MeetingMemberRole role = getMeeting().selfGetRole();
        return MeetingMemberRole.HOST.equals(role) || MeetingMemberRole.CO_HOST.equals(role);
    }

    /**
     * Same as hasManagerPermission but also admits ATTENDEE, so audience and invalid roles are
     * excluded.
     */
    public boolean hasSeeMemberPermission() {
        if (getMeeting().selfInLobby()) {
            return false;
        }
        MeetingMemberRole role = getMeeting().selfGetRole();
        return MeetingMemberRole.HOST.equals(role) ||
                MeetingMemberRole.CO_HOST.equals(role) ||
                MeetingMemberRole.ATTENDEE.equals(role);

    }

    /**
     * True only for an ATTENDEE who is not in the lobby.
     */
    public boolean isHonoredGuest() {
        if (getMeeting().selfInLobby()) {
            return false;
        }
        MeetingMemberRole role = getMeeting().selfGetRole();
        return MeetingMemberRole.ATTENDEE.equals(role);

    }

    public boolean hasChatMenu() {
        return !getMeeting().selfInLobby();
    }

    public boolean isWebinar() {
        return MeetingTypes.WEBINAR.equals(getMeeting().getMeetingType());
    }

    /**
     * INVALID counts as audience here, matching the webinar test in
     * MediaAction.getCameraMenuStatus.
     */
    public boolean isAudienceInWebinar() {
        MeetingMemberInfo selfInfo = getMeeting().selfGetInfo();
        boolean audience = MeetingMemberRole.AUDIENCE.equals(selfInfo.getRole()) || MeetingMemberRole.INVALID.equals(selfInfo.getRole());
        boolean webinar = MeetingTypes.WEBINAR.equals(getMeeting().getMeetingType());
        return webinar && audience;
    }

    /**
     * Requires the OEM Q&A switch off, self outside the lobby, Q&A enabled, a webinar, and either
     * a manager role or ATTENDEE.
     */
    public boolean isPresenterOrHonoredGuestEnableQA() {
        if (Oem.getInstance().isNoMoreQa()) {
            return false;
        }
        return !getMeeting().selfInLobby() && getMeeting().isEnableQA()
                && isWebinar() && (hasManagerPermission() || isHonoredGuest());
    }

    /**
     * Audience-side counterpart; the same OEM switch disables both Q&A checks.
     */
    public boolean isAudienceEnableQA() {
        if (Oem.getInstance().isNoMoreQa()) {
            return false;
        }
        return !getMeeting().selfInLobby() && getMeeting().isEnableQA() && isAudienceInWebinar();
    }

    /**
     * 使能会议锁
     */
    public void setLobbyEnable(FragmentManager fragmentManager, Switch switchView) {
        // The lock callback is replaced on each call so it refers to the latest Switch; cancelling
        // unchecks it, while finishing leaves it checked.
        if (mLockWindow == null) {
            mLockWindow = new MeetingLobbyWindow();
        }
        mLockWindow.setMeetingLockCallback(new MeetingLobbyWindow.MeetingLockCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {
                switchView.setChecked(false);
            }
        });
        // If the window is already added, showing is skipped, but the new callback set above still
        // applies.
        if (mLockWindow.isAdded()) {
            return;
        }
        mLockWindow.show(fragmentManager);
    }

    /**
     * 关闭会议锁
     */
    public void setLobbyUnable(Activity act, Switch switchView) {
        // The dialog keeps the Activity passed on first use; later calls reuse it and only reset
        // texts and listeners.
        if (mUnlockWindow == null) {
            mUnlockWindow = new ConfirmDialog(act);
        }
        mUnlockWindow.setTitle(R.string.tk_submenu_unlock_conference);
        mUnlockWindow.setSubTitle(R.string.tk_submenu_unlock_conference_msg);
        mUnlockWindow.setConfirmListener(new ConfirmDialog.IConfirmListener() {
            @Override
            public boolean onConfirm(Object model) {
                MeetingAutoAdmitted autoAdmitted = new MeetingAutoAdmitted();
                autoAdmitted.setInvitee(true);
                autoAdmitted.setColleague(true);
                getMeeting().setLobby(false, autoAdmitted, new GeneralCallback<Void>());
                return true;
            }
        });
        mUnlockWindow.setCancelListener(new ConfirmDialog.ICancelListener() {
            @Override
            public boolean onCancel() {
                // Cancelling re-checks the switch, since the user declined to unlock.
                switchView.setChecked(true);//未选上，继续保持选中
                return true;
            }
        });
        mUnlockWindow.show();
    }

    /**
     * 开启举手发言信息会议
     */
    public void setHandupSpeakModeOn(final Switch switchView) {
        // On failure the switch is flipped from whatever it now shows, undoing the user's toggle;
        // success leaves it as toggled.
        getMeeting().setSpeakMode(MeetingSpeakMode.HAND_UP, new GeneralCallback<Void>(mRelease) {
            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                super.onFailure(bizCodeModel);
                //失败需要UI回退状态
                switchView.setChecked(!switchView.isChecked());
            }
        });
    }

    /**
     * 关闭举手发言信息会议
     */
    public void setHandupSpeakModeOff(final Switch switchView) {
        // Same rollback as the hand-up case, but requesting FREE speak mode.
        getMeeting().setSpeakMode(MeetingSpeakMode.FREE, new GeneralCallback<Void>(mRelease) {
            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                super.onFailure(bizCodeModel);
                //失败需要UI回退状态
                switchView.setChecked(!switchView.isChecked());
            }
        });
    }

    /**
     * 开启与会者加入会议 静音设置
     */
    public void setJoinAutoMuteOn(final Switch switchView) {
        // Failure forces the switch back off; this callback is built without the release flag.
        getMeeting().setMuteOnJoin(true, new GeneralCallback<Void>() {
            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                super.onFailure(bizCodeModel);
                switchView.setChecked(false);
            }
        });
    }

    /**
     * 关闭与会者加入会议 静音设置
     */
    public void setJoinAutoMuteOff(final Switch switchView) {
        // Uses a plain CallBack instead of GeneralCallback, overriding only failure to re-check
        // the switch.
        getMeeting().setMuteOnJoin(false, new CallBack<Void, BizCodeModel>() {
            @Override
            public void onFailure(BizCodeModel errorModel) {
                super.onFailure(errorModel);
                switchView.setChecked(true);
            }
        });
    }

    /**
     * 设置显示头像
     */
    public void setShowAvatarOn() {
        getMeeting().setShowAvatar(true, new GeneralCallback<Void>(mRelease));
    }

    public void setShowAvatarOff() {
        getMeeting().setShowAvatar(false, new GeneralCallback<Void>(mRelease));
    }

    /**
     * 开启与会者举手发言信息会议
     */
    public void showSpeakModeOnDialog(Activity activity, Switch switchView) {
        // The subtitle mentions panelists only in a webinar where the OEM does not hide guests.
        // Confirming requests hand-up mode; only cancelling unchecks the switch, and a failed
        // request leaves it as is.
        if (mConfirmSpeakModeWindow == null) {
            mConfirmSpeakModeWindow = new ConfirmDialog(activity);
        }
        mConfirmSpeakModeWindow.setTitle(R.string.tk_submenu_handup_mode);
        boolean showPanelists = isWebinar() && !Oem.getInstance().isNoShowGuest();
        mConfirmSpeakModeWindow.setSubTitle(showPanelists ? R.string.tk_submenu_handup_mode_msg_panelists : R.string.tk_submenu_handup_mode_msg);
        mConfirmSpeakModeWindow.setConfirmListener(new ConfirmDialog.IConfirmListener() {
            @Override
            public boolean onConfirm(Object confirmModel) {
                getMeeting().setSpeakMode(MeetingSpeakMode.HAND_UP, new GeneralCallback<Void>(mRelease));
                return true;
            }
        });
        mConfirmSpeakModeWindow.setCancelListener(new ConfirmDialog.ICancelListener() {
            @Override
            public boolean onCancel() {
                switchView.setChecked(false);  //未选上，继续保持未选中
                return true;
            }
        });
        mConfirmSpeakModeWindow.show();
    }

    /**
     * 显示 分享权限 弹出框
     */
    public void showSharePermissionDialog(FragmentManager fragmentManager) {
        // The item listener is attached once, when the window is first built. Tag 1 grants share
        // grabbing to all, tag 2 limits starting a share to hosts, and the window is then
        // dismissed.
        if (mSharePermissionWindow == null) {
            mSharePermissionWindow = new SharePermissionWindow();
            mSharePermissionWindow.setMenuListner(new InnerListView.OnItemClickListener() {
                @Override
                public void onMenuClick(BaseAdapter adapter, View view, int position, long id) {
                    PopWindow.Item item = (PopWindow.Item) adapter.getItem(position);
                    if (item != null && item.type == 2) {
                        if (mSharePermissionWindow != null) {
                            return;
                        }
                    }
                    switch (item.tag) {
                        case 2:// 设置分享权限 主持席位权限
                            setAttenderShareOff();
                            break;
                        case 1:// 设置分享权限 全部
                            setAttenderShareOn();
                            break;
                    }
                    mSharePermissionWindow.dismiss();
                }
            });
        }
        mSharePermissionWindow.show(fragmentManager);
    }

    /**
     * 设置分享权限全部权限
     */
    public void setAttenderShareOn() {
        getMeeting().setSharePermission(MeetingSharePermission.ALL_GRAB, new GeneralCallback<Void>(mRelease));
    }

    /**
     * 设置分享权限主持人开始共享权限
     */
    public void setAttenderShareOff() {
        getMeeting().setSharePermission(MeetingSharePermission.HOST_START, new GeneralCallback<Void>(mRelease));
    }

    /**
     * 开启重命名权限
     */
    public void setAllowRenameSelfOn() {
        getMeeting().setAllowRenameSelf(true, new GeneralCallback<Void>(mRelease));
    }

    /**
     * 关闭重命名权限
     */
    public void setAllowRenameSelfOff() {
        getMeeting().setAllowRenameSelf(false, new GeneralCallback<Void>(mRelease));
    }

    /**
     * 开启标注权限
     */
    public void setAllowAnnotationOn() {
        // Both annotation setters pass a GeneralCallback without the release flag, unlike most
        // other setters here.
        getMeeting().setAnnotationPermission(MeetingAnnotationPermission.ALL, new GeneralCallback<Void>());
    }

    /**
     * 关闭标注权限
     */
    public void setAllowAnnotationOff() {
        getMeeting().setAnnotationPermission(MeetingAnnotationPermission.SHARER_HOST, new GeneralCallback<Void>());
    }

    /**
     * 显示 与会者聊天权限 弹出框
     */
    public void showChatPermissionDialog(FragmentManager fragmentManager) {
        // Created and shown without attaching any listener.
        if (mChatPermissionWindow == null) {
            mChatPermissionWindow = new ChatPermissionWindow();
        }
        mChatPermissionWindow.show(fragmentManager);
    }

    public void setAttendeeChatPermission(MeetingChatPermission meetingChatPermission) {
        getMeeting().setAttendeeChatPermission(meetingChatPermission, new GeneralCallback<Void>(mRelease));
    }

    /**
     * 打开 观众聊天权限
     */
    public void setAudienceGroupChatPermissionOn() {
        // Audience chat is switched only between PUBLIC and DISABLED.
        getMeeting().setAudienceChatPermission(MeetingChatPermission.PUBLIC, new GeneralCallback<Void>(mRelease));
    }

    /**
     * 关闭 观众聊天权限
     */
    public void setAudienceGroupChatPermissionOff() {
        getMeeting().setAudienceChatPermission(MeetingChatPermission.DISABLED, new GeneralCallback<Void>(mRelease));
    }

    /**
     * 开启禁止新成员解锁
     */
    public void setForbidNewbieJoinOn() {
        // Calls setLock, which is separate from the setLobby call that setLobbyUnable makes.
        getMeeting().setLock(true, new GeneralCallback<Void>(mRelease));
    }

    /**
     * 关闭禁止新成员解锁
     */
    public void setForbidNewbieJoinOff() {
        getMeeting().setLock(false, new GeneralCallback<Void>(mRelease));
    }

    /**
     * Reads the live speak mode; MediaAction.getMicMenuStatus applies the same HAND_UP test when
     * choosing HAND_DOWN.
     */
    public boolean getIsHandUpSpeakMode() {
        return MeetingSpeakMode.HAND_UP.equals(getMeeting().getMeetingSpeakMode());
    }

}
