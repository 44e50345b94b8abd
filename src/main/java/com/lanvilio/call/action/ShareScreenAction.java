/*
 * Decides whether the local user may start a screen share in the active meeting and handles the
 * share menu click. Permission comes from the user's role, the meeting's share permission, or the
 * designated member list. A menu click stops a running capture. Otherwise it blocks users without
 * permission, asks for confirmation through ScreenShareDialog when someone else's screen or
 * whiteboard is already being received, or starts capture straight away. The dialog is created
 * lazily and holds the activity only through a WeakReference.
 */
package com.lanvilio.call.action;

import android.app.Activity;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.view.ScreenShareDialog;
import com.lanvilio.manager.ScreenCaptureManager;
import com.lanvilio.module.common.utils.ArrayListUtils;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingSharePermission;
import com.lanvilio.yltalk.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class ShareScreenAction extends BaseAction {

    private static final String TAG = "ShareScreenAction";


    private ScreenShareDialog mScreenShareDialog;
    /**
     * Holds the activity used by the dialog's confirm callback without keeping it alive.
     */
    private WeakReference mWeakReference;

    /**
     * Host and co-host always pass, and so does everyone when the meeting permission is ALL_GRAB;
     * any other member passes only if their own subject ID is in the designated list.
     */
    public boolean hasShareScreenPermission() {
        MeetingMemberRole role = getMeeting().selfGetRole();
        if (MeetingMemberRole.HOST.equals(role) || MeetingMemberRole.CO_HOST.equals(role)) {
            return true;
        }
        MeetingSharePermission permission = getMeeting().getSharePermission();
        if (MeetingSharePermission.ALL_GRAB.equals(permission)) {
            return true;
        }
        List<String> designatedMembers = getMeeting().getDesignatedSubjectIds();
        String subjectId = ServiceManager.getAccountService().getAccountSession().getSubjectId();
        // An empty or null designated list denies sharing without calling contains.
        if(!ArrayListUtils.isEmpty(designatedMembers) && designatedMembers.contains(subjectId)){
            return true;
        }
        return false;
    }

    /**
     * Separate from the permission check: host and co-host are accepted, other members need their
     * own member info, must not be in the lobby, and must not have the AUDIENCE role.
     */
    public boolean supportShareScreen() {
        MeetingMemberRole role = getMeeting().selfGetRole();
        if (MeetingMemberRole.HOST.equals(role) || MeetingMemberRole.CO_HOST.equals(role)) {
            return true;
        }
        MeetingMemberInfo member = getMeeting().selfGetInfo();
        if (member == null) {
            return false;
        }
        if (member.getInLobby()) {
            return false;
        }
        if(MeetingMemberRole.AUDIENCE.equals(member.getRole())){
           return false;
        }
        return true;
    }

    public boolean supportGrab() {
        return true;
    }

    /**
     * Replaces any earlier dialog and activity reference; confirming requests capture with
     * whatever activity the WeakReference still holds at that moment.
     */
    public void initShareDialog(Activity activity) {
        mWeakReference = new WeakReference(activity);
        mScreenShareDialog = new ScreenShareDialog(activity);
        mScreenShareDialog.setConfirmListener(optionModel -> {
            ScreenCaptureManager.requestStartCapture((Activity) mWeakReference.get());
            return true;
        });
    }

    public void onClickMenuShare(Activity mContext) {
        if (mScreenShareDialog == null) {
            initShareDialog(mContext);
        }
        // While a capture is starting, the share menu acts as a stop button.
        if (ServiceManager.getMediaDeviceService().isScreenCaptureStarting()) {
            onClickFinishShare(true);
        } else {
            if (!hasShareScreenPermission()) {
                ToastUtil.toast(AppWrapper.getApp(), R.string.tk_host_and_designated_members_can_share);
            } else if (ServiceManager.getActiveCall().getMeeting().getIsReceivingShare() || ServiceManager.getCoopService().isReceivingWhiteBoard()) {
                if (supportGrab()) {
                    mScreenShareDialog.show();
                } else {
                    ToastUtil.toast(AppWrapper.getApp(), R.string.tk_others_is_sharing_attender_can_not_grab);
                }
            } else {
                ScreenCaptureManager.requestStartCapture(mContext);
            }
        }
    }

    public void onClickFinishShare(boolean isSelfShareScreen){
        ScreenCaptureManager.stopShareSend();
    }


}
