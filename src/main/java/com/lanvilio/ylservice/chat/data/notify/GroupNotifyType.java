package com.lanvilio.ylservice.chat.data.notify;

/**
 * The kinds of group notice: those a chat record carries (create, info changes, invites, kicks,
 * quits, new owner, dissolve) and those of join applications.
 */
public enum GroupNotifyType {
    NONE,
    GroupCreate,
    GroupInfoChange,
    GroupModifyName,
    GroupModifyPublish,
    GroupAvailableHistory,
    GroupInvited,
    GroupInvitedWithdraw,
    GroupBeKicked,
    GroupQuit,
    GroupBeOwner,
    GroupBeDissolve,
    GroupApply,
    GroupApplyReject,
    GroupApplyBeReject,
    GroupApplyDisabled
}
