/*
 * Forwards the chat SDK's observer callbacks to the app's own listener interfaces. Each SDK event
 * lands in one of the anonymous observer fields, is converted into app-side data types, and is
 * passed to every listener in the matching static list. Callers get the single instance from
 * getInstance and call init to attach the observers to the Login, Chat, File, Group and
 * RecentSession modules and the contact service. Many group events first reload the group through
 * GroupManager.getGroupData and dispatch from its success callback, patching in values carried by
 * the notification. Listeners join and leave through static register and unregister pairs that
 * share one lock, while dispatch walks the copy-on-write lists without taking it.
 */
package com.lanvilio.ylservice.manager;

import com.vc.sdk.CloudNodeChangeNotifyEntity;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.chat.Chat;
import com.lanvilio.chat.delegates.ChatObserver;
import com.lanvilio.chat.types.ImMessage;
import com.lanvilio.chat.types.ImStatusMessage;
import com.lanvilio.common.types.DeleteMode;
import com.lanvilio.common.types.FileAuditMessage;
import com.lanvilio.common.types.GroupHistoryMsgVisibleType;
import com.lanvilio.common.types.GroupPermanentType;
import com.lanvilio.common.types.GroupPublicType;
import com.lanvilio.common.types.ListString;
import com.lanvilio.common.types.MemberID;
import com.lanvilio.file.File;
import com.lanvilio.file.delegates.FileObserver;
import com.lanvilio.file.types.FileDeletedMessage;
import com.lanvilio.file.types.ListFileAuditMessage;
import com.lanvilio.file.types.TransferStatusChangeMessage;
import com.lanvilio.group.Group;
import com.lanvilio.group.delegates.GroupDataListObserver;
import com.lanvilio.group.delegates.GroupDataObserver;
import com.lanvilio.group.delegates.GroupManageObserver;
import com.lanvilio.group.types.AcceptGroupMemberNotify;
import com.lanvilio.group.types.ApplyJoinGroupNotify;
import com.lanvilio.group.types.CreateGroupNotify;
import com.lanvilio.group.types.DissolveGroupNotify;
import com.lanvilio.group.types.GroupAvatarInfoChangeNotify;
import com.lanvilio.group.types.GroupBaseData;
import com.lanvilio.group.types.GroupData;
import com.lanvilio.group.types.GroupMemberData;
import com.lanvilio.group.types.InviteGroupMembersNotify;
import com.lanvilio.group.types.KickGroupMembersNotify;
import com.lanvilio.group.types.ModifyGroupHistoryMsgVisibleParam;
import com.lanvilio.group.types.ModifyGroupMsgShieldParam;
import com.lanvilio.group.types.ModifyGroupNameParam;
import com.lanvilio.group.types.ModifyGroupNoticeParam;
import com.lanvilio.group.types.ModifyGroupPermanentParam;
import com.lanvilio.group.types.ModifyGroupPublicParam;
import com.lanvilio.group.types.QuitGroupNotify;
import com.lanvilio.group.types.RejectGroupMemberNotify;
import com.lanvilio.group.types.TransferGroupOwnerNotify;
import com.lanvilio.group.types.WithdrawInviteGroupMembersNotify;
import com.lanvilio.login.Login;
import com.lanvilio.login.delegates.ImstatusObserver;
import com.lanvilio.login.types.IMLoginStatus;
import com.lanvilio.recentsession.RecentSession;
import com.lanvilio.recentsession.delegates.RecentSessionObserver;
import com.lanvilio.recentsession.types.ListRecentSessionItem;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.chat.data.ChatRecordData;
import com.lanvilio.ylservice.chat.data.SessionData;
import com.lanvilio.ylservice.listener.ConnectListener;
import com.lanvilio.ylservice.listener.ContactLsnrAdapter;
import com.lanvilio.ylservice.listener.FileListener;
import com.lanvilio.ylservice.listener.GroupListener;
import com.lanvilio.ylservice.listener.IContactListener;
import com.lanvilio.ylservice.listener.MessageListener;
import com.lanvilio.ylservice.listener.OrgListener;
import com.lanvilio.ylservice.listener.RecentMessageListener;
import com.lanvilio.ylservice.listener.UiEventListener;
import com.lanvilio.ylservice.listener.UserListener;
import com.lanvilio.ylservice.utils.ModelUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Lazily created singleton. The observer fields are instance members but the listener lists are
 * static, so listeners registered before getInstance or init are kept and start receiving SDK
 * events once init attaches the observers.
 */
public class NotifyManager {

    private static final String TAG = "NotifyManager";
    /**
     * One lock is shared by all sixteen register and unregister methods. It makes each
     * contains-then-add a single step, so two threads registering the same listener cannot both
     * pass the check and add it twice. The dispatch loops never take it.
     */
    private static ReentrantLock mLsnrLock = new ReentrantLock();

    private static NotifyManager sNotifyManager;
    /**
     * Copy-on-write lists let every dispatch loop iterate over a snapshot. A listener that
     * registers or unregisters from inside a callback causes no ConcurrentModificationException,
     * and a listener removed mid-dispatch may still receive the event already in progress.
     */
    private static List<ConnectListener> mConnectLsnrs = new CopyOnWriteArrayList<>();
    private static List<MessageListener> mMessageLsnrs = new CopyOnWriteArrayList<>();
    private static List<RecentMessageListener> mRecentMessageLsnrs = new CopyOnWriteArrayList<>();
    private static List<GroupListener> mGroupLsnrs = new CopyOnWriteArrayList<>();
    private static List<UserListener> mUserLsnrs = new CopyOnWriteArrayList<>();
    private static List<FileListener> mFileLsnrs = new CopyOnWriteArrayList<>();
    private static List<OrgListener> mOrgLsnrs = new CopyOnWriteArrayList<>();
    private static List<UiEventListener> mUiEventListener = new CopyOnWriteArrayList<>();

    /**
     * Handles changes to a single group. Every callback refetches the group with
     * GroupManager.getGroupData(id, true, ...) and calls listeners only inside onSuccess. Where
     * the notify carries a new value, it is written into the fetched data before dispatch.
     */
    private GroupDataObserver mGroupDataObserver = new GroupDataObserver() {

        @Override
        public void afterGroupAllDataChangedNotify(GroupData notify) {
            // The SDK GroupData in the notify is used only for its group ID. Listeners get the
            // refetched app-side GroupData, not the SDK object.
            GroupManager.getGroupData(notify.getGroupBaseData().getGroupID(), true, new CallBack<com.lanvilio.ylservice.chat.data.GroupData, Void>() {
                @Override
                public void onSuccess(com.lanvilio.ylservice.chat.data.GroupData data) {
                    for (GroupListener lsnr : mGroupLsnrs) {
                        lsnr.onGroupInfoChange(data);
                    }
                }
            });
        }

        @Override
        public void afterGroupAvatarInfoChangeNotify(GroupAvatarInfoChangeNotify notify) {
            GroupManager.getGroupData(notify.getGroupID(), true, new CallBack<com.lanvilio.ylservice.chat.data.GroupData, Void>() {
                @Override
                public void onSuccess(com.lanvilio.ylservice.chat.data.GroupData data) {
                    for (GroupListener lsnr : mGroupLsnrs) {
                        lsnr.onGroupInfoChange(data);
                    }
                }
            });
        }

        @Override
        public void afterGroupMemberListChangedNotify(String groupID, GroupMemberData memberList) {
            // The memberList argument is not passed on. Listeners get onMemberListUpdate with the
            // whole refetched group instead.
            GroupManager.getGroupData(groupID, true, new CallBack<com.lanvilio.ylservice.chat.data.GroupData, Void>() {
                @Override
                public void onSuccess(com.lanvilio.ylservice.chat.data.GroupData data) {
                    for (GroupListener lsnr : mGroupLsnrs) {
                        lsnr.onMemberListUpdate(data);
                    }
                }
            });
        }

        @Override
        public void afterModifyGroupHistoryMsgVisibleNotify(final ModifyGroupHistoryMsgVisibleParam param) {
            GroupManager.getGroupData(param.getGroupID(), true, new CallBack<com.lanvilio.ylservice.chat.data.GroupData, Void>() {
                @Override
                public void onSuccess(com.lanvilio.ylservice.chat.data.GroupData data) {
                    // Overrides the fetched flag with the notified value. Only VISIBLE gives true;
                    // every other GroupHistoryMsgVisibleType gives false.
                    data.setIsAvailableHistory(param.getGroupHistoryMsgVisibleType() == GroupHistoryMsgVisibleType.VISIBLE);
                    for (GroupListener lsnr : mGroupLsnrs) {
                        lsnr.onGroupInfoChange(data);
                    }
                }
            });
        }

        @Override
        public void afterModifyGroupMsgShieldNotify(final ModifyGroupMsgShieldParam param) {
            GroupManager.getGroupData(param.getGroupID(), true, new CallBack<com.lanvilio.ylservice.chat.data.GroupData, Void>() {
                @Override
                public void onSuccess(com.lanvilio.ylservice.chat.data.GroupData data) {
                    // The SDK shield type is mapped by ModelUtil.convertSheildType and written
                    // into the fetched data, so listeners see the notified setting whatever the
                    // fetch returned.
                    data.setSheildType(ModelUtil.convertSheildType(param.getGroupMsgShieldType()));
                    for (GroupListener lsnr : mGroupLsnrs) {
                        lsnr.onGroupInfoChange(data);
                    }
                }
            });
        }

        @Override
        public void afterModifyGroupNameNotify(final ModifyGroupNameParam param) {
            GroupManager.getGroupData(param.getGroupID(), true, new CallBack<com.lanvilio.ylservice.chat.data.GroupData, Void>() {
                @Override
                public void onSuccess(com.lanvilio.ylservice.chat.data.GroupData data) {
                    // The name from the notify replaces the fetched name before dispatch, so
                    // listeners receive the new name even if the fetched copy still holds the old
                    // one.
                    data.setName(param.getGroupNewName());
                    for (GroupListener lsnr : mGroupLsnrs) {
                        lsnr.onGroupInfoChange(data);
                    }
                }
            });
        }

        @Override
        public void afterModifyGroupNoticeNotify(final ModifyGroupNoticeParam param) {
            GroupManager.getGroupData(param.getGroupID(), true, new CallBack<com.lanvilio.ylservice.chat.data.GroupData, Void>() {
                @Override
                public void onSuccess(com.lanvilio.ylservice.chat.data.GroupData data) {
                    // When the fetched group has no announcement object, the new notice text is
                    // dropped. Listeners are still told the group changed and get the fetched data
                    // as it came back.
                    if (data.getAnnouncement() != null) {
                        data.getAnnouncement().setContent(param.getGroupNewNotice());
                    }
                    for (GroupListener lsnr : mGroupLsnrs) {
                        lsnr.onGroupInfoChange(data);
                    }
                }
            });
        }

        @Override
        public void afterModifyGroupPermanentNotify(final ModifyGroupPermanentParam param) {
            GroupManager.getGroupData(param.getGroupID(), true, new CallBack<com.lanvilio.ylservice.chat.data.GroupData, Void>() {
                @Override
                public void onSuccess(com.lanvilio.ylservice.chat.data.GroupData data) {
                    // Only PERMANENT maps to true; any other GroupPermanentType marks the group
                    // non-permanent.
                    data.setPermanent(param.getGroupPermanentType() == GroupPermanentType.PERMANENT);
                    for (GroupListener lsnr : mGroupLsnrs) {
                        lsnr.onGroupInfoChange(data);
                    }
                }
            });
        }

        @Override
        public void afterModifyGroupPublicNotify(final ModifyGroupPublicParam param) {
            GroupManager.getGroupData(param.getGroupID(), true, new CallBack<com.lanvilio.ylservice.chat.data.GroupData, Void>() {
                @Override
                public void onSuccess(com.lanvilio.ylservice.chat.data.GroupData data) {
                    // Only PUBLIC maps to true; any other GroupPublicType marks the group not
                    // public.
                    data.setPublic(param.getGroupPublicType() == GroupPublicType.PUBLIC);
                    for (GroupListener lsnr : mGroupLsnrs) {
                        lsnr.onGroupInfoChange(data);
                    }
                }
            });
        }
    };

    /**
     * List-level group events carry no group data to listeners. Deletion and update both become
     * onJoinedListUpdate, and the loaded event becomes onGroupAndDiscussionLoadFinished. The
     * deleted IDs in the notify are not forwarded.
     */
    private GroupDataListObserver mGroupListObserver = new GroupDataListObserver() {
        @Override
        public void afterGroupDataListDeletedNotify(ListString notify) {
            for (GroupListener lsnr : mGroupLsnrs) {
                lsnr.onJoinedListUpdate();
            }
        }

        @Override
        public void afterGroupDataListLoadedNotify() {
            for (GroupListener lsnr : mGroupLsnrs) {
                lsnr.onGroupAndDiscussionLoadFinished();
            }
        }

        @Override
        public void afterGroupDataListUpdatedNotify() {
            for (GroupListener lsnr : mGroupLsnrs) {
                lsnr.onJoinedListUpdate();
            }
        }
    };

    /**
     * Membership and ownership events. Create, dissolve, invite, kick, reject and withdraw
     * dispatch straight from the notify. Accept, quit, apply and transfer refetch the group first,
     * then pass the fetched GroupData together with user IDs taken from the notify.
     */
    private GroupManageObserver mGroupManageObserver = new GroupManageObserver() {

        @Override
        public void afterAcceptGroupMemberNotify(final AcceptGroupMemberNotify notify) {
            // The notify parameter is final so the anonymous callback can still read its session
            // and operator IDs when the fetch completes.
            GroupManager.getGroupData(notify.getGroupID(), true, new CallBack<com.lanvilio.ylservice.chat.data.GroupData, Void>() {
                @Override
                public void onSuccess(com.lanvilio.ylservice.chat.data.GroupData data) {
                    for (GroupListener lsnr : mGroupLsnrs) {
                        lsnr.onMemberAddByApply(data, notify.getSessionID(), notify.getOperateUserID().getId());
                    }
                }
            });
        }

        @Override
        public void afterCreateGroupNotify(CreateGroupNotify notify) {
            GroupBaseData baseData = notify.getGroupData().getGroupBaseData();
            for (GroupListener lsnr : mGroupLsnrs) {
                // Only the group ID comes from the notify. The other three arguments are fixed:
                // two empty strings and true.
                lsnr.onGroupCreated(baseData.getGroupID(), "", true, "");
            }
        }

        @Override
        public void afterDissolveGroupNotify(DissolveGroupNotify notify) {
            for (GroupListener lsnr : mGroupLsnrs) {
                lsnr.onDissolve(notify.getGroupID(), notify.getGroupName(), notify.getOperateUserID().getId());
            }
        }

        @Override
        public void afterInviteGroupMembersNotify(InviteGroupMembersNotify notify) {
            for (GroupListener lsnr : mGroupLsnrs) {
                // The third argument is always an empty string. The group ID, name and inviter ID
                // all come from the notify.
                lsnr.onBeInvitedJoinGroup(notify.getGroupID(), notify.getGroupName(), "", notify.getInviteUserID().getId());
            }
        }

        @Override
        public void afterKickGroupMembersNotify(KickGroupMembersNotify notify) {
            // Kicked members are flattened into plain ID strings. A null or empty list gives an
            // empty memberList, and listeners are still called with it. Example: kicked IDs m1 and
            // m2 become the list ["m1", "m2"].
            ArrayList<String> memberList = new ArrayList<>();
            if (notify.getBeKickUserIDList() != null && !notify.getBeKickUserIDList().isEmpty()) {
                for (MemberID memberID : notify.getBeKickUserIDList()) {
                    memberList.add(memberID.getId());
                }
            }
            for (GroupListener lsnr : mGroupLsnrs) {
                lsnr.onGroupMemberKick(notify.getGroupID(), memberList, notify.getOperateUserID().getId());
            }
        }

        @Override
        public void afterQuitGroupNotify(final QuitGroupNotify notify) {
            GroupManager.getGroupData(notify.getGroupID(), true, new CallBack<com.lanvilio.ylservice.chat.data.GroupData, Void>() {
                @Override
                public void onSuccess(com.lanvilio.ylservice.chat.data.GroupData data) {
                    for (GroupListener lsnr : mGroupLsnrs) {
                        // The group name is read from the refetched data, not from the notify. It
                        // is passed alongside the quitting user's ID.
                        lsnr.onExitGroup(data, data.getName(), notify.getQuitUserID().getId());
                    }
                }
            });
        }

        @Override
        public void afterRecvApplyJoinGroupNotify(final ApplyJoinGroupNotify notify) {
            GroupManager.getGroupData(notify.getGroupID(), true, new CallBack<com.lanvilio.ylservice.chat.data.GroupData, Void>() {
                @Override
                public void onSuccess(com.lanvilio.ylservice.chat.data.GroupData data) {
                    for (GroupListener lsnr : mGroupLsnrs) {
                        // Arguments are the fetched group, the notify's apply info, the
                        // applicant's ID and the session ID, in that order.
                        lsnr.onApplyJoinGroup(data, notify.getApplyInfo(), notify.getApplyUserID().getId(), notify.getSessionID());
                    }
                }
            });
        }

        @Override
        public void afterRejectGroupMemberNotify(RejectGroupMemberNotify notify) {
            for (GroupListener lsnr : mGroupLsnrs) {
                lsnr.onApplyBeReject(notify.getGroupID(), notify.getGroupName(), notify.getOperateUserID().getId());
            }
        }

        @Override
        public void afterTransferGroupOwnerNotify(final TransferGroupOwnerNotify notify) {
            GroupManager.getGroupData(notify.getGroupID(), true, new CallBack<com.lanvilio.ylservice.chat.data.GroupData, Void>() {
                @Override
                public void onSuccess(com.lanvilio.ylservice.chat.data.GroupData data) {
                    for (GroupListener lsnr : mGroupLsnrs) {
                        // The new owner's ID comes before the previous owner's ID.
                        lsnr.onTranferGroup(data, notify.getCurrentOwnerID().getId(), notify.getOldOwnerID().getId());
                    }
                }
            });
        }

        @Override
        public void afterWithdrawInviteGroupMembersNotify(WithdrawInviteGroupMembersNotify notify) {
            // Withdrawn invitations are reported through onGroupMemberKick, with the list built
            // the same way as for a kick. A null or empty invitee list becomes an empty list, and
            // listeners are still called.
            ArrayList<String> memberList = new ArrayList<>();
            if (notify.getWithdrawInviteeUserList() != null && !notify.getWithdrawInviteeUserList().isEmpty()) {
                for (MemberID memberID : notify.getWithdrawInviteeUserList()) {
                    memberList.add(memberID.getId());
                }
            }
            for (GroupListener lsnr : mGroupLsnrs) {
                lsnr.onGroupMemberKick(notify.getGroupID(), memberList, notify.getOperateUserID().getId());
            }
        }

    };

    /**
     * Message events. Each override calls super first, then forwards. Where an index is sent, it
     * is the message index turned into a decimal string, paired with the ID of the message's
     * session.
     */
    private ChatObserver mChatObserver = new ChatObserver() {

        @Override
        public void afterRecvImMessagePushNotify(ImMessage imMessagePush) {
            super.afterRecvImMessagePushNotify(imMessagePush);
            for (MessageListener lsnr : mMessageLsnrs) {
                // convert runs inside the loop, once per listener. With no message listeners
                // registered, nothing is converted.
                lsnr.onNewRecord(ChatRecordData.convert(imMessagePush));
            }
        }

        @Override
        public void afterImMessageStatusUpdateNotify(ImStatusMessage imStatusMessage) {
            super.afterImMessageStatusUpdateNotify(imStatusMessage);
            for (MessageListener lsnr : mMessageLsnrs) {
                // The SDK status is mapped through ModelUtil.convertChatRecordStatus, and the
                // error code is passed unchanged. Example: a message with index 42 is reported as
                // "42".
                lsnr.onChatRecordStatusUpdate(imStatusMessage.getMessage().getSession().getId(), "" + imStatusMessage.getMessage().getIndex(),
                    ModelUtil.convertChatRecordStatus(imStatusMessage.getMessage().getStatus()), imStatusMessage.getErrorCode());
            }
        }

        @Override
        public void afterImMessageDisplayTimeUpdateNotify(ImMessage imMessage) {
            super.afterImMessageDisplayTimeUpdateNotify(imMessage);
            for (MessageListener lsnr : mMessageLsnrs) {
                // The display time is passed through exactly as the SDK message holds it.
                lsnr.onChatDisplayTimeUpdate(imMessage.getSession().getId(), "" + imMessage.getIndex(), imMessage.getDisplayTime());
            }
        }

        @Override
        public void beforeSyncMessageNotify() {
            super.beforeSyncMessageNotify();
            // status code used while message sync is running
            UserManager.setMyOnlineStatus(8);
            // The online status is stored before the loop, so it has already changed when each
            // listener's onSyncRecords runs.
            for (ConnectListener lsnr : mConnectLsnrs) {
                lsnr.onSyncRecords();
            }
        }

        @Override
        public void afterSyncMessageNotify() {
            super.afterSyncMessageNotify();
            // status code used once message sync has finished
            UserManager.setMyOnlineStatus(9);
            // Same order as at sync start: the stored status changes first, then every connect
            // listener gets onSyncRecordsFinish.
            for (ConnectListener lsnr : mConnectLsnrs) {
                lsnr.onSyncRecordsFinish();
            }
        }

        @Override
        public void afterImMessageDeletedNotify(ImMessage imMessage) {
            super.afterImMessageDeletedNotify(imMessage);
            for (MessageListener lsnr : mMessageLsnrs) {
                // Only the session ID and the stringified index identify the deleted record. The
                // message body is not passed on.
                lsnr.onChatRecordDelete(imMessage.getSession().getId(), "" + imMessage.getIndex());
            }
        }
    };

    /**
     * File events. Transfer, local deletion and audit results are reduced to a session ID, a
     * stringified file index and a mapped state before reaching file listeners.
     */
    private FileObserver mFileObserver = new FileObserver() {

        @Override
        public void afterTransferStatusChange(TransferStatusChangeMessage msg) {
            String session = msg.getSession().getId();
            long chatIndex = msg.getFileIndex();
            // The state is mapped once, before the loop. The file index and reason code are both
            // sent as decimal strings; for example, index 7 with reason 0 gives "7" and "0".
            int state = ModelUtil.convertChatFileStatus(msg.getStatus());
            for (FileListener lsnr : mFileLsnrs) {
                lsnr.onChatFileTransfer(session, chatIndex + "", state, msg.getReasonCode() + "");
            }
        }

        @Override
        public void afterFileDeleted(FileDeletedMessage msg) {
            for (FileListener lsnr : mFileLsnrs) {
                // Only LOCAL_FILE and LOCAL_RECORD deletions reach listeners, as
                // onFileLocalRecordDelete; any other DeleteMode is ignored. The test sits inside
                // the loop and gives the same outcome for every listener.
                if (msg.getMode() == DeleteMode.LOCAL_FILE || msg.getMode() == DeleteMode.LOCAL_RECORD) {
                    lsnr.onFileLocalRecordDelete(msg.getSession().getId(), "" + msg.getFileIndex());
                }
            }
        }

        @Override
        public void afterFileAuditComplete(ListFileAuditMessage auditMessages) {
            super.afterFileAuditComplete(auditMessages);
            // The outer loop runs over audit results and the inner loop over listeners. With 3
            // messages and 2 listeners, 6 calls are made, and all listeners hear about the first
            // message before any hears about the second.
            for (FileAuditMessage message : auditMessages) {
                String sessionId = message.getSession().getId();
                String chatIndex = "" + message.getFileIndex();
                int state = ModelUtil.convertFileAuditStatus(message.getStatus());
                for (FileListener lsnr : NotifyManager.mFileLsnrs) {
                    lsnr.onFileAuditComplete(sessionId, chatIndex, state);
                }
            }
        }
    };

    /**
     * Contact service events, passed to org listeners. Overrides on ContactLsnrAdapter pick out
     * the completed-update and node-change events.
     */
    private IContactListener mIContactListener = new ContactLsnrAdapter() {
        @Override
        public void onUpdateFinished() {
            for (OrgListener lsnr : mOrgLsnrs) {
                lsnr.orgLocalLoadFinished();
            }
        }


        @Override
        public void onNodeChange(ArrayList<CloudNodeChangeNotifyEntity> data) {
            // Each listener gets the changes replayed in list order, except deletions. These are
            // collected into a fresh delNodes list per listener and sent in one call after that
            // listener's other events.
            for (OrgListener lsnr : mOrgLsnrs) {
                ArrayList<String> delNodes = new ArrayList<>();
                for (CloudNodeChangeNotifyEntity entity : data) {
                    // Operate values are compared case-sensitively, and a null or unrecognised
                    // value falls into the last branch. Example: INSERT a, DELETE b, some other
                    // value on c, then DELETE d gives orgEventAddNode(a), orgEventNodeChanged(c,
                    // ""), then orgEventDelNodeList([b, d]).
                    if ("INSERT".equals(entity.getOperate())) {
                        lsnr.orgEventAddNode(entity.getNodeId(), ModelUtil.convertOrgType(entity.getType()), entity.getPid());
                    } else if ("DELETE".equals(entity.getOperate())) {
                        delNodes.add(entity.getNodeId());
                    } else if ("MOVE".equals(entity.getOperate())) {
                        lsnr.orgEventMoveNode(entity.getNodeId(), entity.getOldPid(), entity.getPid(), ModelUtil.convertOrgType(entity.getType()));
                    } else {
                        lsnr.orgEventNodeChanged(entity.getNodeId(), "");
                    }
                }
                // Empty batches are not sent, so a change list with no deletions makes no
                // orgEventDelNodeList call. An empty data list makes no calls at all.
                if (!delNodes.isEmpty()) {
                    lsnr.orgEventDelNodeList(delNodes);
                }
            }
        }

        @Override
        public void onEnableStatusChange(boolean available) {
        }
    };

    /**
     * Recent session events. The sorted update, the load and the start of unload all become the
     * same data-free onMsgRecentListUpdate. Only the items-updated event passes the changed
     * sessions.
     */
    private RecentSessionObserver mRecentSessionObserver = new RecentSessionObserver() {
        @Override
        public void afterRecentSessionItemsUpdateAndSorted() {
            for (RecentMessageListener lsnr : mRecentMessageLsnrs) {
                lsnr.onMsgRecentListUpdate();
            }
        }

        @Override
        public void afterRecentSessionItemsUpdated(ListRecentSessionItem sessions) {
            for (RecentMessageListener lsnr : mRecentMessageLsnrs) {
                // SessionData.convert runs inside the loop, once per recent message listener.
                lsnr.onMsgRecentRecordUpdate(SessionData.convert(sessions));
            }
        }


        @Override
        public void afterRecentSessionsLoaded() {
            for (RecentMessageListener lsnr : mRecentMessageLsnrs) {
                lsnr.onMsgRecentListUpdate();
            }
        }


        @Override
        public void beforeRecentSessionsUnload() {
            for (RecentMessageListener lsnr : mRecentMessageLsnrs) {
                lsnr.onMsgRecentListUpdate();
            }
        }


        @Override
        public void afterRecentSessionTotalUnreadCountUpdate(int count) {
            for (RecentMessageListener lsnr : mRecentMessageLsnrs) {
                // This count goes only to recent message listeners. UI event listeners get unread
                // totals solely through notifyTotalUnreadCountChange.
                lsnr.onTotalUnreadCountChange(count);
            }
        }

    };

    /**
     * Login connection status changes, forwarded to connect listeners and also stored as the
     * user's online status.
     */
    private ImstatusObserver mImStatusObserver = new ImstatusObserver() {

        @Override
        public void onStatusChange(IMLoginStatus status) {
            // The status is logged as its numeric SWIG value. It is then mapped and stored through
            // UserManager before any listener runs, for every status, including those with no
            // listener callback.
            YLog.i(TAG, "onStatusChange:" + status.swigValue());
            int userStatus = ModelUtil.convertIMLoginStatus(status);
            UserManager.setMyOnlineStatus(userStatus);

            for (ConnectListener lsnr : mConnectLsnrs) {
                // Only CONNECTING, DISCONNECTED and CONNECTED reach connect listeners, as
                // onConnecting, onConnectFail and onConnectSuccess. Every other status stops after
                // the stored-status update.
                switch (status) {
                    case IM_LOGIN_CONNECTING:
                        lsnr.onConnecting();
                        break;
                    case IM_LOGIN_DISCONNECTED:
                        lsnr.onConnectFail();
                        break;
                    case IM_LOGIN_CONNECTED:
                        lsnr.onConnectSuccess();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Private, so the only instance is the one built by getInstance.
     */
    private NotifyManager() {
    }

    /**
     * Synchronized on the class, so concurrent first calls still create just one instance. Later
     * calls take the lock but return the cached object.
     */
    public synchronized static NotifyManager getInstance() {
        if (sNotifyManager == null) {
            sNotifyManager = new NotifyManager();
        }
        return sNotifyManager;
    }

    /**
     * UserManager.registerListener runs first, then each observer field is attached to its SDK
     * module and the contact service. SDK events reach the listener lists only after this runs;
     * notifyTotalUnreadCountChange works without it.
     */
    public void init() {
        UserManager.registerListener();
        Login.addImstatusObserver(mImStatusObserver);
        Chat.addChatObserver(mChatObserver);
        File.addFileObserver(mFileObserver);
        Group.addGroupDataObserver(mGroupDataObserver);
        Group.addGroupDataListObserver(mGroupListObserver);
        Group.addGroupManageObserver(mGroupManageObserver);
        RecentSession.addRecentSessionObserver(mRecentSessionObserver);
        // ServiceManager.getContactService() is dereferenced directly, so it must return a service
        // by the time init is called.
        ServiceManager.getContactService().addContactListener(mIContactListener);
    }

    /**
     * Static entry for other code to push an unread total to UI event listeners. It is independent
     * of the recent session observer and needs neither getInstance nor init.
     */
    public static void notifyTotalUnreadCountChange(int unreadCount) {
        for (UiEventListener lsnr : mUiEventListener) {
            lsnr.onTotalUnreadCountChange(unreadCount);
        }
    }

    /**
     * Registration is idempotent. contains compares with equals, so a listener already present, or
     * one equal to it, is not added again. The logged size is the count after the call.
     */
    public static void registerConnectLsnr(ConnectListener lsnr) {
        mLsnrLock.lock();
        try {
            if (!mConnectLsnrs.contains(lsnr)) {
                mConnectLsnrs.add(lsnr);
            }
            YLog.i(TAG, "registerConnectLsnr" + " : " + mConnectLsnrs.size());
        } finally {
            mLsnrLock.unlock();
        }
    }

    public static void unRegisterConnectLsnr(ConnectListener lsnr) {
        mLsnrLock.lock();
        try {
            // Removes the first equal entry. Removing a listener that was never registered changes
            // nothing and still logs the unchanged size.
            mConnectLsnrs.remove(lsnr);
            YLog.i(TAG, "unRegisterConnectLsnr" + " : " + mConnectLsnrs.size());
        } finally {
            mLsnrLock.unlock();
        }
    }

    /**
     * Same pattern, for the UI event list that only notifyTotalUnreadCountChange reads.
     */
    public static void registerUiEventLsnr(UiEventListener lsnr) {
        mLsnrLock.lock();
        try {
            if (!mUiEventListener.contains(lsnr)) {
                mUiEventListener.add(lsnr);
            }
            YLog.i(TAG, "registerUiEventLsnr" + " : " + mUiEventListener.size());
        } finally {
            mLsnrLock.unlock();
        }
    }

    public static void unRegisterUiEventLsnr(UiEventListener lsnr) {
        mLsnrLock.lock();
        try {
            mUiEventListener.remove(lsnr);
            YLog.i(TAG, "unRegisterUiEventLsnr" + " : " + mUiEventListener.size());
        } finally {
            mLsnrLock.unlock();
        }
    }

    /**
     * Message listeners receive the chat observer's new record, status, display time and deletion
     * events.
     */
    public static void registerMessageLsnr(MessageListener lsnr) {
        mLsnrLock.lock();
        try {
            if (!mMessageLsnrs.contains(lsnr)) {
                mMessageLsnrs.add(lsnr);
            }
            YLog.i(TAG, "registerMessageLsnr" + " : " + mMessageLsnrs.size());
        } finally {
            mLsnrLock.unlock();
        }
    }

    public static void unRegisterMessageLsnr(MessageListener lsnr) {
        mLsnrLock.lock();
        try {
            mMessageLsnrs.remove(lsnr);
            YLog.i(TAG, "unRegisterMessageLsnr" + " : " + mMessageLsnrs.size());
        } finally {
            mLsnrLock.unlock();
        }
    }

    /**
     * Recent message listeners receive list refreshes, per-item updates and unread count changes
     * from the recent session observer.
     */
    public static void registerRecentMessageLsnr(RecentMessageListener lsnr) {
        mLsnrLock.lock();
        try {
            if (!mRecentMessageLsnrs.contains(lsnr)) {
                mRecentMessageLsnrs.add(lsnr);
            }
            YLog.i(TAG, "registerRecentMessageLsnr" + " : " + mRecentMessageLsnrs.size());
        } finally {
            mLsnrLock.unlock();
        }
    }

    public static void unRegisterRecentMessageLsnr(RecentMessageListener lsnr) {
        mLsnrLock.lock();
        try {
            mRecentMessageLsnrs.remove(lsnr);
            YLog.i(TAG, "unRegisterRecentMessageLsnr" + " : " + mRecentMessageLsnrs.size());
        } finally {
            mLsnrLock.unlock();
        }
    }

    /**
     * File listeners receive transfer state, local record deletion and audit completion events.
     */
    public static void registerFileListener(FileListener lsnr) {
        mLsnrLock.lock();
        try {
            if (!mFileLsnrs.contains(lsnr)) {
                mFileLsnrs.add(lsnr);
            }
            YLog.i(TAG, "registerFileListener" + " : " + mFileLsnrs.size());
        } finally {
            mLsnrLock.unlock();
        }
    }

    public static void unRegisterFileListener(FileListener lsnr) {
        mLsnrLock.lock();
        try {
            mFileLsnrs.remove(lsnr);
            YLog.i(TAG, "unRegisterFileListener" + " : " + mFileLsnrs.size());
        } finally {
            mLsnrLock.unlock();
        }
    }

    /**
     * Group listeners receive events from all three group observers, including the ones dispatched
     * after an asynchronous group refetch.
     */
    public static void registerGroupLsnr(GroupListener lsnr) {
        mLsnrLock.lock();
        try {
            if (!mGroupLsnrs.contains(lsnr)) {
                mGroupLsnrs.add(lsnr);
            }
            YLog.i(TAG, "registerGroupLsnr : " + mGroupLsnrs.size());
        } finally {
            mLsnrLock.unlock();
        }
    }

    public static void unRegisterGroupLsnr(GroupListener lsnr) {
        mLsnrLock.lock();
        try {
            mGroupLsnrs.remove(lsnr);
            YLog.i(TAG, "unRegisterGroupLsnr" + " : " + mGroupLsnrs.size());
        } finally {
            mLsnrLock.unlock();
        }
    }

    /**
     * Same idempotent contains-then-add under the shared lock, applied to the user listener list.
     */
    public static void registerUserLsnr(UserListener lsnr) {
        mLsnrLock.lock();
        try {
            if (!mUserLsnrs.contains(lsnr)) {
                mUserLsnrs.add(lsnr);
            }
            YLog.i(TAG, "registerUserLsnr" + " : " + mUserLsnrs.size());
        } finally {
            mLsnrLock.unlock();
        }
    }

    public static void unRegisterUserLsnr(UserListener lsnr) {
        mLsnrLock.lock();
        try {
            mUserLsnrs.remove(lsnr);
            YLog.i(TAG, "unRegisterUserLsnr" + " : " + mUserLsnrs.size());
        } finally {
            mLsnrLock.unlock();
        }
    }

    /**
     * Org listeners receive contact service events: local load completion and node insert, move,
     * change and batched delete.
     */
    public static void registerOrgLsnr(OrgListener lsnr) {
        mLsnrLock.lock();
        try {
            if (!mOrgLsnrs.contains(lsnr)) {
                mOrgLsnrs.add(lsnr);
            }
            YLog.i(TAG, "registerOrgLsnr" + " : " + mOrgLsnrs.size());
        } finally {
            mLsnrLock.unlock();
        }
    }

    public static void unRegisterOrgLsnr(OrgListener lsnr) {
        mLsnrLock.lock();
        try {
            // Because every list shares mLsnrLock, this call also waits for any register or
            // unregister in progress on the other listener lists.
            mOrgLsnrs.remove(lsnr);
            YLog.i(TAG, "unRegisterOrgLsnr" + " : " + mOrgLsnrs.size());
        } finally {
            mLsnrLock.unlock();
        }
    }
}
