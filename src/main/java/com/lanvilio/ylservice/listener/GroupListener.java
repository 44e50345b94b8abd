/*
 * Declares group and discussion event callbacks with empty default bodies, so a subclass overrides
 * only what it needs. The class holds no state and requires no call order.
 */
package com.lanvilio.ylservice.listener;

import com.lanvilio.ylservice.chat.data.GroupData;

import java.util.ArrayList;

public abstract class GroupListener {
    /**
     * Delivers the success flag and an error message in one call, so a single override sees both
     * outcomes of a creation.
     */
    public void onGroupCreated(String groupNameSpace, String htID, boolean result,
            String errorMsg) {

    }

    /**
     * This notification and the next carry no arguments, so the updated list itself is not handed
     * to the handler.
     */
    public void onJoinedListUpdate() {

    }

    public void onLeavedListUpdate() {

    }

    public void onGroupAndDiscussionLoadFinished() {

    }

    public void onMemberListUpdate(GroupData data) {

    }

    public void onGroupInfoChange(GroupData data) {

    }

    public void onSearchMemberResult() {
    }

    public void onExitGroup(GroupData groupData, String groupId, String quitUserID) {

    }

    public void onBeInvitedJoinGroup(String groupId, String operaId, String operaName,
            String groupName) {

    }

    public void onModifyGroupInfoResult(boolean result, String groupName) {

    }

    public void onMemberAddByInvited(GroupData data, String newMemberId, String operaUserId) {

    }

    public void onMemberAddByApply(GroupData data, String newMemberId, String operaUserId) {

    }

    /**
     * A single call can report several removed members at once through kickIdList.
     */
    public void onGroupMemberKick(String groupId, ArrayList<String> kickIdList,
            String operaUserId) {

    }

    public void onDissolve(String groupId, String groupNickName, String dissolveId) {

    }

    public void onTranferGroup(GroupData data, String newManagerId, String newManagerName) {

    }

    public void onAccreditManager(GroupData data, String accreditId, String accreditName) {

    }

    public void onCancelManger(GroupData data, String cancelId, String cancelName) {

    }

    public void onApplyJoinGroup(GroupData data, String applyId, String applyName,
            String applyNumberId) {

    }

    public void onApplyBeReject(String shareId, String groupNickName, String operaUserId) {

    }

    public void onUpgrade(GroupData groupData, String groupNickName) {

    }

    public void onInviteBeReject(GroupData groupData, String rejectName) {

    }

    public void onDisturbChange(String sessionId, boolean isDisturb) {

    }

    public void onGroupMgrMsgListChanged() {

    }
}
