/*
 * Wraps the group SDK in static helpers. Each helper turns app-level ids and flags into SDK
 * parameter objects and reports the outcome through a CallBack. Operations that change a group
 * give Group an After…CallBack and relay its reason code, with 0 meaning success. Lookups run
 * inside ThreadPool jobs: run() calls synchronous Group or Chat methods, and finish() hands the
 * value run() produced to the caller. Before any CallBack is invoked, the code checks that the
 * CallBack and its releasable are present and not released, so results for a released caller are
 * dropped without notice. Member results are built from UserManager's UserData, and roles map to
 * group levels 2, 1 and 0 for owner, admin and member.
 */
package com.lanvilio.ylservice.manager;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.chat.Chat;
import com.lanvilio.chat.types.GetImMessageResult;
import com.lanvilio.chat.types.ParseInviteGroupMembersNoticeResult;
import com.lanvilio.common.types.GroupHistoryMsgVisibleType;
import com.lanvilio.common.types.GroupMsgShieldType;
import com.lanvilio.common.types.GroupPermanentType;
import com.lanvilio.common.types.GroupPublicType;
import com.lanvilio.common.types.ListMemberID;
import com.lanvilio.common.types.MemberID;
import com.lanvilio.common.types.MemberType;
import com.lanvilio.common.types.Session;
import com.lanvilio.common.types.SessionType;
import com.lanvilio.group.Group;
import com.lanvilio.group.callbacks.AfterAcceptGroupMemberCallbackCallBack;
import com.lanvilio.group.callbacks.AfterApplyJoinGroupCallbackCallBack;
import com.lanvilio.group.callbacks.AfterCreateGroupCallbackCallBack;
import com.lanvilio.group.callbacks.AfterDissolveGroupCallbackCallBack;
import com.lanvilio.group.callbacks.AfterInviteGroupMembersCallbackCallBack;
import com.lanvilio.group.callbacks.AfterKickGroupMembersCallbackCallBack;
import com.lanvilio.group.callbacks.AfterModifyGroupHistoryMsgVisibleCallbackCallBack;
import com.lanvilio.group.callbacks.AfterModifyGroupMsgShieldCallbackCallBack;
import com.lanvilio.group.callbacks.AfterModifyGroupNameCallbackCallBack;
import com.lanvilio.group.callbacks.AfterModifyGroupNoticeCallbackCallBack;
import com.lanvilio.group.callbacks.AfterModifyGroupPermanentCallbackCallBack;
import com.lanvilio.group.callbacks.AfterModifyGroupPublicCallbackCallBack;
import com.lanvilio.group.callbacks.AfterQuitGroupCallbackCallBack;
import com.lanvilio.group.callbacks.AfterRejectGroupMemberCallbackCallBack;
import com.lanvilio.group.callbacks.AfterTransferGroupOwnerCallbackCallBack;
import com.lanvilio.group.callbacks.AfterWithdrawInviteGroupMembersCallbackCallBack;
import com.lanvilio.group.types.AcceptGroupMemberParam;
import com.lanvilio.group.types.AcceptGroupMemberResult;
import com.lanvilio.group.types.ApplyJoinGroupParam;
import com.lanvilio.group.types.ApplyJoinGroupResult;
import com.lanvilio.group.types.CreateGroupParam;
import com.lanvilio.group.types.CreateGroupResult;
import com.lanvilio.group.types.DissolveGroupParam;
import com.lanvilio.group.types.DissolveGroupResult;
import com.lanvilio.group.types.FetchGroupDataResult;
import com.lanvilio.group.types.FetchGroupMembersInfoResult;
import com.lanvilio.group.types.FetchGroupReadHistoryCountResult;
import com.lanvilio.group.types.FetchGroupSummaryDataResult;
import com.lanvilio.group.types.FetchJoinedGroupSummaryDataListResult;
import com.lanvilio.group.types.FetchPermitRemoveMemberListResult;
import com.lanvilio.group.types.GroupConfig;
import com.lanvilio.group.types.GroupMemberItem;
import com.lanvilio.group.types.GroupMemberRole;
import com.lanvilio.group.types.GroupSummaryData;
import com.lanvilio.group.types.InviteGroupMembersParam;
import com.lanvilio.group.types.InviteGroupMembersResult;
import com.lanvilio.group.types.IsPermitRemoveMemberParam;
import com.lanvilio.group.types.IsPermitRemoveMemberResult;
import com.lanvilio.group.types.IsPermitRemoveMemberType;
import com.lanvilio.group.types.KickGroupMembersParam;
import com.lanvilio.group.types.KickGroupMembersResult;
import com.lanvilio.group.types.ListGroupMemberItem;
import com.lanvilio.group.types.ModifyGroupHistoryMsgVisibleParam;
import com.lanvilio.group.types.ModifyGroupHistoryMsgVisibleResult;
import com.lanvilio.group.types.ModifyGroupMsgShieldParam;
import com.lanvilio.group.types.ModifyGroupMsgShieldResult;
import com.lanvilio.group.types.ModifyGroupNameParam;
import com.lanvilio.group.types.ModifyGroupNameResult;
import com.lanvilio.group.types.ModifyGroupNoticeParam;
import com.lanvilio.group.types.ModifyGroupNoticeResult;
import com.lanvilio.group.types.ModifyGroupPermanentParam;
import com.lanvilio.group.types.ModifyGroupPermanentResult;
import com.lanvilio.group.types.ModifyGroupPublicParam;
import com.lanvilio.group.types.ModifyGroupPublicResult;
import com.lanvilio.group.types.QuitGroupParam;
import com.lanvilio.group.types.QuitGroupResult;
import com.lanvilio.group.types.RejectGroupMemberParam;
import com.lanvilio.group.types.RejectGroupMemberResult;
import com.lanvilio.group.types.SearchGroupMemberListParam;
import com.lanvilio.group.types.SearchGroupMemberListResult;
import com.lanvilio.group.types.SearchPermitRemoveMemberListParam;
import com.lanvilio.group.types.SearchPermitRemoveMemberListResult;
import com.lanvilio.group.types.TransferGroupOwnerParam;
import com.lanvilio.group.types.TransferGroupOwnerResult;
import com.lanvilio.group.types.WithdrawInviteGroupMembersParam;
import com.lanvilio.group.types.WithdrawInviteGroupMembersResult;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.chat.data.GroupData;
import com.lanvilio.ylservice.chat.data.GroupMember;
import com.lanvilio.ylservice.contact.data.IHasHead;
import com.lanvilio.ylservice.contact.data.UserData;
import com.lanvilio.ylservice.model.SelectableModel;

import java.util.ArrayList;
import java.util.List;

public class GroupManager {
    private static final String TAG = "GroupManager";

    public static final int GROUP_ADD_MEMBER_MIN_LIMIT = 2;
    /**
     * Upper bound, in characters, on the name createGroup builds when no name is given; a name the
     * caller supplies is passed to the SDK without this check.
     */
    public static final int GROUP_DEFAULT_NAME_MAX_SIZE = 100;


    /**
     * Creates a group from the given member ids and reports the new group id, or the SDK reason
     * code on failure. When groupName is null or empty, a display name is built from the current
     * user's name and the names of the first two invitees. For example, with current user "Ann"
     * and invitees "Bo", "Cy", "Di", the name becomes "Ann, Bo, Cy". The member list holds every
     * id in userIds in both branches, so userIds must not be null.
     */
    public static void createGroup(final String groupName, final String announcement,
                                   final boolean isPublish, final List<String> userIds,
                                   final CallBack<String, Integer> callBack) {
        // Starts as the caller's name and is replaced only in the empty-name branch;
        // TextUtils.isEmpty treats null and "" alike.
        String groupNameForSdk = groupName;
        ListMemberID forCreateGroupMemberList = new ListMemberID();
        if (TextUtils.isEmpty(groupNameForSdk)) {
            StringBuilder sb = new StringBuilder();
            // Only positions 0 and 1 of userIds can contribute a name. A position still counts
            // when its UserData is missing. So if the first id has no UserData, only the second
            // id's name is appended.
            int maxNameCount = 2;
            String myName = ServiceManager.getAccountService().getCurUserName();
            // With no current user name, the separator check below keeps the name from starting
            // with ", ". The name then begins directly with the first invitee found.
            if (!TextUtils.isEmpty(myName)) {
                sb.append(myName);
            }
            // Member ids are collected in this same loop, so ids past the naming limit are still
            // added to the group.
            for (int index = 0; index < userIds.size(); index++) {
                String userId = userIds.get(index);
                if (index < maxNameCount) {
                    UserData user = UserManager.getUserData(userId);
                    if (user != null) {
                        // The separator goes only between names, never before the first one that
                        // is actually appended.
                        if (sb.length() > 0) {
                            sb.append(", ");
                        }
                        sb.append(user.getUserName());
                    }
                }
                // Every id becomes a USER member, even when UserManager has no data for it,
                // because only the naming step depends on the lookup.
                MemberID forCreateGroupMember = new MemberID();
                forCreateGroupMember.setType(MemberType.USER);
                forCreateGroupMember.setId(userId);
                forCreateGroupMemberList.add(forCreateGroupMember);
            }
            String result = sb.toString();
            // The generated name is capped at GROUP_DEFAULT_NAME_MAX_SIZE (100) characters. If the
            // cut lands on a separator, the dangling ", " or
            // "," is trimmed. For example, when characters 99 and 100 are ", " the name ends up 98
            // characters long; when character 100 is "," it ends up 99.
            if (result.length() > GROUP_DEFAULT_NAME_MAX_SIZE) {
                // sb and result hold the same text here, so this is the first 100 characters of
                // the built name.
                groupNameForSdk = sb.substring(0, GROUP_DEFAULT_NAME_MAX_SIZE);
                if (groupNameForSdk.endsWith(", ")) {
                    groupNameForSdk = groupNameForSdk.substring(0, groupNameForSdk.length() - 2);
                } else if (groupNameForSdk.endsWith(",")) {
                    groupNameForSdk = groupNameForSdk.substring(0, groupNameForSdk.length() - 1);
                }
            } else {
                groupNameForSdk = result;
            }
        } else {
            // With an explicit name, ids are converted in order without any user lookups.
            for (String userId : userIds) {
                MemberID forCreateGroupMember = new MemberID();
                forCreateGroupMember.setType(MemberType.USER);
                forCreateGroupMember.setId(userId);
                forCreateGroupMemberList.add(forCreateGroupMember);
            }
        }
        CreateGroupParam createGroupParam = new CreateGroupParam();
        createGroupParam.setGroupName(groupNameForSdk);
        createGroupParam.setMemberIDList(forCreateGroupMemberList);
        createGroupParam.setGroupNotice(announcement);
        // A fresh config is attached before it is filled in, because the setters below reach it
        // through getGroupConfig(). The defaults are message notify on and temporary
        // (non-permanent), with public or private taken from isPublish.
        GroupConfig config = new GroupConfig();
        createGroupParam.setGroupConfig(config);
        createGroupParam.getGroupConfig().setGroupPublicType(isPublish ? GroupPublicType.PUBLIC : GroupPublicType.PRIVATE);
        createGroupParam.getGroupConfig().setGroupMsgShieldType(GroupMsgShieldType.RECV_AND_NOTIFY);
        createGroupParam.getGroupConfig().setGroupPermanentType(GroupPermanentType.TEMP);
        // Whether new members see earlier messages follows the SDK-wide default, which is read
        // synchronously on the calling thread.
        boolean isSendRecent100Msg = Group.fetchGroupReadHistoryDefault().getIsRead();
        createGroupParam.getGroupConfig().setGroupHistoryMsgVisibleType(isSendRecent100Msg ?
                GroupHistoryMsgVisibleType.VISIBLE : GroupHistoryMsgVisibleType.UNVISIBLE);
        Group.createGroup(createGroupParam, new AfterCreateGroupCallbackCallBack() {
            @Override
            public void onAfterCreateGroupCallback(CreateGroupResult response) {
                // The guard runs before the response is read, so a released caller gets neither
                // onSuccess nor onFailure.
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                // Success is decided by the presence of a group id, not by the reason code. An
                // empty or null id sends the reason code to onFailure.
                int reasonCode = response.getReasonCode();
                String groupId = response.getGroupID();
                if (TextUtils.isEmpty(groupId)) {
                    callBack.onFailure(reasonCode);
                    return;
                }
                callBack.onSuccess(groupId);
            }
        });
    }

    public static void setGroupIcon(final String path, final String groupId, final CallBack<String, String> callBack) {

    }

    /**
     * Switches whether members can see earlier messages: true maps to VISIBLE and false to
     * UNVISIBLE. A null result or any non-zero reason code is reported as failure.
     */
    public static void setAvailableHistory(final String groupId, final boolean isAvailable, final CallBack<Void, String> callBack) {
        ModifyGroupHistoryMsgVisibleParam param = new ModifyGroupHistoryMsgVisibleParam();
        param.setGroupID(groupId);
        param.setGroupHistoryMsgVisibleType(isAvailable ? GroupHistoryMsgVisibleType.VISIBLE : GroupHistoryMsgVisibleType.UNVISIBLE);
        Group.modifyGroupHistoryMsgVisible(param, new AfterModifyGroupHistoryMsgVisibleCallbackCallBack() {
            @Override
            public void onAfterModifyGroupHistoryMsgVisibleCallback(ModifyGroupHistoryMsgVisibleResult modifyGroupHistoryMsgVisibleResult) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                // A null result is treated the same as a non-zero reason code.
                if (modifyGroupHistoryMsgVisibleResult == null || modifyGroupHistoryMsgVisibleResult.getReasonCode() != 0) {
                    callBack.onFailure("setAvailableHistory failed!");
                    return;
                }
                callBack.onSuccess(null);
            }
        });
    }

    public static void setFavoriteContact(final String groupId, final boolean isFavorite, final CallBack<Void, String> callBack) {

    }

    public static AsyncTask setGroupNoticeAllRead() {
        return ThreadPool.postCommonJob(new Job<Boolean>("setGroupNoticeAllRead") {
            @Override
            public Boolean run() {

                return true;
            }

            @Override
            public void finish(Boolean data) {
            }
        });
    }

    /**
     * Sends a join request carrying the statement text as apply info. Success means only that the
     * SDK accepted the request with reason code 0.
     */
    public static void applyToJoinGroup(final String groupId, final String statement, final CallBack<Void, String> callBack) {
        ApplyJoinGroupParam param = new ApplyJoinGroupParam();
        param.setGroupID(groupId);
        param.setApplyInfo(statement);
        Group.applyJoinGroup(param, new AfterApplyJoinGroupCallbackCallBack() {
            @Override
            public void onAfterApplyJoinGroupCallback(ApplyJoinGroupResult applyJoinGroupResult) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (applyJoinGroupResult != null && applyJoinGroupResult.getReasonCode() == 0) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure("applyToJoinGroup failed!");
                }
            }
        });
    }

    /**
     * Loads summaries of every group the current user has joined and converts each one to
     * GroupData. The returned AsyncTask comes from ThreadPool.postCommonJob.
     */
    public static AsyncTask getJoinedGroupList(final CallBack<List<GroupData>, Void> callBack) {
        return ThreadPool.postCommonJob(new Job<List<GroupData>>("getJoinedGroupList") {
            @Override
            public List<GroupData> run() {
                List<GroupData> groupDataList = new ArrayList<>();
                FetchJoinedGroupSummaryDataListResult response = Group.fetchJoinedGroupSummaryDataList();
                // A failed fetch yields an empty list rather than null, so callers receive
                // onSuccess with no groups instead of onFailure.
                if (response == null || response.getReasonCode() != 0) {
                    return groupDataList;
                }
                if (response.getSummaryDatalist() == null) {
                    return groupDataList;
                }
                // Groups keep the order in which the SDK lists them.
                for (GroupSummaryData groupSummaryData : response.getSummaryDatalist().getGroupSummaryDataList()) {
                    groupDataList.add(GroupData.covertGetGroupSummaryDataResult(groupSummaryData));
                }
                return groupDataList;
            }

            @Override
            public void finish(List<GroupData> data) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (data != null) {
                    callBack.onSuccess(data);
                } else {
                    callBack.onFailure(null);
                }
            }

        });
    }

    /**
     * Dissolves the group. Only reason code 0 counts as success; a null result or any other code
     * sends the fixed failure text.
     */
    public static void dissolveGroup(final String groupId, final CallBack<Void, String> callBack) {
        DissolveGroupParam param = new DissolveGroupParam();
        param.setGroupID(groupId);
        Group.dissolveGroup(param, new AfterDissolveGroupCallbackCallBack() {
            @Override
            public void onAfterDissolveGroupCallback(DissolveGroupResult dissolveGroupResult) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (dissolveGroupResult != null && dissolveGroupResult.getReasonCode() == 0) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure("dissolveGroup failed!");
                }
            }
        });

    }

    /**
     * Leaves the group. The reason code is read straight from the result, without the null check
     * that other mutations apply.
     */
    public static void exitGroup(final String groupId, final CallBack<Void, String> callBack) {
        QuitGroupParam param = new QuitGroupParam();
        param.setGroupID(groupId);
        Group.quitGroup(param, new AfterQuitGroupCallbackCallBack() {
            @Override
            public void onAfterQuitGroupCallback(QuitGroupResult quitGroupResult) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (quitGroupResult.getReasonCode() == 0) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure("exitGroup failed !");
                }
            }
        });
    }

    /**
     * Hands ownership to userId, wrapped as a USER member id. A non-zero reason code is reported
     * with a fixed message rather than the code.
     */
    public static void transferGroupOwner(final String groupId, final String userId, final CallBack<Void, String> callBack) {
        TransferGroupOwnerParam param = new TransferGroupOwnerParam();
        param.setGroupID(groupId);
        MemberID forTransferGroupMemberId = new MemberID();
        forTransferGroupMemberId.setId(userId);
        forTransferGroupMemberId.setType(MemberType.USER);
        param.setOwnerID(forTransferGroupMemberId);
        Group.transferGroupOwner(param, new AfterTransferGroupOwnerCallbackCallBack() {
            @Override
            public void onAfterTransferGroupOwnerCallback(TransferGroupOwnerResult transferGroupOwnerResult) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (transferGroupOwnerResult.getReasonCode() == 0) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure("transferGroupOwner failed !");
                }
            }
        });
    }

    public static void clearGroupIcon(final String groupId, final CallBack<Void, String> callBack) {

    }

    public static void dismissGroupManager(final String groupId, final String userId, final CallBack<Void, String> callBack) {

    }

    /**
     * Renames the group to newName as given. The result's reason code alone decides success or
     * failure.
     */
    public static void updateGroupName(final String newName, final String groupId, final CallBack<Void, String> callBack) {
        ModifyGroupNameParam param = new ModifyGroupNameParam();
        param.setGroupID(groupId);
        param.setGroupNewName(newName);
        Group.modifyGroupName(param, new AfterModifyGroupNameCallbackCallBack() {
            @Override
            public void onAfterModifyGroupNameCallback(ModifyGroupNameResult modifyGroupNameResult) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (modifyGroupNameResult.getReasonCode() == 0) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure("updateGroupName failed !");
                }
            }
        });
    }

    public static void accreditGroupManager(final String groupId, final ArrayList<String> userIds, final CallBack<Void, String> callBack) {
        ThreadPool.postCommonJob(new Job<Boolean>("accreditGroupManager") {
            @Override
            public Boolean run() {
                for (String userId : userIds) {
                    if (TextUtils.isEmpty(userId)) {
                        continue;
                    }
                }
                return false;
            }

            @Override
            public void finish(Boolean response) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (response) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure("accreditGroupManager failed !");
                }
            }
        });
    }

    public static void dismissGroupManager(final String groupId, final ArrayList<String> userIds, final CallBack<Void, String> callBack) {
        ThreadPool.postCommonJob(new Job<Boolean>("dismissGroupManager") {
            @Override
            public Boolean run() {
                for (String userId : userIds) {
                    if (TextUtils.isEmpty(userId)) {
                        continue;
                    }
                }
                return false;
            }

            @Override
            public void finish(Boolean response) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (response) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure("accreditGroupManager failed !");
                }
            }
        });
    }

    public static AsyncTask searchGroup(final String key, final int count, final int index, final CallBack<List<GroupData>, String> callBack) {
        return ThreadPool.postCommonJob(new Job<List<GroupData>>("searchGroup") {
            @Override
            public List<GroupData> run() {

                return new ArrayList<GroupData>();
            }

            @Override
            public void finish(List<GroupData> data) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (data == null) {
                    callBack.onFailure("searchGroup failed !");
                    return;
                }
                callBack.onSuccess(data);
            }
        });
    }

    /**
     * Invites users into an existing group. Failures pass the SDK's integer reason code to the
     * caller, unlike most helpers here, which report a string.
     */
    public static void inviteUsersJoinGroup(final String groupId, final ArrayList<String> userIds, final CallBack<Void, Integer> callBack) {
        InviteGroupMembersParam param = new InviteGroupMembersParam();
        param.setGroupID(groupId);
        param.setInviteeUserList(new ListMemberID());
        // A null or empty userIds still sends the request, with an empty invitee list.
        if (userIds != null && !userIds.isEmpty()) {
            for (String userId : userIds) {
                MemberID memberID = new MemberID();
                memberID.setId(userId);
                memberID.setType(MemberType.USER);
                param.getInviteeUserList().add(memberID);
            }
        }
        param.setInviteInfo("");
        Group.inviteGroupMembers(param, new AfterInviteGroupMembersCallbackCallBack() {
            @Override
            public void onAfterInviteGroupMembersCallback(InviteGroupMembersResult inviteGroupMembersResult) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (inviteGroupMembersResult.getReasonCode() == 0) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure(inviteGroupMembersResult.getReasonCode());
                }
            }
        });
    }

    /**
     * Reports whether the current user is the owner or an admin of the group. The answer comes
     * from a single-member lookup done in the background job.
     */
    public static void isManager(final String groupId, final CallBack<Boolean, String> callBack) {
        ThreadPool.postCommonJob(new Job<Boolean>("isManager") {
            @Override
            public Boolean run() {
                ListMemberID idList = new ListMemberID();
                MemberID id = new MemberID();
                id.setType(MemberType.USER);
                id.setId(UserManager.getCurrentUserId());
                idList.add(id);
                FetchGroupMembersInfoResult response = Group.fetchGroupMembersInfo(groupId, idList);
                // A failed fetch or an empty member list yields false, so the caller cannot tell a
                // lookup failure from an ordinary member.
                if (response == null || response.getReasonCode() != 0 || response.getMemberList() == null || response.getMemberList().isEmpty()) {
                    return false;
                }
                // Only the current user's id was requested, so the first entry is that user.
                GroupMemberItem groupMemberItem = response.getMemberList().get(0);
                return groupMemberItem.getMemberRole() == GroupMemberRole.OWNER
                        || groupMemberItem.getMemberRole() == GroupMemberRole.ADMIN;
            }

            @Override
            public void finish(Boolean response) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                // This job has no failure path; the boolean always arrives through onSuccess.
                callBack.onSuccess(response);
            }
        });
    }

    /**
     * Collects up to four members for the group's avatar. It takes them in the order of the avatar
     * info in the group's summary data and resolves each through UserManager.
     */
    public static AsyncTask getGroupAvatarData(final String groupId, final CallBack<List<IHasHead>, Void> callBack) {
        return ThreadPool.postCommonJob(new Job<List<IHasHead>>("getGroupAvatarData") {
            @Override
            public List<IHasHead> run() {
                List<IHasHead> avatarData = new ArrayList<>();
                // An empty or null groupId returns an empty list without calling the SDK.
                if (!TextUtils.isEmpty(groupId)) {
                    int maxNumber = 4;
                    FetchGroupSummaryDataResult response = Group.fetchGroupSummaryData(groupId);
                    if (response.getReasonCode() == 0) {
                        ListMemberID groupMemberListOfGroupAvatar = response.getSummaryData().getGroupBaseData().getAvatarInfo();
                        if (groupMemberListOfGroupAvatar != null && !groupMemberListOfGroupAvatar.isEmpty()) {
                            for (MemberID groupMember : groupMemberListOfGroupAvatar) {
                                // The cap is checked before each addition. For example, with six
                                // avatar ids where the second is empty, ids 1, 3, 4 and 5 are
                                // used.
                                if (avatarData.size() >= maxNumber) {
                                    break;
                                }
                                String userId = groupMember.getId();
                                // Empty ids are skipped and do not count toward the four.
                                if (!TextUtils.isEmpty(userId)) {
                                    IHasHead userData = UserManager.getUserData(userId);
                                    avatarData.add(userData);
                                }
                            }
                        }
                    }
                }
                return avatarData;
            }

            @Override
            public void finish(List<IHasHead> response) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (response != null) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onFailure(null);
                }
            }
        });
    }

    public static AsyncTask stopSearchPublicGroup(final CallBack<Boolean, String> callBack) {
        return null;
    }

    public static void isFavorite(final String groupId, final CallBack<Boolean, String> callBack) {
        ThreadPool.postCommonJob(new Job<Boolean>("isFavorite") {
            @Override
            public Boolean run() {

                return false;
            }

            @Override
            public void finish(Boolean response) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                callBack.onSuccess(response);
            }
        });
    }

    /**
     * Rejects a pending join application; statementId is sent as the application's session id. A
     * null result counts as failure.
     */
    public static void rejectUserApplyToJoinGroup(final String statementId, final CallBack<Void, String> callBack) {
        RejectGroupMemberParam param = new RejectGroupMemberParam();
        param.setSessionID(statementId);
        Group.rejectGroupMember(param, new AfterRejectGroupMemberCallbackCallBack() {
            @Override
            public void onAfterRejectGroupMemberCallback(RejectGroupMemberResult data) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (data != null && data.getReasonCode() == 0) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure("rejectUserApplyToJoinGroup failed!");
                }
            }
        });
    }

    /**
     * Accepts a pending join application identified by statementId. On failure the caller gets the
     * SDK reason code, or -1 when no result object came back.
     */
    public static void acceptUserApplyToJionGroup(final String statementId, final CallBack<Void, Integer> callBack) {
        AcceptGroupMemberParam param = new AcceptGroupMemberParam();
        param.setSessionID(statementId);
        Group.acceptGroupMember(param, new AfterAcceptGroupMemberCallbackCallBack() {
            @Override
            public void onAfterAcceptGroupMemberCallback(AcceptGroupMemberResult data) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (data != null && data.getReasonCode() == 0) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure(data == null ? -1 : data.getReasonCode());
                }
            }
        });
    }

    /**
     * Searches the group's members by searchKey in the background and returns the matching users
     * in the SDK's order.
     */
    public static AsyncTask searchGroupMember(final String searchKey, final String groupId, final CallBack<List<UserData>, String> callBack) {
        return ThreadPool.postCommonJob(new Job<List<UserData>>("searchGroupMember") {
            @Override
            public List<UserData> run() {
                SearchGroupMemberListParam param = new SearchGroupMemberListParam();
                param.setSearchKey(searchKey);
                param.setGroupID(groupId);
                SearchGroupMemberListResult response = Group.searchGroupMemberList(param);
                List<UserData> list = new ArrayList<>();
                // Any non-zero reason code gives an empty list, which still reaches onSuccess.
                if (response.getReasonCode() == 0) {
                    ListGroupMemberItem groupMemberItems = response.getGroupMemberList();
                    if (groupMemberItems != null && !groupMemberItems.isEmpty()) {
                        for (GroupMemberItem groupMemberItem : groupMemberItems) {
                            // Each match is resolved by member id through UserManager rather than
                            // taken from the SDK item.
                            UserData user = UserManager.getUserData(groupMemberItem.getMemberID().getId());
                            list.add(user);
                        }
                    }
                }
                return list;
            }

            @Override
            public void finish(List<UserData> userDataList) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (userDataList != null) {
                    callBack.onSuccess(userDataList);
                } else {
                    callBack.onFailure("searchGroupMember");
                }
            }
        });
    }

    public static AsyncTask searchPublicGroup(final String searchKey, final int size, final String sessionId, final CallBack<List<GroupData>, String> callBack) {
        return ThreadPool.postCommonJob(new Job<List<GroupData>>("searchPublicGroup") {
            @Override
            public List<GroupData> run() {

                return new ArrayList<GroupData>();
            }

            @Override
            public void finish(List<GroupData> groupDataList) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (groupDataList != null) {
                    callBack.onSuccess(groupDataList);
                } else {
                    callBack.onFailure("searchPublicGroup failed!");
                }
            }
        });
    }

    /**
     * Makes the group public or private. The failure message carries the group id so the caller
     * can tell which group failed.
     */
    public static void setGroupPublic(final String groupId, final boolean isPublic, final CallBack<Void, String> callBack) {
        ModifyGroupPublicParam param = new ModifyGroupPublicParam();
        param.setGroupID(groupId);
        param.setGroupPublicType(isPublic ? GroupPublicType.PUBLIC : GroupPublicType.PRIVATE);
        Group.modifyGroupPublic(param, new AfterModifyGroupPublicCallbackCallBack() {
            @Override
            public void onAfterModifyGroupPublicCallback(ModifyGroupPublicResult modifyGroupPublicResult) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (modifyGroupPublicResult != null && modifyGroupPublicResult.getReasonCode() == 0) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure("setGroupPublic fail " + groupId);
                }
            }
        });
    }

    /**
     * Marks the group permanent when isPermanent is true, and temporary (TEMP) otherwise. A null
     * result or non-zero code is a failure.
     */
    public static void setGroupPermanent(final String groupId, final boolean isPermanent, final CallBack<Void, String> callBack) {
        ModifyGroupPermanentParam param = new ModifyGroupPermanentParam();
        param.setGroupID(groupId);
        param.setGroupPermanentType(isPermanent ? GroupPermanentType.PERMANENT : GroupPermanentType.TEMP);
        Group.modifyGroupPermanent(param, new AfterModifyGroupPermanentCallbackCallBack() {
            @Override
            public void onAfterModifyGroupPermanentCallback(ModifyGroupPermanentResult modifyGroupPermanentResult) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (modifyGroupPermanentResult != null && modifyGroupPermanentResult.getReasonCode() == 0) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure("setGroupPermanent fail " + groupId);
                }
            }
        });
    }

    /**
     * Lists members the current user may remove, as GroupMember objects with their group level.
     * The owner is dropped from the list.
     */
    public static AsyncTask getPermitRemoveMembers(final String groupId, final CallBack<List<GroupMember>, String> callBack) {
        return ThreadPool.postCommonJob(new Job<List<GroupMember>>("getPermitRemoveMembers") {
            @Override
            public List<GroupMember> run() {
                List<GroupMember> groupMemberList = new ArrayList<>();
                FetchPermitRemoveMemberListResult response = Group.fetchPermitRemoveMemberList(groupId);
                // A null response or non-zero code gives an empty list; finish() still reports it
                // through onSuccess.
                if (response == null || response.getReasonCode() != 0) {
                    return groupMemberList;
                }
                for (GroupMemberItem groupMemberItem : response.getGroupMemberList()) {
                    // Entries with an empty member id or without UserData are skipped before any
                    // conversion.
                    if (!TextUtils.isEmpty(groupMemberItem.getMemberID().getId())) {
                        UserData userData = UserManager.getUserData(groupMemberItem.getMemberID().getId());
                        if (userData != null) {
                            GroupMember groupMember = GroupMember.covert(userData);
                            userData.setDataLoadStatus(SelectableModel.DATA_LOADED);
                            // The switch has no default, so a member whose role is NONE, or any
                            // role not listed, is left out of the result.
                            switch (groupMemberItem.getMemberRole()) {
                                case OWNER:
                                    // the owner is not listed as removable
                                    groupMember.setGroupLevel(2);
                                    break;
                                case ADMIN:
                                    groupMember.setGroupLevel(1);
                                    groupMemberList.add(groupMember);
                                    break;
                                case MEMBER:
                                    groupMember.setGroupLevel(0);
                                    groupMemberList.add(groupMember);
                                    break;
                            }
                        }
                    }
                }
                return groupMemberList;
            }

            @Override
            public void finish(List<GroupMember> groupMemberList) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                // No failure branch exists: an empty list is how a failed fetch reaches the
                // caller.
                callBack.onSuccess(groupMemberList);
            }
        });
    }

    /**
     * Answers whether the SDK lists any removable members for the group. It checks only that the
     * raw list is non-empty.
     */
    public static AsyncTask hasPermitRemoveMembers(final String groupId, final CallBack<Boolean, String> callBack) {
        return ThreadPool.postCommonJob(new Job<Boolean>("hasPermitRemoveMembers") {
            @Override
            public Boolean run() {
                FetchPermitRemoveMemberListResult response = Group.fetchPermitRemoveMemberList(groupId);
                // This counts the SDK entries as returned, before the owner filtering and the
                // UserData filtering that getPermitRemoveMembers applies.
                return response != null && response.getReasonCode() == 0 && response.getGroupMemberList() != null && !response.getGroupMemberList().isEmpty();
            }

            @Override
            public void finish(Boolean response) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                callBack.onSuccess(response);
            }
        });
    }

    /**
     * Removes the listed users from the group. A null or empty list sends an empty kick list, and
     * success is reported as true.
     */
    public static void kickGroupMember(final String groupId, final ArrayList<String> userIdList, final CallBack<Boolean, String> callBack) {
        KickGroupMembersParam param = new KickGroupMembersParam();
        param.setGroupID(groupId);
        param.setBeKickUserIDList(new ListMemberID());
        if (userIdList != null && !userIdList.isEmpty()) {
            for (String userId : userIdList) {
                MemberID forKickedMember = new MemberID();
                forKickedMember.setId(userId);
                forKickedMember.setType(MemberType.USER);
                param.getBeKickUserIDList().add(forKickedMember);
            }
        }
        Group.kickGroupMembers(param, new AfterKickGroupMembersCallbackCallBack() {
            @Override
            public void onAfterKickGroupMembersCallback(KickGroupMembersResult data) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                // The result is read without a null check; only reason code 0 reports true.
                if (data.getReasonCode() == 0) {
                    callBack.onSuccess(true);
                } else {
                    callBack.onFailure("kickGroupMember failed !");
                }
            }
        });
    }

    /**
     * Rebuilds the invitee list of one invite notice in a group chat, keeping only invitees still
     * in the group whom the current user may remove. It reads the message at the index given by
     * dialogId and parses its content as an invite notice.
     */
    public static AsyncTask getRevokeInviteGroupMembers(final String sessionId, final String dialogId, final CallBack<List<GroupMember>, String> callBack) {
        return ThreadPool.postCommonJob(new Job<List<GroupMember>>("getPermitRemoveMembers") {
            @Override
            public List<GroupMember> run() {
                List<GroupMember> groupMemberList = new ArrayList<>();
                // The group's id doubles as the chat session id, with the session typed as a group
                // chat.
                Session session = new Session();
                session.setType(SessionType.GROUP_CHAT);
                session.setId(sessionId);
                // dialogId must be a decimal long; Long.parseLong throws NumberFormatException
                // otherwise, before any SDK call.
                GetImMessageResult imMessageResult = Chat.getImMessageByIndex(session, Long.parseLong(dialogId));
                if (imMessageResult.getReasonCode() != 0) {
                    return groupMemberList;
                }
                // A non-zero parse code leaves the list empty, exactly like a failed message
                // lookup.
                ParseInviteGroupMembersNoticeResult result = Chat.parseInviteMembersNotice(imMessageResult.getImMessage().getContent());
                if (result.getReasonCode() == 0) {
                    ListMemberID inviteeUserList = result.getInvitedGroupMembersNotice().getInviteeUserList();
                    for (MemberID inviteMember : inviteeUserList) {
                        String groupMemberId = inviteMember.getId();
                        UserData inviteUser = UserManager.getUserData(groupMemberId);
                        GroupMember groupMember = GroupMember.covert(inviteUser);
                        // Each invitee costs two synchronous SDK calls: a member lookup here and
                        // isPermitRemoveMember below. Large notices therefore lengthen the job.
                        GroupMemberItem inviteGroupMember = getGroupMember(sessionId, groupMemberId);
                        // An invitee is kept only when still a member (role not NONE) and
                        // isPermitRemoveMember returns 0. Invitees who left or were invited by
                        // someone else are dropped.
                        if (inviteGroupMember != null && inviteGroupMember.getMemberRole() != GroupMemberRole.NONE
                                && isPermitRemoveMember(sessionId, groupMemberId) == 0) {
                            inviteUser.setDataLoadStatus(SelectableModel.DATA_LOADED);
                            // Unlike getPermitRemoveMembers, an owner who passes the checks is
                            // kept here, with level 2.
                            switch (inviteGroupMember.getMemberRole()) {
                                case OWNER:
                                    groupMember.setGroupLevel(2);
                                    break;
                                case ADMIN:
                                    groupMember.setGroupLevel(1);
                                    break;
                                case MEMBER:
                                    groupMember.setGroupLevel(0);
                                    break;
                            }
                            groupMemberList.add(groupMember);
                        }
                    }
                }
                return groupMemberList;
            }

            @Override
            public void finish(List<GroupMember> groupMemberList) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                callBack.onSuccess(groupMemberList);
            }
        });
    }

    /**
     * Returns true when userId is listed in the member lookup with a role other than NONE. The
     * first argument is passed to that lookup as the group id. Empty or null arguments return
     * false without an SDK call.
     */
    public static boolean isInGroup(final String myUserId, final String userId) {
        if (TextUtils.isEmpty(myUserId) || TextUtils.isEmpty(userId)) {
            return false;
        }
        GroupMemberItem groupMember = getGroupMember(myUserId, userId);
        return groupMember != null && groupMember.getMemberRole() != GroupMemberRole.NONE;
    }

    /**
     * Searches the removable-member list by searchKey and converts each match to a GroupMember
     * with its level.
     */
    public static AsyncTask searchGroupKickMember(final String searchKey, final String groupId, final CallBack<List<GroupMember>, String> callBack) {
        return ThreadPool.postCommonJob(new Job<List<GroupMember>>("searchGroupKickMember") {
            @Override
            public List<GroupMember> run() {
                List<GroupMember> groupMemberList = new ArrayList<>();
                SearchPermitRemoveMemberListParam param = new SearchPermitRemoveMemberListParam();
                param.setSearchKey(searchKey);
                param.setGroupID(groupId);
                SearchPermitRemoveMemberListResult response = Group.searchPermitRemoveMemberList(param);
                // A null response or non-zero code gives an empty list, which still reaches
                // onSuccess.
                if (response == null || response.getReasonCode() != 0) {
                    return groupMemberList;
                }
                for (GroupMemberItem groupMemberItem : response.getGroupMemberList()) {
                    // Matches without UserData are skipped; all others are added.
                    UserData userData = UserManager.getUserData(groupMemberItem.getMemberID().getId());
                    if (userData != null) {
                        GroupMember groupMember = GroupMember.covert(userData);
                        userData.setDataLoadStatus(SelectableModel.DATA_LOADED);
                        // Every role is kept here, the owner included. A role outside these three
                        // cases keeps whatever level GroupMember.covert assigned.
                        switch (groupMemberItem.getMemberRole()) {
                            case OWNER:
                                groupMember.setGroupLevel(2);
                                break;
                            case ADMIN:
                                groupMember.setGroupLevel(1);
                                break;
                            case MEMBER:
                                groupMember.setGroupLevel(0);
                                break;
                        }
                        groupMemberList.add(groupMember);
                    }
                }
                return groupMemberList;
            }

            @Override
            public void finish(List<GroupMember> userDataList) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (userDataList != null) {
                    callBack.onSuccess(userDataList);
                } else {
                    callBack.onFailure("searchGroupKickMember");
                }
            }
        });
    }

    /**
     * The answer is mapped to a plain int: 0 when removal is permitted, 1 when the
     * member was invited by someone else, and 2 when the member has already left. Callers in this
     * class treat only 0 as removable.
     */
    public static int isPermitRemoveMember(final String groupId, final String memberId) {
        IsPermitRemoveMemberParam param = new IsPermitRemoveMemberParam();
        param.setGroupID(groupId);
        MemberID memberID = new MemberID();
        memberID.setId(memberId);
        memberID.setType(MemberType.USER);
        param.setMemberID(memberID);
        // The SDK is called synchronously, so this method blocks whatever thread calls it, which
        // in this class is a background job.
        IsPermitRemoveMemberResult response = Group.isPermitRemoveMember(param);
        if (response.getReasonCode() == 0) {
            switch (response.getIsPermitRemoveMemberType()) {
                case PERMIT_REMOVE:
                    return 0;
                case NO_PERMIT_REMOVE_IS_LEAVE:
                    return 2;
                case NO_PERMIT_REMOVE_INVITE_BY_OTHER:
                    return 1;
            }
        }
        // 3 is returned when the reason code is non-zero or the SDK type matches none of the three
        // cases. Callers here treat it like any other non-zero answer.
        return 3;
    }

    /**
     * Fetches one member's SDK entry synchronously by group id and user id. It returns null when
     * the lookup fails or comes back empty.
     */
    private static GroupMemberItem getGroupMember(final String sessionId, final String userId) {
        ListMemberID memberIDList = new ListMemberID();
        MemberID memberID = new MemberID();
        memberID.setType(MemberType.USER);
        memberID.setId(userId);
        memberIDList.add(memberID);
        FetchGroupMembersInfoResult response = Group.fetchGroupMembersInfo(sessionId, memberIDList);
        // Both a non-zero code and an empty member list give null. Callers must check for null
        // before reading the role.
        if (response.getReasonCode() == 0 && !response.getMemberList().isEmpty()) {
            return response.getMemberList().get(0);
        }
        return null;
    }

    /**
     * Reads the SDK's configured history count synchronously on the calling thread. When that read
     * fails, the method returns 100.
     */
    public static int getGroupReadHistoryCount() {
        FetchGroupReadHistoryCountResult historyCountResult = Group.fetchGroupReadHistoryCount();
        if (historyCountResult.getReasonCode() == 0) {
            return historyCountResult.getCount();
        }
        return 100;
    }

    /**
     * Replaces the group notice with msg. A failed result is reported as its reason code in
     * decimal text, for example "5". A missing result is reported with a fixed message.
     */
    public static void setGroupAnnouncement(final String msg, final String groupId, final CallBack<Void, String> callBack) {
        ModifyGroupNoticeParam param = new ModifyGroupNoticeParam();
        param.setGroupID(groupId);
        param.setGroupNewNotice(msg);
        Group.modifyGroupNotice(param, new AfterModifyGroupNoticeCallbackCallBack() {
            @Override
            public void onAfterModifyGroupNoticeCallback(ModifyGroupNoticeResult data) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (data != null && data.getReasonCode() == 0) {
                    callBack.onSuccess(null);
                } else if (data != null) {
                    callBack.onFailure(String.valueOf(data.getReasonCode()));
                } else {
                    callBack.onFailure("setGroupAnnouncement failed!");
                }
            }
        });
    }

    /**
     * Fetches full group data in the background and converts it. isLoadUser and groupId are passed
     * on to GroupData.covertFetchGroupDataResult.
     */
    public static void getGroupData(final String groupId, final boolean isLoadUser, final CallBack<GroupData, Void> callBack) {
        ThreadPool.postCommonJob(new Job<GroupData>("getGroupData") {
            @Override
            public GroupData run() {
                FetchGroupDataResult fetchGroupDataResult = Group.fetchGroupData(groupId);
                // Failure returns null, which finish() turns into onFailure(null).
                if (fetchGroupDataResult == null || fetchGroupDataResult.getReasonCode() != 0) {
                    return null;
                }
                GroupData groupData = GroupData.covertFetchGroupDataResult(fetchGroupDataResult,
                        isLoadUser, groupId);
                return groupData;
            }

            @Override
            public void finish(GroupData data) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (data != null) {
                    callBack.onSuccess(data);
                } else {
                    callBack.onFailure(null);
                }
            }
        });
    }

    /**
     * Same as the three-argument form with isLoadUser set to false.
     */
    public static void getGroupData(final String groupId, final CallBack<GroupData, Void> callBack) {
        getGroupData(groupId, false, callBack);
    }

    /**
     * Loads the whole member list in the background. It returns GroupMember objects with levels in
     * the SDK's order, and skips members that have no UserData.
     */
    public static void getGroupMemberList(final String groupId, final CallBack<List<GroupMember>, String> callBack) {
        ThreadPool.postCommonJob(new Job<List<GroupMember>>("getGroupMemberList") {
            @Override
            public List<GroupMember> run() {
                List<GroupMember> groupMemberList = new ArrayList<>();
                FetchGroupMembersInfoResult response = Group.fetchGroupMemberList(groupId);
                // A null response or non-zero code gives an empty list, so onSuccess is still
                // called.
                if (response == null || response.getReasonCode() != 0) {
                    return groupMemberList;
                }
                for (GroupMemberItem groupMemberItem : response.getMemberList()) {
                    UserData userData = UserManager.getUserData(groupMemberItem.getMemberID().getId());
                    if (userData == null) {
                        continue;
                    }
                    GroupMember groupMember = GroupMember.covert(userData);
                    // The load status is set on the converted GroupMember here. The
                    // removable-member lists set it on the UserData instead.
                    groupMember.setDataLoadStatus(SelectableModel.DATA_LOADED);
                    // Levels follow the same mapping as the other lists here. Every member with
                    // UserData is added, whatever its role.
                    switch (groupMemberItem.getMemberRole()) {
                        case OWNER:
                            groupMember.setGroupLevel(2);
                            break;
                        case ADMIN:
                            groupMember.setGroupLevel(1);
                            break;
                        case MEMBER:
                            groupMember.setGroupLevel(0);
                            break;
                    }
                    groupMemberList.add(groupMember);
                }
                return groupMemberList;
            }

            @Override
            public void finish(List<GroupMember> results) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (results != null) {
                    callBack.onSuccess(results);
                } else {
                    callBack.onFailure("getGroupMemberList");
                }
            }
        });
    }

    /**
     * Fetches one group's summary in the background. A non-zero reason code becomes onFailure with
     * a fixed message.
     */
    public static void getGroupSummaryData(final String groupId, final CallBack<GroupData, String> callBack) {
        ThreadPool.postCommonJob(new Job<GroupData>("getGroupSummaryData") {
            @Override
            public GroupData run() {
                FetchGroupSummaryDataResult response = Group.fetchGroupSummaryData(groupId);
                if (response.getReasonCode() == 0) {
                    return GroupData.covertGetGroupSummaryDataResult(response.getSummaryData());
                }
                return null;
            }

            @Override
            public void finish(GroupData response) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (response != null) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onFailure("getGroupSummaryData fail");
                }
            }
        });
    }

    /**
     * Toggles message notification for the group: true means receive and notify, and false means
     * receive without notifying. Messages are received in both cases.
     */
    public static void setDialogRemind(final String groupId, final boolean isMsgReceiveAndNotify, final CallBack<Void, String> callBack) {
        ModifyGroupMsgShieldParam param = new ModifyGroupMsgShieldParam();
        param.setGroupID(groupId);
        param.setGroupMsgShieldType(isMsgReceiveAndNotify ? GroupMsgShieldType.RECV_AND_NOTIFY : GroupMsgShieldType.RECV_NOT_NOTIFY);
        Group.modifyGroupMsgShield(param, new AfterModifyGroupMsgShieldCallbackCallBack() {
            @Override
            public void onAfterModifyGroupMsgShieldCallback(ModifyGroupMsgShieldResult modifyGroupMsgShieldResult) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (modifyGroupMsgShieldResult != null && modifyGroupMsgShieldResult.getReasonCode() == 0) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure("setDialogRemind fail");
                }
            }
        });
    }

    /**
     * Withdraws pending invitations for the given users, using each UserData's id as a USER member
     * id. A null or empty list sends an empty invitee list.
     */
    public static void revokeGroupInvite(final String groupId, final List<UserData> groupMembers, final CallBack<Void, String> callBack) {
        WithdrawInviteGroupMembersParam param = new WithdrawInviteGroupMembersParam();
        param.setGroupID(groupId);
        param.setInviteeUserList(new ListMemberID());
        if (groupMembers != null && !groupMembers.isEmpty()) {
            for (UserData member : groupMembers) {
                MemberID memberID = new MemberID();
                memberID.setId(member.getId());
                memberID.setType(MemberType.USER);
                param.getInviteeUserList().add(memberID);
            }
        }
        Group.withdrawInviteGroupMembers(param, new AfterWithdrawInviteGroupMembersCallbackCallBack() {
            @Override
            public void onAfterWithdrawInviteGroupMembersCallback(WithdrawInviteGroupMembersResult withdrawInviteGroupMembersResult) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                // A null result or non-zero code is a failure, reported with the group id appended
                // to the message.
                if (withdrawInviteGroupMembersResult != null && withdrawInviteGroupMembersResult.getReasonCode() == 0) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure("revokeGroupInvite fail " + groupId);
                }
            }
        });
    }
}
