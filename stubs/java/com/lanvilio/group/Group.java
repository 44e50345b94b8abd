// Stand-in for the native core's group module (com.lanvilio.group): groups, their members and
// settings, join applications and invitations, kept in memory by the IM core stand-in (ImCore).
package com.lanvilio.group;

import com.lanvilio.common.ImCore;
import com.lanvilio.common.types.GroupHistoryMsgVisibleType;
import com.lanvilio.common.types.GroupMsgShieldType;
import com.lanvilio.common.types.GroupPermanentType;
import com.lanvilio.common.types.GroupPublicType;
import com.lanvilio.common.types.ListMemberID;
import com.lanvilio.common.types.MemberID;
import com.lanvilio.common.types.MemberType;
import com.lanvilio.common.types.MessageMediaSubType;
import com.lanvilio.common.types.MessageMediaType;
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
import com.lanvilio.group.delegates.GroupDataListObserver;
import com.lanvilio.group.delegates.GroupDataObserver;
import com.lanvilio.group.delegates.GroupManageObserver;
import com.lanvilio.group.types.AcceptGroupMemberNotify;
import com.lanvilio.group.types.AcceptGroupMemberParam;
import com.lanvilio.group.types.AcceptGroupMemberResult;
import com.lanvilio.group.types.ApplyJoinGroupParam;
import com.lanvilio.group.types.ApplyJoinGroupResult;
import com.lanvilio.group.types.CreateGroupNotify;
import com.lanvilio.group.types.CreateGroupParam;
import com.lanvilio.group.types.CreateGroupResult;
import com.lanvilio.group.types.DissolveGroupNotify;
import com.lanvilio.group.types.DissolveGroupParam;
import com.lanvilio.group.types.DissolveGroupResult;
import com.lanvilio.group.types.FetchGroupDataResult;
import com.lanvilio.group.types.FetchGroupMembersInfoResult;
import com.lanvilio.group.types.FetchGroupReadHistoryCountResult;
import com.lanvilio.group.types.FetchGroupReadHistoryDefaultResult;
import com.lanvilio.group.types.FetchGroupSummaryDataResult;
import com.lanvilio.group.types.FetchJoinedGroupSummaryDataListResult;
import com.lanvilio.group.types.FetchMemberNumLimitResult;
import com.lanvilio.group.types.FetchPermitRemoveMemberListResult;
import com.lanvilio.group.types.GroupBaseData;
import com.lanvilio.group.types.GroupConfig;
import com.lanvilio.group.types.GroupData;
import com.lanvilio.group.types.GroupJoinStatusType;
import com.lanvilio.group.types.GroupMemberData;
import com.lanvilio.group.types.GroupMemberItem;
import com.lanvilio.group.types.GroupMemberRole;
import com.lanvilio.group.types.GroupNotice;
import com.lanvilio.group.types.GroupSearchType;
import com.lanvilio.group.types.GroupStatus;
import com.lanvilio.group.types.GroupSummaryData;
import com.lanvilio.group.types.GroupSummaryDataList;
import com.lanvilio.group.types.InviteGroupMembersParam;
import com.lanvilio.group.types.InviteGroupMembersResult;
import com.lanvilio.group.types.IsPermitRemoveMemberParam;
import com.lanvilio.group.types.IsPermitRemoveMemberResult;
import com.lanvilio.group.types.IsPermitRemoveMemberType;
import com.lanvilio.group.types.KickGroupMembersNotify;
import com.lanvilio.group.types.KickGroupMembersParam;
import com.lanvilio.group.types.KickGroupMembersResult;
import com.lanvilio.group.types.ListGroupMemberItem;
import com.lanvilio.group.types.ListGroupSummaryData;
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
import com.lanvilio.group.types.QuitGroupNotify;
import com.lanvilio.group.types.QuitGroupParam;
import com.lanvilio.group.types.QuitGroupResult;
import com.lanvilio.group.types.RejectGroupMemberParam;
import com.lanvilio.group.types.RejectGroupMemberResult;
import com.lanvilio.group.types.SearchGroupMemberListParam;
import com.lanvilio.group.types.SearchGroupMemberListResult;
import com.lanvilio.group.types.SearchGroupParam;
import com.lanvilio.group.types.SearchGroupResult;
import com.lanvilio.group.types.SearchPermitRemoveMemberListParam;
import com.lanvilio.group.types.SearchPermitRemoveMemberListResult;
import com.lanvilio.group.types.TransferGroupOwnerNotify;
import com.lanvilio.group.types.TransferGroupOwnerParam;
import com.lanvilio.group.types.TransferGroupOwnerResult;
import com.lanvilio.group.types.WithdrawInviteGroupMembersNotify;
import com.lanvilio.group.types.WithdrawInviteGroupMembersParam;
import com.lanvilio.group.types.WithdrawInviteGroupMembersResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Requests act as the user logged in (ImCore.self()). Changes are announced in the group's
 * conversation by notice messages, whose content the chat module parses, and to this process's
 * observers when they concern the logged-in user. A member who leaves keeps the messages up to the
 * notice of their leaving.
 */
public class Group {

    /** Members a group may hold. */
    static final int MEMBER_LIMIT = 500;
    /** Messages of history a member who joins later is shown, as the cloud reports it. */
    static final int READ_HISTORY_COUNT = 100;

    private static final List<GroupDataObserver> sDataObservers = new CopyOnWriteArrayList<>();
    private static final List<GroupDataListObserver> sListObservers = new CopyOnWriteArrayList<>();
    private static final List<GroupManageObserver> sManageObservers = new CopyOnWriteArrayList<>();

    private static final class Member {
        final String id;
        GroupMemberRole role;
        String inviter;
        long joinIndex;
        long leaveIndex = Long.MAX_VALUE;
        GroupMsgShieldType shield = GroupMsgShieldType.RECV_AND_NOTIFY;

        Member(String id, GroupMemberRole role, String inviter, long joinIndex) {
            this.id = id;
            this.role = role;
            this.inviter = inviter;
            this.joinIndex = joinIndex;
        }

        boolean current() {
            return leaveIndex == Long.MAX_VALUE;
        }
    }

    private static final class Rec {
        String id;
        String num;
        String name;
        String notice = "";
        String noticeEditor = "";
        long noticeTime;
        long created;
        GroupPublicType publicType = GroupPublicType.PRIVATE;
        GroupPermanentType permanentType = GroupPermanentType.TEMP;
        GroupHistoryMsgVisibleType historyType = GroupHistoryMsgVisibleType.VISIBLE;
        boolean dissolved;
        final Map<String, Member> members = new LinkedHashMap<>();

        Member current(String user) {
            Member m = members.get(user);
            return m != null && m.current() && !dissolved ? m : null;
        }

        List<Member> currentMembers() {
            List<Member> list = new ArrayList<>();
            if (!dissolved) {
                for (Member m : members.values()) {
                    if (m.current()) {
                        list.add(m);
                    }
                }
            }
            return list;
        }

        boolean manager(String user) {
            Member m = current(user);
            return m != null && (m.role == GroupMemberRole.OWNER || m.role == GroupMemberRole.ADMIN);
        }

        String owner() {
            for (Member m : members.values()) {
                if (m.role == GroupMemberRole.OWNER) {
                    return m.id;
                }
            }
            return "";
        }
    }

    private static final class Application {
        final String id;
        final String groupId;
        final String applicant;
        boolean pending = true;

        Application(String id, String groupId, String applicant) {
            this.id = id;
            this.groupId = groupId;
            this.applicant = applicant;
        }
    }

    private static final Map<String, Rec> sGroups = new LinkedHashMap<>();
    private static final Map<String, Application> sApplications = new LinkedHashMap<>();
    private static int sNextGroup = 1;
    private static int sNextApplication = 1;

    // ---- observers ----

    public static void addGroupDataObserver(GroupDataObserver observer) {
        sDataObservers.add(observer);
    }

    public static void addGroupDataListObserver(GroupDataListObserver observer) {
        sListObservers.add(observer);
    }

    public static void addGroupManageObserver(GroupManageObserver observer) {
        sManageObservers.add(observer);
    }

    // ---- settings of the cloud ----

    public static FetchGroupReadHistoryDefaultResult fetchGroupReadHistoryDefault() {
        FetchGroupReadHistoryDefaultResult result = new FetchGroupReadHistoryDefaultResult();
        result.setReasonCode(ImCore.OK);
        result.setIsRead(true);
        return result;
    }

    public static FetchGroupReadHistoryCountResult fetchGroupReadHistoryCount() {
        FetchGroupReadHistoryCountResult result = new FetchGroupReadHistoryCountResult();
        result.setReasonCode(ImCore.OK);
        result.setCount(READ_HISTORY_COUNT);
        return result;
    }

    public static FetchMemberNumLimitResult fetchMemberNumLimit() {
        FetchMemberNumLimitResult result = new FetchMemberNumLimitResult();
        result.setReasonCode(ImCore.OK);
        result.setMemberNumLimit(MEMBER_LIMIT);
        return result;
    }

    // ---- requests ----

    public static void createGroup(CreateGroupParam param, final AfterCreateGroupCallbackCallBack callback) {
        final CreateGroupResult result = new CreateGroupResult();
        synchronized (ImCore.LOCK) {
            String self = ImCore.self();
            Set<String> invitees = ids(param.getMemberIDList());
            invitees.remove(self);
            if (self.isEmpty()) {
                result.setReasonCode(ImCore.ERR_NOT_LOGGED_IN);
            } else if (invitees.size() + 1 > MEMBER_LIMIT) {
                result.setReasonCode(ImCore.ERR_MEMBER_LIMIT);
            } else {
                Rec g = new Rec();
                g.id = "group-" + sNextGroup;
                g.num = String.valueOf(100000 + sNextGroup);
                sNextGroup++;
                g.name = param.getGroupName() == null ? "" : param.getGroupName();
                g.created = System.currentTimeMillis();
                g.notice = param.getGroupNotice() == null ? "" : param.getGroupNotice();
                g.noticeEditor = self;
                g.noticeTime = g.created;
                GroupConfig config = param.getGroupConfig();
                if (config != null) {
                    g.publicType = or(config.getGroupPublicType(), g.publicType);
                    g.permanentType = or(config.getGroupPermanentType(), g.permanentType);
                    g.historyType = or(config.getGroupHistoryMsgVisibleType(), g.historyType);
                }
                long join = ImCore.nextIndex();
                Member owner = new Member(self, GroupMemberRole.OWNER, self, join);
                if (config != null && config.getGroupMsgShieldType() != null) {
                    owner.shield = config.getGroupMsgShieldType();
                }
                g.members.put(self, owner);
                for (String id : invitees) {
                    g.members.put(id, new Member(id, GroupMemberRole.MEMBER, self, join));
                }
                sGroups.put(g.id, g);
                ImCore.Msg notice = notice(g, self, MessageMediaSubType.GROUP_CREATE, json("groupName", g.name));
                result.setReasonCode(ImCore.OK);
                result.setGroupID(g.id);
                ImCore.announce(notice);
                final CreateGroupNotify notify = new CreateGroupNotify();
                notify.setGroupData(data(g, self));
                post(() -> {
                    for (GroupManageObserver observer : sManageObservers) {
                        observer.afterCreateGroupNotify(notify);
                    }
                });
                listUpdated();
            }
        }
        post(() -> callback.onAfterCreateGroupCallback(result));
    }

    public static void inviteGroupMembers(InviteGroupMembersParam param, final AfterInviteGroupMembersCallbackCallBack callback) {
        final InviteGroupMembersResult result = new InviteGroupMembersResult();
        synchronized (ImCore.LOCK) {
            String self = ImCore.self();
            Rec g = sGroups.get(param.getGroupID());
            Set<String> invitees = ids(param.getInviteeUserList());
            int code = memberCheck(g, self);
            if (code == ImCore.OK && invitees.isEmpty()) {
                code = ImCore.ERR_INVALID_PARAM;
            }
            if (code == ImCore.OK) {
                List<String> added = new ArrayList<>();
                for (String id : invitees) {
                    if (g.current(id) == null) {
                        added.add(id);
                    }
                }
                if (g.currentMembers().size() + added.size() > MEMBER_LIMIT) {
                    code = ImCore.ERR_MEMBER_LIMIT;
                } else if (!added.isEmpty()) {
                    join(g, added, self);
                    ImCore.Msg notice = notice(g, self, MessageMediaSubType.GROUP_INVITED, json("inviteeUserList", added));
                    ImCore.announce(notice);
                    memberListChanged(g);
                    if (added.contains(self)) {
                        listUpdated();
                    }
                }
            }
            result.setReasonCode(code);
        }
        post(() -> callback.onAfterInviteGroupMembersCallback(result));
    }

    public static void kickGroupMembers(KickGroupMembersParam param, final AfterKickGroupMembersCallbackCallBack callback) {
        final KickGroupMembersResult result = new KickGroupMembersResult();
        synchronized (ImCore.LOCK) {
            final String self = ImCore.self();
            final Rec g = sGroups.get(param.getGroupID());
            Set<String> targets = ids(param.getBeKickUserIDList());
            int code = memberCheck(g, self);
            if (code == ImCore.OK && !g.manager(self)) {
                code = ImCore.ERR_NO_PERMISSION;
            }
            if (code == ImCore.OK) {
                List<String> kicked = new ArrayList<>();
                for (String id : targets) {
                    Member m = g.current(id);
                    if (m != null && m.role != GroupMemberRole.OWNER && !id.equals(self)) {
                        kicked.add(id);
                    }
                }
                if (kicked.isEmpty()) {
                    code = ImCore.ERR_INVALID_PARAM;
                } else {
                    ImCore.Msg notice = notice(g, self, MessageMediaSubType.GROUP_BE_KICKED, json("memberList", kicked));
                    leave(g, kicked, notice.index);
                    ImCore.announce(notice);
                    final KickGroupMembersNotify notify = new KickGroupMembersNotify();
                    notify.setGroupID(g.id);
                    notify.setOperateUserID(memberId(self));
                    notify.setBeKickUserIDList(memberIds(kicked));
                    post(() -> {
                        for (GroupManageObserver observer : sManageObservers) {
                            observer.afterKickGroupMembersNotify(notify);
                        }
                    });
                    memberListChanged(g);
                }
            }
            result.setReasonCode(code);
        }
        post(() -> callback.onAfterKickGroupMembersCallback(result));
    }

    public static void quitGroup(QuitGroupParam param, final AfterQuitGroupCallbackCallBack callback) {
        final QuitGroupResult result = new QuitGroupResult();
        synchronized (ImCore.LOCK) {
            String self = ImCore.self();
            Rec g = sGroups.get(param.getGroupID());
            int code = memberCheck(g, self);
            if (code == ImCore.OK && g.current(self).role == GroupMemberRole.OWNER) {
                // The owner hands the group over or dissolves it instead.
                code = ImCore.ERR_NO_PERMISSION;
            }
            if (code == ImCore.OK) {
                ImCore.Msg notice = notice(g, self, MessageMediaSubType.GROUP_QUIT, new JSONObject());
                List<String> quitter = new ArrayList<>();
                quitter.add(self);
                leave(g, quitter, notice.index);
                ImCore.announce(notice);
                final QuitGroupNotify notify = new QuitGroupNotify();
                notify.setGroupID(g.id);
                notify.setQuitUserID(memberId(self));
                post(() -> {
                    for (GroupManageObserver observer : sManageObservers) {
                        observer.afterQuitGroupNotify(notify);
                    }
                });
                listUpdated();
            }
            result.setReasonCode(code);
        }
        post(() -> callback.onAfterQuitGroupCallback(result));
    }

    public static void dissolveGroup(DissolveGroupParam param, final AfterDissolveGroupCallbackCallBack callback) {
        final DissolveGroupResult result = new DissolveGroupResult();
        synchronized (ImCore.LOCK) {
            String self = ImCore.self();
            Rec g = sGroups.get(param.getGroupID());
            int code = memberCheck(g, self);
            if (code == ImCore.OK && g.current(self).role != GroupMemberRole.OWNER) {
                code = ImCore.ERR_NO_PERMISSION;
            }
            if (code == ImCore.OK) {
                ImCore.Msg notice = notice(g, self, MessageMediaSubType.GROUP_BE_DISSOLVE, new JSONObject());
                List<String> all = new ArrayList<>();
                for (Member m : g.currentMembers()) {
                    all.add(m.id);
                }
                leave(g, all, notice.index);
                g.dissolved = true;
                ImCore.announce(notice);
                final DissolveGroupNotify notify = new DissolveGroupNotify();
                notify.setGroupID(g.id);
                notify.setGroupName(g.name);
                notify.setOperateUserID(memberId(self));
                post(() -> {
                    for (GroupManageObserver observer : sManageObservers) {
                        observer.afterDissolveGroupNotify(notify);
                    }
                });
                listUpdated();
            }
            result.setReasonCode(code);
        }
        post(() -> callback.onAfterDissolveGroupCallback(result));
    }

    public static void transferGroupOwner(TransferGroupOwnerParam param, final AfterTransferGroupOwnerCallbackCallBack callback) {
        final TransferGroupOwnerResult result = new TransferGroupOwnerResult();
        synchronized (ImCore.LOCK) {
            String self = ImCore.self();
            Rec g = sGroups.get(param.getGroupID());
            String target = param.getOwnerID() == null ? null : param.getOwnerID().getId();
            int code = memberCheck(g, self);
            if (code == ImCore.OK && g.current(self).role != GroupMemberRole.OWNER) {
                code = ImCore.ERR_NO_PERMISSION;
            } else if (code == ImCore.OK && (target == null || target.equals(self) || g.current(target) == null)) {
                code = ImCore.ERR_INVALID_PARAM;
            }
            if (code == ImCore.OK) {
                g.current(self).role = GroupMemberRole.MEMBER;
                g.current(target).role = GroupMemberRole.OWNER;
                ImCore.Msg notice = notice(g, self, MessageMediaSubType.GROUP_BE_OWNER, json("ownerId", target));
                ImCore.announce(notice);
                final TransferGroupOwnerNotify notify = new TransferGroupOwnerNotify();
                notify.setGroupID(g.id);
                notify.setCurrentOwnerID(memberId(target));
                notify.setOldOwnerID(memberId(self));
                post(() -> {
                    for (GroupManageObserver observer : sManageObservers) {
                        observer.afterTransferGroupOwnerNotify(notify);
                    }
                });
                memberListChanged(g);
            }
            result.setReasonCode(code);
        }
        post(() -> callback.onAfterTransferGroupOwnerCallback(result));
    }

    public static void withdrawInviteGroupMembers(WithdrawInviteGroupMembersParam param,
                                                  final AfterWithdrawInviteGroupMembersCallbackCallBack callback) {
        final WithdrawInviteGroupMembersResult result = new WithdrawInviteGroupMembersResult();
        synchronized (ImCore.LOCK) {
            String self = ImCore.self();
            Rec g = sGroups.get(param.getGroupID());
            int code = memberCheck(g, self);
            if (code == ImCore.OK) {
                List<String> withdrawn = new ArrayList<>();
                for (String id : ids(param.getInviteeUserList())) {
                    if (permitRemove(g, self, id) == IsPermitRemoveMemberType.PERMIT_REMOVE) {
                        withdrawn.add(id);
                    }
                }
                if (withdrawn.isEmpty()) {
                    code = ImCore.ERR_NO_PERMISSION;
                } else {
                    ImCore.Msg notice = notice(g, self, MessageMediaSubType.GROUP_INVITED_WITHDRAW,
                            json("withdrawInviteeUserList", withdrawn));
                    leave(g, withdrawn, notice.index);
                    ImCore.announce(notice);
                    final WithdrawInviteGroupMembersNotify notify = new WithdrawInviteGroupMembersNotify();
                    notify.setGroupID(g.id);
                    notify.setOperateUserID(memberId(self));
                    notify.setWithdrawInviteeUserList(memberIds(withdrawn));
                    post(() -> {
                        for (GroupManageObserver observer : sManageObservers) {
                            observer.afterWithdrawInviteGroupMembersNotify(notify);
                        }
                    });
                    memberListChanged(g);
                }
            }
            result.setReasonCode(code);
        }
        post(() -> callback.onAfterWithdrawInviteGroupMembersCallback(result));
    }

    public static void applyJoinGroup(ApplyJoinGroupParam param, final AfterApplyJoinGroupCallbackCallBack callback) {
        final ApplyJoinGroupResult result = new ApplyJoinGroupResult();
        synchronized (ImCore.LOCK) {
            String self = ImCore.self();
            Rec g = sGroups.get(param.getGroupID());
            int code = ImCore.OK;
            if (self.isEmpty()) {
                code = ImCore.ERR_NOT_LOGGED_IN;
            } else if (g == null || g.dissolved) {
                code = ImCore.ERR_NO_SUCH_GROUP;
            } else if (g.publicType != GroupPublicType.PUBLIC) {
                code = ImCore.ERR_NO_PERMISSION;
            } else if (g.current(self) != null) {
                code = ImCore.ERR_INVALID_PARAM;
            }
            if (code == ImCore.OK) {
                Application application = new Application("apply-" + sNextApplication++, g.id, self);
                sApplications.put(application.id, application);
            }
            result.setReasonCode(code);
        }
        post(() -> callback.onAfterApplyJoinGroupCallback(result));
    }

    public static void acceptGroupMember(AcceptGroupMemberParam param, final AfterAcceptGroupMemberCallbackCallBack callback) {
        final AcceptGroupMemberResult result = new AcceptGroupMemberResult();
        synchronized (ImCore.LOCK) {
            String self = ImCore.self();
            Application application = sApplications.get(param.getSessionID());
            Rec g = application == null ? null : sGroups.get(application.groupId);
            int code = application == null || !application.pending ? ImCore.ERR_NO_SUCH_APPLICATION : memberCheck(g, self);
            if (code == ImCore.OK && !g.manager(self)) {
                code = ImCore.ERR_NO_PERMISSION;
            } else if (code == ImCore.OK && g.currentMembers().size() + 1 > MEMBER_LIMIT) {
                code = ImCore.ERR_MEMBER_LIMIT;
            }
            if (code == ImCore.OK) {
                application.pending = false;
                List<String> added = new ArrayList<>();
                added.add(application.applicant);
                join(g, added, self);
                ImCore.Msg notice = notice(g, self, MessageMediaSubType.GROUP_INVITED, json("inviteeUserList", added));
                ImCore.announce(notice);
                final AcceptGroupMemberNotify notify = new AcceptGroupMemberNotify();
                notify.setGroupID(g.id);
                notify.setSessionID(application.id);
                notify.setOperateUserID(memberId(self));
                post(() -> {
                    for (GroupManageObserver observer : sManageObservers) {
                        observer.afterAcceptGroupMemberNotify(notify);
                    }
                });
                memberListChanged(g);
            }
            result.setReasonCode(code);
        }
        post(() -> callback.onAfterAcceptGroupMemberCallback(result));
    }

    public static void rejectGroupMember(RejectGroupMemberParam param, final AfterRejectGroupMemberCallbackCallBack callback) {
        final RejectGroupMemberResult result = new RejectGroupMemberResult();
        synchronized (ImCore.LOCK) {
            String self = ImCore.self();
            Application application = sApplications.get(param.getSessionID());
            Rec g = application == null ? null : sGroups.get(application.groupId);
            int code = application == null || !application.pending ? ImCore.ERR_NO_SUCH_APPLICATION : memberCheck(g, self);
            if (code == ImCore.OK && !g.manager(self)) {
                code = ImCore.ERR_NO_PERMISSION;
            }
            if (code == ImCore.OK) {
                application.pending = false;
            }
            result.setReasonCode(code);
        }
        post(() -> callback.onAfterRejectGroupMemberCallback(result));
    }

    public static void modifyGroupName(ModifyGroupNameParam param, final AfterModifyGroupNameCallbackCallBack callback) {
        final ModifyGroupNameResult result = new ModifyGroupNameResult();
        synchronized (ImCore.LOCK) {
            String self = ImCore.self();
            Rec g = sGroups.get(param.getGroupID());
            int code = memberCheck(g, self);
            if (code == ImCore.OK && (param.getGroupNewName() == null || param.getGroupNewName().trim().isEmpty())) {
                code = ImCore.ERR_INVALID_PARAM;
            }
            if (code == ImCore.OK) {
                g.name = param.getGroupNewName();
                JSONObject content = json("isGroupNameChanged", true);
                put(content, "groupName", g.name);
                ImCore.announce(notice(g, self, MessageMediaSubType.GROUP_INFO_CHANGE, content));
                final ModifyGroupNameParam notify = new ModifyGroupNameParam();
                notify.setGroupID(g.id);
                notify.setGroupNewName(g.name);
                post(() -> {
                    for (GroupDataObserver observer : sDataObservers) {
                        observer.afterModifyGroupNameNotify(notify);
                    }
                });
            }
            result.setReasonCode(code);
        }
        post(() -> callback.onAfterModifyGroupNameCallback(result));
    }

    public static void modifyGroupNotice(ModifyGroupNoticeParam param, final AfterModifyGroupNoticeCallbackCallBack callback) {
        final ModifyGroupNoticeResult result = new ModifyGroupNoticeResult();
        synchronized (ImCore.LOCK) {
            String self = ImCore.self();
            Rec g = sGroups.get(param.getGroupID());
            int code = managerCheck(g, self);
            if (code == ImCore.OK) {
                g.notice = param.getGroupNewNotice() == null ? "" : param.getGroupNewNotice();
                g.noticeEditor = self;
                g.noticeTime = System.currentTimeMillis();
                JSONObject content = json("isNoticeChanged", true);
                put(content, "notice", g.notice);
                ImCore.announce(notice(g, self, MessageMediaSubType.GROUP_INFO_CHANGE, content));
                final ModifyGroupNoticeParam notify = new ModifyGroupNoticeParam();
                notify.setGroupID(g.id);
                notify.setGroupNewNotice(g.notice);
                post(() -> {
                    for (GroupDataObserver observer : sDataObservers) {
                        observer.afterModifyGroupNoticeNotify(notify);
                    }
                });
            }
            result.setReasonCode(code);
        }
        post(() -> callback.onAfterModifyGroupNoticeCallback(result));
    }

    public static void modifyGroupHistoryMsgVisible(ModifyGroupHistoryMsgVisibleParam param,
                                                    final AfterModifyGroupHistoryMsgVisibleCallbackCallBack callback) {
        final ModifyGroupHistoryMsgVisibleResult result = new ModifyGroupHistoryMsgVisibleResult();
        synchronized (ImCore.LOCK) {
            String self = ImCore.self();
            Rec g = sGroups.get(param.getGroupID());
            int code = managerCheck(g, self);
            if (code == ImCore.OK && param.getGroupHistoryMsgVisibleType() == null) {
                code = ImCore.ERR_INVALID_PARAM;
            }
            if (code == ImCore.OK) {
                g.historyType = param.getGroupHistoryMsgVisibleType();
                JSONObject content = json("isHistoryMsgVisibleTypeChanged", true);
                put(content, "historyMsgVisibleType", g.historyType.name());
                ImCore.announce(notice(g, self, MessageMediaSubType.GROUP_INFO_CHANGE, content));
                final ModifyGroupHistoryMsgVisibleParam notify = new ModifyGroupHistoryMsgVisibleParam();
                notify.setGroupID(g.id);
                notify.setGroupHistoryMsgVisibleType(g.historyType);
                post(() -> {
                    for (GroupDataObserver observer : sDataObservers) {
                        observer.afterModifyGroupHistoryMsgVisibleNotify(notify);
                    }
                });
            }
            result.setReasonCode(code);
        }
        post(() -> callback.onAfterModifyGroupHistoryMsgVisibleCallback(result));
    }

    public static void modifyGroupPublic(ModifyGroupPublicParam param, final AfterModifyGroupPublicCallbackCallBack callback) {
        final ModifyGroupPublicResult result = new ModifyGroupPublicResult();
        synchronized (ImCore.LOCK) {
            Rec g = sGroups.get(param.getGroupID());
            int code = managerCheck(g, ImCore.self());
            if (code == ImCore.OK && param.getGroupPublicType() == null) {
                code = ImCore.ERR_INVALID_PARAM;
            }
            if (code == ImCore.OK) {
                g.publicType = param.getGroupPublicType();
                final ModifyGroupPublicParam notify = new ModifyGroupPublicParam();
                notify.setGroupID(g.id);
                notify.setGroupPublicType(g.publicType);
                post(() -> {
                    for (GroupDataObserver observer : sDataObservers) {
                        observer.afterModifyGroupPublicNotify(notify);
                    }
                });
            }
            result.setReasonCode(code);
        }
        post(() -> callback.onAfterModifyGroupPublicCallback(result));
    }

    public static void modifyGroupPermanent(ModifyGroupPermanentParam param, final AfterModifyGroupPermanentCallbackCallBack callback) {
        final ModifyGroupPermanentResult result = new ModifyGroupPermanentResult();
        synchronized (ImCore.LOCK) {
            Rec g = sGroups.get(param.getGroupID());
            int code = managerCheck(g, ImCore.self());
            if (code == ImCore.OK && param.getGroupPermanentType() == null) {
                code = ImCore.ERR_INVALID_PARAM;
            }
            if (code == ImCore.OK) {
                g.permanentType = param.getGroupPermanentType();
                final ModifyGroupPermanentParam notify = new ModifyGroupPermanentParam();
                notify.setGroupID(g.id);
                notify.setGroupPermanentType(g.permanentType);
                post(() -> {
                    for (GroupDataObserver observer : sDataObservers) {
                        observer.afterModifyGroupPermanentNotify(notify);
                    }
                });
            }
            result.setReasonCode(code);
        }
        post(() -> callback.onAfterModifyGroupPermanentCallback(result));
    }

    /** A member's own choice of being notified of the group's messages. */
    public static void modifyGroupMsgShield(ModifyGroupMsgShieldParam param, final AfterModifyGroupMsgShieldCallbackCallBack callback) {
        final ModifyGroupMsgShieldResult result = new ModifyGroupMsgShieldResult();
        synchronized (ImCore.LOCK) {
            String self = ImCore.self();
            Rec g = sGroups.get(param.getGroupID());
            int code = memberCheck(g, self);
            if (code == ImCore.OK && param.getGroupMsgShieldType() == null) {
                code = ImCore.ERR_INVALID_PARAM;
            }
            if (code == ImCore.OK) {
                g.current(self).shield = param.getGroupMsgShieldType();
                final ModifyGroupMsgShieldParam notify = new ModifyGroupMsgShieldParam();
                notify.setGroupID(g.id);
                notify.setGroupMsgShieldType(param.getGroupMsgShieldType());
                post(() -> {
                    for (GroupDataObserver observer : sDataObservers) {
                        observer.afterModifyGroupMsgShieldNotify(notify);
                    }
                });
                ImCore.announceSession("g:" + g.id);
            }
            result.setReasonCode(code);
        }
        post(() -> callback.onAfterModifyGroupMsgShieldCallback(result));
    }

    // ---- queries ----

    public static FetchGroupDataResult fetchGroupData(String groupId) {
        FetchGroupDataResult result = new FetchGroupDataResult();
        synchronized (ImCore.LOCK) {
            Rec g = sGroups.get(groupId);
            int code = readCheck(g, ImCore.self());
            result.setReasonCode(code);
            if (code == ImCore.OK) {
                result.setGroupData(data(g, ImCore.self()));
            }
        }
        return result;
    }

    public static FetchGroupSummaryDataResult fetchGroupSummaryData(String groupId) {
        FetchGroupSummaryDataResult result = new FetchGroupSummaryDataResult();
        synchronized (ImCore.LOCK) {
            Rec g = sGroups.get(groupId);
            int code = readCheck(g, ImCore.self());
            result.setReasonCode(code);
            if (code == ImCore.OK) {
                result.setSummaryData(summary(g, ImCore.self()));
            }
        }
        return result;
    }

    public static FetchJoinedGroupSummaryDataListResult fetchJoinedGroupSummaryDataList() {
        FetchJoinedGroupSummaryDataListResult result = new FetchJoinedGroupSummaryDataListResult();
        synchronized (ImCore.LOCK) {
            String self = ImCore.self();
            ListGroupSummaryData list = new ListGroupSummaryData();
            for (Rec g : sGroups.values()) {
                if (g.current(self) != null) {
                    list.add(summary(g, self));
                }
            }
            GroupSummaryDataList summaries = new GroupSummaryDataList();
            summaries.setGroupSummaryDataList(list);
            result.setReasonCode(self.isEmpty() ? ImCore.ERR_NOT_LOGGED_IN : ImCore.OK);
            result.setSummaryDatalist(summaries);
        }
        return result;
    }

    /**
     * Groups whose name, number or id holds the key, ignoring case: JOINED those the user is in,
     * LEAVED those the user left, ALL those plus the public ones.
     */
    public static SearchGroupResult searchGroup(SearchGroupParam param) {
        SearchGroupResult result = new SearchGroupResult();
        synchronized (ImCore.LOCK) {
            String self = ImCore.self();
            String key = lower(param.getSearchKey());
            GroupSearchType type = param.getType() == null ? GroupSearchType.ALL : param.getType();
            ListGroupSummaryData list = new ListGroupSummaryData();
            for (Rec g : sGroups.values()) {
                boolean joined = g.current(self) != null;
                boolean left = !joined && g.members.containsKey(self);
                boolean wanted = type == GroupSearchType.JOINED ? joined
                        : type == GroupSearchType.LEAVED ? left
                        : joined || left || (g.publicType == GroupPublicType.PUBLIC && !g.dissolved);
                if (wanted && (lower(g.name).contains(key) || g.num.contains(key) || lower(g.id).contains(key))) {
                    list.add(summary(g, self));
                }
            }
            result.setReasonCode(self.isEmpty() ? ImCore.ERR_NOT_LOGGED_IN : ImCore.OK);
            result.setGroupSummaryDataList(list);
        }
        return result;
    }

    /** Each asked user with their role, NONE for one not (or no longer) in the group. */
    public static FetchGroupMembersInfoResult fetchGroupMembersInfo(String groupId, ListMemberID ids) {
        FetchGroupMembersInfoResult result = new FetchGroupMembersInfoResult();
        synchronized (ImCore.LOCK) {
            Rec g = sGroups.get(groupId);
            int code = readCheck(g, ImCore.self());
            result.setReasonCode(code);
            ListGroupMemberItem list = new ListGroupMemberItem();
            if (code == ImCore.OK) {
                for (String id : ids(ids)) {
                    Member m = g.current(id);
                    list.add(item(id, m == null ? GroupMemberRole.NONE : m.role));
                }
            }
            result.setMemberList(list);
        }
        return result;
    }

    public static FetchGroupMembersInfoResult fetchGroupMemberList(String groupId) {
        FetchGroupMembersInfoResult result = new FetchGroupMembersInfoResult();
        synchronized (ImCore.LOCK) {
            Rec g = sGroups.get(groupId);
            int code = readCheck(g, ImCore.self());
            result.setReasonCode(code);
            result.setMemberList(code == ImCore.OK ? items(g, null, null) : new ListGroupMemberItem());
        }
        return result;
    }

    public static SearchGroupMemberListResult searchGroupMemberList(SearchGroupMemberListParam param) {
        SearchGroupMemberListResult result = new SearchGroupMemberListResult();
        synchronized (ImCore.LOCK) {
            Rec g = sGroups.get(param.getGroupID());
            int code = readCheck(g, ImCore.self());
            result.setReasonCode(code);
            result.setGroupMemberList(code == ImCore.OK ? items(g, param.getSearchKey(), null) : new ListGroupMemberItem());
        }
        return result;
    }

    /** The members the logged-in user invited and may still take back. */
    public static FetchPermitRemoveMemberListResult fetchPermitRemoveMemberList(String groupId) {
        FetchPermitRemoveMemberListResult result = new FetchPermitRemoveMemberListResult();
        synchronized (ImCore.LOCK) {
            Rec g = sGroups.get(groupId);
            int code = memberCheck(g, ImCore.self());
            result.setReasonCode(code);
            result.setGroupMemberList(code == ImCore.OK ? items(g, null, ImCore.self()) : new ListGroupMemberItem());
        }
        return result;
    }

    public static SearchPermitRemoveMemberListResult searchPermitRemoveMemberList(SearchPermitRemoveMemberListParam param) {
        SearchPermitRemoveMemberListResult result = new SearchPermitRemoveMemberListResult();
        synchronized (ImCore.LOCK) {
            Rec g = sGroups.get(param.getGroupID());
            int code = memberCheck(g, ImCore.self());
            result.setReasonCode(code);
            result.setGroupMemberList(code == ImCore.OK ? items(g, param.getSearchKey(), ImCore.self()) : new ListGroupMemberItem());
        }
        return result;
    }

    public static IsPermitRemoveMemberResult isPermitRemoveMember(IsPermitRemoveMemberParam param) {
        IsPermitRemoveMemberResult result = new IsPermitRemoveMemberResult();
        synchronized (ImCore.LOCK) {
            Rec g = sGroups.get(param.getGroupID());
            String id = param.getMemberID() == null ? null : param.getMemberID().getId();
            int code = memberCheck(g, ImCore.self());
            if (code == ImCore.OK && (id == null || !g.members.containsKey(id))) {
                code = ImCore.ERR_NOT_MEMBER;
            }
            result.setReasonCode(code);
            if (code == ImCore.OK) {
                result.setIsPermitRemoveMemberType(permitRemove(g, ImCore.self(), id));
            }
        }
        return result;
    }

    // ---- what the other modules of the core ask (call with ImCore.LOCK held) ----

    public static boolean isCurrentMember(String groupId, String user) {
        Rec g = sGroups.get(groupId);
        return g != null && g.current(user) != null;
    }

    /** The range of message indexes the user may read in the group's conversation, or null. */
    public static long[] memberWindow(String groupId, String user) {
        Rec g = sGroups.get(groupId);
        Member m = g == null ? null : g.members.get(user);
        if (m == null) {
            return null;
        }
        long from = g.historyType == GroupHistoryMsgVisibleType.VISIBLE ? 0 : m.joinIndex;
        return new long[]{from, m.leaveIndex};
    }

    public static String nameOf(String groupId) {
        Rec g = sGroups.get(groupId);
        return g == null ? "" : g.name;
    }

    public static int memberCount(String groupId) {
        Rec g = sGroups.get(groupId);
        return g == null ? 0 : g.currentMembers().size();
    }

    public static GroupMsgShieldType shieldOf(String groupId, String user) {
        Rec g = sGroups.get(groupId);
        Member m = g == null ? null : g.members.get(user);
        return m == null ? GroupMsgShieldType.RECV_AND_NOTIFY : m.shield;
    }

    // ---- helpers ----

    private static void post(Runnable r) {
        ImCore.post(r);
    }

    private static int memberCheck(Rec g, String self) {
        if (self.isEmpty()) {
            return ImCore.ERR_NOT_LOGGED_IN;
        }
        if (g == null || g.dissolved) {
            return ImCore.ERR_NO_SUCH_GROUP;
        }
        return g.current(self) != null ? ImCore.OK : ImCore.ERR_NOT_MEMBER;
    }

    private static int managerCheck(Rec g, String self) {
        int code = memberCheck(g, self);
        return code == ImCore.OK && !g.manager(self) ? ImCore.ERR_NO_PERMISSION : code;
    }

    /** Members and former members read a group, and anyone reads a public one. */
    private static int readCheck(Rec g, String self) {
        if (self.isEmpty()) {
            return ImCore.ERR_NOT_LOGGED_IN;
        }
        if (g == null) {
            return ImCore.ERR_NO_SUCH_GROUP;
        }
        return g.members.containsKey(self) || g.publicType == GroupPublicType.PUBLIC ? ImCore.OK : ImCore.ERR_NOT_MEMBER;
    }

    private static IsPermitRemoveMemberType permitRemove(Rec g, String self, String id) {
        Member m = g.members.get(id);
        if (m == null || g.current(id) == null) {
            return IsPermitRemoveMemberType.NO_PERMIT_REMOVE_IS_LEAVE;
        }
        return self.equals(m.inviter) && !id.equals(self) && m.role != GroupMemberRole.OWNER
                ? IsPermitRemoveMemberType.PERMIT_REMOVE : IsPermitRemoveMemberType.NO_PERMIT_REMOVE_INVITE_BY_OTHER;
    }

    private static void join(Rec g, List<String> ids, String inviter) {
        long join = ImCore.nextIndex();
        for (String id : ids) {
            Member m = g.members.get(id);
            if (m == null) {
                g.members.put(id, new Member(id, GroupMemberRole.MEMBER, inviter, join));
            } else {
                m.role = GroupMemberRole.MEMBER;
                m.inviter = inviter;
                m.joinIndex = join;
                m.leaveIndex = Long.MAX_VALUE;
            }
        }
    }

    private static void leave(Rec g, List<String> ids, long lastIndex) {
        for (String id : ids) {
            Member m = g.members.get(id);
            m.leaveIndex = lastIndex;
        }
    }

    private static ImCore.Msg notice(Rec g, String operator, MessageMediaSubType subType, JSONObject content) {
        put(content, "operateId", operator);
        return ImCore.insert("g:" + g.id, operator, MessageMediaType.NOTICE, subType, content.toString(), 0);
    }

    private static void memberListChanged(final Rec g) {
        if (!g.members.containsKey(ImCore.self())) {
            return;
        }
        final String groupId = g.id;
        final GroupMemberData data = new GroupMemberData();
        data.setGroupMemberList(items(g, null, null));
        post(() -> {
            for (GroupDataObserver observer : sDataObservers) {
                observer.afterGroupMemberListChangedNotify(groupId, data);
            }
        });
    }

    private static void listUpdated() {
        post(() -> {
            for (GroupDataListObserver observer : sListObservers) {
                observer.afterGroupDataListUpdatedNotify();
            }
        });
    }

    private static GroupData data(Rec g, String viewer) {
        GroupMemberData members = new GroupMemberData();
        members.setGroupMemberList(items(g, null, null));
        GroupData data = new GroupData();
        data.setGroupBaseData(base(g, viewer));
        data.setGroupMemberData(members);
        return data;
    }

    private static GroupSummaryData summary(Rec g, String viewer) {
        GroupSummaryData summary = new GroupSummaryData();
        summary.setGroupBaseData(base(g, viewer));
        summary.setMemberTotalCount(g.currentMembers().size());
        return summary;
    }

    private static GroupBaseData base(Rec g, String viewer) {
        GroupConfig config = new GroupConfig();
        config.setGroupPublicType(g.publicType);
        config.setGroupPermanentType(g.permanentType);
        config.setGroupHistoryMsgVisibleType(g.historyType);
        config.setGroupMsgShieldType(shieldOf(g.id, viewer));
        config.setGroupMemberNumLimit(MEMBER_LIMIT);
        GroupNotice notice = new GroupNotice();
        notice.setNoticeContent(g.notice);
        notice.setModifyTimestamp(g.noticeTime);
        notice.setEditorID(memberId(g.noticeEditor));
        GroupStatus status = new GroupStatus();
        status.setGroupJoinStatusType(g.current(viewer) != null ? GroupJoinStatusType.JOINED : GroupJoinStatusType.LEAVED);
        ListMemberID avatar = new ListMemberID();
        for (Member m : g.currentMembers()) {
            if (avatar.size() < 9) {
                avatar.add(memberId(m.id));
            }
        }
        GroupBaseData base = new GroupBaseData();
        base.setGroupID(g.id);
        base.setGroupName(g.name);
        base.setGroupNum(g.num);
        base.setGroupCreateTimestamp(g.created);
        base.setGroupConfig(config);
        base.setGroupNotice(notice);
        base.setGroupOwner(memberId(g.owner()));
        base.setGroupStatus(status);
        base.setAvatarInfo(avatar);
        return base;
    }

    /** Current members, optionally those whose id holds key and those invited by inviter. */
    private static ListGroupMemberItem items(Rec g, String key, String inviter) {
        ListGroupMemberItem list = new ListGroupMemberItem();
        for (Member m : g.currentMembers()) {
            if (key != null && !lower(m.id).contains(lower(key))) {
                continue;
            }
            if (inviter != null && permitRemove(g, inviter, m.id) != IsPermitRemoveMemberType.PERMIT_REMOVE) {
                continue;
            }
            list.add(item(m.id, m.role));
        }
        return list;
    }

    private static GroupMemberItem item(String id, GroupMemberRole role) {
        GroupMemberItem item = new GroupMemberItem();
        item.setMemberID(memberId(id));
        item.setMemberRole(role);
        return item;
    }

    private static MemberID memberId(String id) {
        MemberID memberID = new MemberID();
        memberID.setId(id);
        memberID.setType(MemberType.USER);
        return memberID;
    }

    private static ListMemberID memberIds(List<String> ids) {
        ListMemberID list = new ListMemberID();
        for (String id : ids) {
            list.add(memberId(id));
        }
        return list;
    }

    private static Set<String> ids(ListMemberID list) {
        Set<String> ids = new LinkedHashSet<>();
        if (list != null) {
            for (MemberID id : list) {
                if (id != null && id.getId() != null && !id.getId().isEmpty()) {
                    ids.add(id.getId());
                }
            }
        }
        return ids;
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    private static <T> T or(T value, T fallback) {
        return value == null ? fallback : value;
    }

    private static JSONObject json(String key, Object value) {
        JSONObject object = new JSONObject();
        put(object, key, value instanceof List ? new JSONArray((List<?>) value) : value);
        return object;
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }
}
