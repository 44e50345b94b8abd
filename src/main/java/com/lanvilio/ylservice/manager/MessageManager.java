package com.lanvilio.ylservice.manager;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.PerformanceTrack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.PriorityThreadFactory;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.base.utils.FileUtils;
import com.lanvilio.chat.Chat;
import com.lanvilio.chat.callbacks.AfterSendImMessageCallbackCallBack;
import com.lanvilio.chat.types.GetImMessageListResult;
import com.lanvilio.chat.types.GetImMessageResult;
import com.lanvilio.chat.types.SendImMessageResult;
import com.lanvilio.common.types.FileType;
import com.lanvilio.common.types.GetFileRecordsResult;
import com.lanvilio.common.types.ListFileType;
import com.lanvilio.common.types.ListString;
import com.lanvilio.common.types.Session;
import com.lanvilio.file.File;
import com.lanvilio.file.callbacks.AfterFileOperateCallbackCallBack;
import com.lanvilio.file.types.FileOperateResult;
import com.lanvilio.file.types.ListLongLong;
import com.lanvilio.recentsession.RecentSession;
import com.lanvilio.recentsession.types.RecentSessionItemResult;
import com.lanvilio.recentsession.types.RecentSessionListFetchResult;
import com.lanvilio.ylservice.chat.data.ChatRecordData;
import com.lanvilio.ylservice.chat.data.MediaObject;
import com.lanvilio.ylservice.chat.data.SessionData;
import com.lanvilio.ylservice.chat.data.VCard;
import com.lanvilio.ylservice.chat.data.notify.AbsGroupNotifyData;
import com.lanvilio.ylservice.utils.ModelUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Static entry point for chat, session, draft and file operations. Most calls post a Job: run()
 * does the SDK work off the caller's thread and finish() hands the outcome to the CallBack. An SDK
 * reason code of 0 counts as success everywhere in this class.
 */
public class MessageManager {

    private static final String TAG = "MessageManager";
    /**
     * One worker thread: fetchRecentSession jobs run one at a time in the order they were
     * submitted, so overlapping fetches cannot interleave. Only fetchRecentSession uses this
     * executor. The other methods go through ThreadPool's shared pools.
     */
    private static final Executor mSingleExecutor = Executors.newSingleThreadExecutor(new PriorityThreadFactory("Single-Job-Session", 10));

    /**
     * 拉取最近会话
     *
     * @param startIndex 分页参数-起始位置
     * @param firstPageRowCount 分页参数-页长
     * @param callBack
     * @return
     */
    public static AsyncTask fetchRecentSession(final int startIndex, final int firstPageRowCount, final CallBack<List<SessionData>, String> callBack) {

        // Posted on the single-thread executor above rather than the common pool.
        return ThreadPool.postJob(new Job<List<SessionData>>("fetchRecentSession") {

            @Override
            public List<SessionData> run() {
                PerformanceTrack.startTrack("fetchRecentSession");
                RecentSessionListFetchResult result = RecentSession.fetchRecentSessions();
                PerformanceTrack.endTrack("fetchRecentSession");

                // Any non-zero reason code becomes null, which finish turns into
                // onFailure("fetchRecentSession failed!").
                if (result.getRecentSessionReasonCode() == 0) {
                    return SessionData.convert(result.getSessionItemList());
                } else {
                    return null;
                }
            }

            @Override
            public void finish(List<SessionData> response) {
                // The result is dropped without any callback when there is no callback, no
                // releasable, or the releasable is already released, so a released owner is never
                // called back. The same guard repeats throughout this class.
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    YLog.e("fetchRecentSession", "callback null or release");
                    return;
                }

                if (response == null) {
                    callBack.onFailure("fetchRecentSession failed!");
                } else {
                    callBack.onSuccess(response);
                }
            }
        }, mSingleExecutor);
    }

    /**
     * 获取总共的未读消息
     *
     * @return
     */
    public static AsyncTask getTotalUnreadRecordCount(final CallBack<Integer, String> callBack) {
        return ThreadPool.postCommonJob(new Job<Integer>("getTotalUnreadRecordCount") {

            @Override
            public Integer run() {
                return RecentSession.getAllUnreadCount().getUnreadCount();
            }

            @Override
            public void finish(Integer response) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (response != null) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onFailure("getTotalUnreadRecordCount failed");
                }
            }
        });
    }

    /**
     * 获取某一会话中的未读消息条数
     * @param sessionId
     */
    public static void getSessionUnreadRecordCount(final String sessionId, final int type, final CallBack<Integer, String> callBack) {
        ThreadPool.postCommonJob(new Job<Integer>("getSessionUnreadRecordCount") {
            @Override
            public Integer run() {
                Session session = new Session();
                session.setId(sessionId);
                session.setType(ModelUtil.revertChatType(type));
                return RecentSession.getRecentSessionUnreadCount(session).getUnreadCount();
            }

            @Override
            public void finish(Integer response) {
                // There is no failure branch. The response goes to onSuccess as is, so callers get
                // onSuccess or nothing at all.
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    callBack.onSuccess(response);
                }
            }
        });
    }

    /**
     * 未读消息，除了某一会话（用于用户停留在某一会话中，但新会话数据获取慢的情况）
     *
     * @param currSessionId
     */
    public static void getUnreadWithoutSessionId(final String currSessionId, final int sessionType, final CallBack<Integer, String> callBack) {
        ThreadPool.postCommonJob(new Job<Integer>("getUnreadWithoutSessionId") {
            @Override
            public Integer run() {
                Session session = new Session();
                session.setId(currSessionId);
                session.setType(ModelUtil.revertChatType(sessionType));
                // The unread total covers every session except the one given, so the session the
                // user is viewing does not add to it.
                return RecentSession.getAllUnreadCountExcludeSession(session).getUnreadCount();
            }

            @Override
            public void finish(Integer response) {
                // Same as above: no onFailure path, and the count is delivered as is.
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    callBack.onSuccess(response);
                }
            }
        });
    }


    /**
     * 获取会话历史消息
     *
     * @param sessionId
     * @param sessionType
     * @param pageSize
     * @param callBack
     * @return
     */
    public static AsyncTask getHistoryPrepareSession(final String sessionId, final int sessionType, final int pageSize,
                                                     final CallBack<List<ChatRecordData>, Void> callBack) {

        return ThreadPool.postCommonJob(new Job<List<ChatRecordData>>("getHistoryPrepareSession") {

            @Override
            public List<ChatRecordData> run() {
                Session session = new Session();
                session.setId(sessionId);
                session.setType(ModelUtil.revertChatType(sessionType));
                // Asks for the newest pageSize messages of the session, which makes up the first
                // page of its history.
                GetImMessageListResult result = Chat.tailImMessageList(session, pageSize);
                if (result.getReasonCode() == 0) {
                    return ChatRecordData.convert(result.getImMessageList());
                } else {
                    return null;
                }
            }

            @Override
            public void finish(List<ChatRecordData> result) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (result != null) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFailure(null);
                }
            }
        });
    }

    /**
     * 获取某一个index之前的消息记录（简单场景，无第三方查询条件）
     *
     * @param sessionId
     * @param pageSize
     */
    public static void getSessionRecordsBefore(final String sessionId, final String recordId, final int sessionType,
                                               final int pageSize, final CallBack<List<ChatRecordData>, Void> callBack) {
        ThreadPool.postCommonJob(new Job<List<ChatRecordData>>("getSessionRecordsBefore") {

            @Override
            public List<ChatRecordData> run() {
                Session session = new Session();
                session.setId(sessionId);
                session.setType(ModelUtil.revertChatType(sessionType));
                // recordId must be a decimal long string. Long.parseLong throws
                // NumberFormatException on null or non-numeric input, inside run().
                GetImMessageListResult result = Chat.moreImMessageListBeforeIndex(session, Long.parseLong(recordId), pageSize);
                if (result.getReasonCode() == 0) {
                    return ChatRecordData.convert(result.getImMessageList());
                } else {
                    return null;
                }
            }

            @Override
            public void finish(List<ChatRecordData> result) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (result != null) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFailure(null);
                }
            }
        });
    }

    /**
     * 获取某一个index之后的消息记录（简单场景，无第三方查询条件）
     *
     * @param sessionId
     * @param pageSize
     */
    public static void getSessionRecordsAfter(final String sessionId, final String recordId, final int sessionType,
                                              final int pageSize, final CallBack<List<ChatRecordData>, Void> callBack) {
        ThreadPool.postCommonJob(new Job<List<ChatRecordData>>("getSessionRecordsAfter") {

            @Override
            public List<ChatRecordData> run() {
                Session session = new Session();
                session.setId(sessionId);
                session.setType(ModelUtil.revertChatType(sessionType));
                // Same id rule as above; messages after the given index are loaded.
                GetImMessageListResult result = Chat.moreImMessageListAfterIndex(session, Long.parseLong(recordId), pageSize);
                if (result.getReasonCode() == 0) {
                    return ChatRecordData.convert(result.getImMessageList());
                } else {
                    return null;
                }
            }

            @Override
            public void finish(List<ChatRecordData> result) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (result != null) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFailure(null);
                }
            }
        });
    }

    public static AsyncTask getSessionRecordsAroundId(final String sessionId, final String recordId, final int sessionType,
                                                      final int pageSize, final CallBack<List<ChatRecordData>, Void> callBack) {
        return ThreadPool.postCommonJob(new Job<List<ChatRecordData>>("getSessionRecordsAroundId") {

            @Override
            public List<ChatRecordData> run() {
                Session session = new Session();
                session.setId(sessionId);
                session.setType(ModelUtil.revertChatType(sessionType));
                // Same id rule; loads messages on both sides of the given index.
                GetImMessageListResult result = Chat.moreImMessageListAroundIndex(session, Long.parseLong(recordId), pageSize);
                if (result.getReasonCode() == 0) {
                    return ChatRecordData.convert(result.getImMessageList());
                } else {
                    return null;
                }
            }

            @Override
            public void finish(List<ChatRecordData> result) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (result != null) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFailure(null);
                }
            }
        });
    }

    /**
     * 标记消息已读
     *
     * @param recordId 消息记录id
     */
    public static void setRecordDisplayed(final String sessionId, final String recordId, final int sessionType) {
        ThreadPool.postCommonJob(new Job<Boolean>("setRecordDisplayed") {
            @Override
            public Boolean run() {
                Session session = new Session();
                session.setId(sessionId);
                session.setType(ModelUtil.revertChatType(sessionType));
                // Fire and forget: finish is empty, so the true/false outcome reaches no one.
                return Chat.setImMessageReaded(session, Long.parseLong(recordId)) == 0;
            }

            @Override
            public void finish(Boolean response) {
            }
        });
    }

    /**
     * 标记会话已读
     *
     * @param sessionId
     */
    public static void setSessionDisplayed(final String sessionId, final int sessionType) {
        ThreadPool.postCommonJob(new Job<Boolean>("setSessionDisplayed") {
            @Override
            public Boolean run() {
                Session session = new Session();
                session.setId(sessionId);
                session.setType(ModelUtil.revertChatType(sessionType));
                // Same fire and forget pattern: the outcome of marking the whole session read is
                // discarded.
                return Chat.setAllImMessageReaded(session) == 0;
            }

            @Override
            public void finish(Boolean response) {
            }
        });

    }

    /**
     * 发送语音消息
     *
     * @param sessionId 会话id
     * @param callBack  结果回调
     */
    public static AsyncTask sendVoiceMsg(final String sessionId, final String path, final int duration, final CallBack<Void, String> callBack) {
        return null;
    }

    /**
     * 获取语音存储的路径
     *
     * @param direction
     * @return
     */
    public static String getVoiceSavePath(int direction) {
        return "";
    }

    /**
     * 发表情消息
     */
    public static AsyncTask sendEmoticonMsg(final String sessionId, final String eid, final int sessionType, final CallBack<Void, String> callBack) {
        return null;
    }

    /**
     * 发送文本消息
     */
    public static void sendTextMsg(final String content, final int sessionType,
                                   final String sessionId, final CallBack<String, String> callBack) {
        // Not posted as a Job. The session is built and the SDK is called on the caller's thread,
        // and the outcome arrives later through the SDK callback.
        Session session = new Session();
        session.setId(sessionId);
        session.setType(ModelUtil.revertChatType(sessionType));
        Chat.sendTextMessage(session, content, new AfterSendImMessageCallbackCallBack() {
            @Override
            public void onAfterSendImMessageCallback(SendImMessageResult result) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (result.getReasonCode() == 0) {
                    // Success carries an empty string, not a message id.
                    callBack.onSuccess("");
                } else {
                    callBack.onFailure(null);
                }
            }
        });
    }

    /**
     * 标记消息为已送达
     */
    public static void setMsgAcknowledged(final String sessionId, final String recordId, final CallBack<Void, String> callBack) {
    }

    /**
     * 发送图片消息
     *
     * @param imagePath  图片路径
     * @param sessionId  会话id
     * @param sessionType
     * @param original   是否为原图
     * @param width      原图的宽度
     * @param height     原图的高度
     * @param callBack
     */
    public static void sendImageMsg(final String imagePath, final String sessionId, final int sessionType, final boolean original,
                                    final int width, final int height, final CallBack<String, String> callBack) {
        Session session = new Session();
        session.setId(sessionId);
        session.setType(ModelUtil.revertChatType(sessionType));

        // Not posted as a Job. The SDK call runs on the caller's thread and reports through its
        // callback.
        File.sendImage(session, imagePath, width, height, original, new AfterFileOperateCallbackCallBack() {
            @Override
            public void onAfterFileOperateCallback(FileOperateResult result) {

                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (result.getReasonCode() == 0) {
                    // Success carries the file index as a decimal string, for example an index of
                    // 1024 becomes "1024".
                    callBack.onSuccess("" + result.getFileIndex());
                } else {
                    // The failure text includes the session id and image path for logging.
                    callBack.onFailure("sendImageMsg failed!sessionId:" + sessionId + ",path:" + imagePath);
                }
            }
        });
    }

    /**
     * 获取会话中图片记录
     *
     * @param sessionId  会话id
     * @param sessionType
     * @param startIndex 起始位置
     * @param pageSize   分页参数-页长
     * @param callBack   结果回调
     */
    public static void getChatImageRecord(final String sessionId, final int sessionType, final int startIndex,
                                          final int pageSize, final CallBack<List<ChatRecordData>, Void> callBack) {

        ThreadPool.postCommonJob(new Job<List<ChatRecordData>>("getChatImageRecord") {
            @Override
            public List<ChatRecordData> run() {
                Session session = new Session();
                session.setId(sessionId);
                session.setType(ModelUtil.revertChatType(sessionType));

                ListFileType types = new ListFileType();
                types.add(FileType.IMAGE);

                // Only IMAGE records are requested.
                GetFileRecordsResult result = File.getSessionFileRecords(session, types, new ListString(), false);

                if (result.getReasonCode() == 0) {
                    return ChatRecordData.convert(result.getRecords());
                } else {
                    return null;
                }
            }

            @Override
            public void finish(List<ChatRecordData> result) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (result != null) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFailure(null);
                }
            }
        });
    }

    /**
     * 在会话中搜索消息
     */
    public static AsyncTask searchRecord(final List<String> keyList, final String sessionId, final CallBack<List<ChatRecordData>, Void> callBack) {
        return ThreadPool.postCommonJob(new Job<List<ChatRecordData>>("searchRecord") {
            @Override
            public void finish(List<ChatRecordData> result) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (result != null) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFailure(null);
                }
            }

            @Override
            public List<ChatRecordData> run() {
                return null;
            }
        });
    }

    /**
     * 全局搜索
     */
    public static AsyncTask searchRecord(final String key, final List<String> nickNames, final CallBack<List<SessionData>, Void> callBack) {
        return ThreadPool.postCommonJob(new Job<List<SessionData>>("searchRecord") {
            @Override
            public void finish(List<SessionData> result) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (result != null) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFailure(null);
                }
            }

            @Override
            public List<SessionData> run() {
                return null;
            }
        });
    }

    /**
     * 保存草稿，内容为空时删除草稿
     *
     * @param sessionId  会话id
     * @param sessionType
     * @param content    输入的文字内容
     */
    public static void saveChatDraftContent(final String sessionId, final String content, final int sessionType) {

        ThreadPool.postCommonJob(new Job<Boolean>("saveChatDraftContent") {
            @Override
            public Boolean run() {
                Session session = new Session();
                session.setType(ModelUtil.revertChatType(sessionType));
                session.setId(sessionId);
                boolean ret;
                // TextUtils.isEmpty is true for both null and "", so clearing the input deletes
                // the stored draft instead of saving an empty one.
                if (TextUtils.isEmpty(content)) {
                    ret = RecentSession.deleteDraftMesage(session);
                } else {
                    ret = RecentSession.saveDraftMessage(session, content);
                }
                return ret;
            }

            @Override
            public void finish(Boolean response) {
                // The save or delete outcome is only logged, and no caller is notified.
                YLog.i(TAG, "saveChatDraftContent:" + response);
            }
        });

    }

    /**
     * 获取草稿
     *
     * @param sessionId  会话id
     * @param sessionType
     * @param callBack   结果回调
     */
    public static void getChatDraftContent(final String sessionId, final int sessionType,
                                           final CallBack<String, String> callBack) {
        ThreadPool.postCommonJob(new Job<String>("getChatDraftContent") {
            @Override
            public String run() {
                Session session = new Session();
                session.setType(ModelUtil.revertChatType(sessionType));
                session.setId(sessionId);
                return RecentSession.getDraftMessage(session);
            }

            @Override
            public void finish(String response) {
                if (callBack == null || callBack.getReleasable() == null
                        || callBack.getReleasable().isRelease()) {
                    return;
                }

                // Any draft value, including null, goes to onSuccess. onFailure is never called.
                callBack.onSuccess(response);
            }
        });

    }

    /**
     * 获取某条具体的消息记录
     */
    public static AsyncTask getChatRecord(final String sessionId, final String msgIndex, final int sessionType,
                                          final CallBack<ChatRecordData, String> callBack) {
        return ThreadPool.postCommonJob(new Job<ChatRecordData>("getChatRecord") {

            @Override
            public ChatRecordData run() {
                Session session = new Session();
                session.setId(sessionId);
                session.setType(ModelUtil.revertChatType(sessionType));
                // msgIndex is the local message index and must be a decimal long.
                GetImMessageResult result = Chat.getImMessageByIndex(session, Long.parseLong(msgIndex));
                if (result.getReasonCode() == 0) {
                    return ChatRecordData.convert(result.getImMessage());
                } else {
                    return null;
                }
            }

            @Override
            public void finish(ChatRecordData response) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (response != null) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onFailure("getChatRecord failed!");
                }
            }
        });

    }

    /**
     * 设置群通知状态
     * @param groupId 要设置的群通知对应的id
     * @param status 群通知状态
     * @return 是否设置成功
     */
    public static boolean setGroupNotifyStatus(String groupId, int status) {
        return false;
    }

    /**
     * 获取群通知列表
     *
     * @param count    条数
     * @param startId  开始的id
     * @param callBack
     */
    public static void getGroupNtfList(final int count, final String startId,
                                       final CallBack<List<AbsGroupNotifyData>, String> callBack) {
        ThreadPool.postCommonJob(new Job<List<AbsGroupNotifyData>>("getGroupNtfList") {
            @Override
            public List<AbsGroupNotifyData> run() {
                List<AbsGroupNotifyData> progressGroupNotifys = new ArrayList<>();
                List<AbsGroupNotifyData> totalGroupNotifys = new ArrayList<>();

                // In-progress notifications come first, then the full list. When both are
                // non-empty, the last in-progress entry is flagged as a reminder, which marks the
                // boundary between the two groups. When either list is empty, no entry is flagged.
                int progressSize = progressGroupNotifys.size();
                int totalGroupNotifyCount = totalGroupNotifys.size();
                if (progressSize > 0 && totalGroupNotifyCount > 0) {
                    progressGroupNotifys.get(progressSize - 1).setIsReminder(true);
                }
                List<AbsGroupNotifyData> mergedList = new ArrayList<>();
                if (progressSize > 0) {
                    mergedList.addAll(progressGroupNotifys);
                }
                if (totalGroupNotifyCount > 0) {
                    mergedList.addAll(totalGroupNotifys);
                }
                // Never null, so finish always reports success, with an empty list when there is
                // nothing to show.
                return mergedList;
            }

            @Override
            public void finish(List<AbsGroupNotifyData> absGroupNotifyDatas) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (absGroupNotifyDatas != null) {
                    callBack.onSuccess(absGroupNotifyDatas);
                } else {
                    callBack.onFailure("getGroupNtfList failed!");
                }
            }
        });
    }

    /**
     * 获取单条最近联系人
     *
     * @param sessionId  会话id
     * @param sessionType
     * @param callBack
     */
    public static AsyncTask getRecentRecord(final String sessionId, final int sessionType, final CallBack<SessionData, String> callBack) {
        return ThreadPool.postCommonJob(new Job<SessionData>("getRecentRecord") {

            @Override
            public SessionData run() {
                Session session = new Session();
                session.setType(ModelUtil.revertChatType(sessionType));
                session.setId(sessionId);

                // A non-zero reason code gives null, which finish reports as onFailure(null).
                RecentSessionItemResult result = RecentSession.getRecentSessionItem(session);
                if (result.getReasonCode() == 0) {
                    return SessionData.convert(result.getRecentSessionItem());
                } else {
                    return null;
                }
            }

            @Override
            public void finish(SessionData response) {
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

    /**
     * 获取该客服被动咨询过，开通之前的用户
     *
     * @param appId
     * @param callBack
     */
    public static AsyncTask getServiceNumberGuestRecord(final String appId, final CallBack<SessionData, String> callBack) {
        return ThreadPool.postCommonJob(new Job<SessionData>("getRecentRecord") {

            @Override
            public SessionData run() {
                return null;
            }

            @Override
            public void finish(SessionData response) {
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

    /**
     * 解析某条记录的名片
     */
    public static VCard parseVCardRecord(String sessionId, String recordId, String vcardFormString) {
        return null;
    }

    /**
     * 删除记录
     *
     * @param recordIdList 记录列表
     */
    public static void deleteChatRecord(final String sessionId, final ArrayList<String> recordIdList,
                                        final CallBack<Void, String> callBack) {
    }

    /**
     * 删除会话
     */
    public static void deleteSession(final String sessionId, final int sessionType, final CallBack<Void, String> callBack) {

        ThreadPool.postCommonJob(new Job<Boolean>("deleteSession") {
            @Override
            public Boolean run() {
                Session session = new Session();
                session.setId(sessionId);
                session.setType(ModelUtil.revertChatType(sessionType));

                return RecentSession.deleteRecentSession(session);
            }

            @Override
            public void finish(Boolean response) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                // On success Void is delivered as null. On failure the message is an empty string.
                if (response) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure("");
                }
            }
        });
    }

    /**
     * 置顶会话
     *
     * @param sessionId  会话id
     * @param sessionType
     * @param isTop      是否置顶，置顶：true 取消置顶：false
     * @param callBack
     */
    public static void setSessionTop(final String sessionId, final boolean isTop, final int sessionType, final CallBack<Void, String> callBack) {
        ThreadPool.postCommonJob(new Job<Boolean>("setSessionTop") {
            @Override
            public Boolean run() {
                Session session = new Session();
                session.setId(sessionId);
                session.setType(ModelUtil.revertChatType(sessionType));

                if (isTop) {
                    // true pins the session and false unpins it. The SDK's boolean is passed
                    // through as the job result.
                    return RecentSession.setSessionStick(session);
                } else {
                    return RecentSession.setSessionUnStick(session);
                }
            }

            @Override
            public void finish(Boolean response) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (response) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure("");
                }
            }
        });
    }

    /**
     * 发送名片信息
     *
     * @param receiverIds 接收者id列表
     * @param userDataList   多张名片
     * @return
     */
    public static AsyncTask sendVCards(final LinkedHashMap<String, Integer> receiverIds,
                                       final List<VCard> userDataList, final CallBack<Void, String> callBack) {

        return ThreadPool.postCommonJob(new Job<Boolean>("sendVCards") {

            @Override
            public Boolean run() {
                return false;
            }

            @Override
            public void finish(Boolean result) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (result) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure("send VCard fail");
                }
            }
        });
    }


    /**
     * 转发名片信息
     *
     * @param userDataList        名片列表
     * @param receiverDialogIdMap dialog 和会话类型
     * @return
     */
    public static AsyncTask forwardVCards(final LinkedHashMap<String, Integer> receiverDialogIdMap,
                                          final List<VCard> userDataList, final String msg, final CallBack<Void, String> callBack) {

        return ThreadPool.postCommonJob(new Job<Boolean>("forwardVCards") {

            @Override
            public Boolean run() {
                return false;
            }

            @Override
            public void finish(Boolean result) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (result) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure("forwardVCards fail");
                }
            }
        });
    }

    /**
     * 发送文件消息
     *
     * @return
     */
    public static AsyncTask sendFile(final String sessionId, final int sessionType, final List<MediaObject> fileList, final CallBack<Void, String> callBack) {

        return ThreadPool.postCommonJob(new Job<Object[]>("sendFile") {

            @Override
            public Object[] run() {
                // results[0] must hold a Boolean success flag and results[1] a String failure
                // message. finish casts both, so the two slots and their types must stay paired
                // this way.
                Object[] results = new Object[2];
                // Success means only that fileList was non-null. An empty list reports success
                // with nothing sent, and a null list reports failure with an empty message.
                boolean result = false;
                if (fileList != null) {
                    Session session = new Session();
                    session.setId(sessionId);
                    session.setType(ModelUtil.revertChatType(sessionType));

                    for (MediaObject media : fileList) {
                        // The plain callback does not look at each send's outcome, so a failed
                        // file does not change this job's result.
                        File.sendFile(session, media.getFilePath(), new AfterFileOperateCallbackCallBack());
                    }
                    result = true;
                }

                results[0] = result;
                results[1] = "";
                return results;
            }

            @Override
            public void finish(Object[] results) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                boolean result = (Boolean) results[0];
                if (result) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure((String) results[1]);
                }
            }
        });
    }

    /**
     * 发送文件消息，可先附带一条文本消息
     *
     * @param sessionId
     * @param sessionType
     * @param fileList
     * @param msg
     * @param callBack
     * @return
     */
    public static AsyncTask sendFile(final String sessionId, final int sessionType, final List<MediaObject> fileList, final String msg, final CallBack<Void, String> callBack) {

        return ThreadPool.postCommonJob(new Job<Boolean>("sendFile") {

            @Override
            public Boolean run() {
                if (fileList != null) {
                    Session session = new Session();
                    session.setId(sessionId);
                    session.setType(ModelUtil.revertChatType(sessionType));

                    // When msg is non-empty, the text send is issued before any file send for the
                    // same session.
                    if (!TextUtils.isEmpty(msg)) {
                        Chat.sendTextMessage(session, msg, new AfterSendImMessageCallbackCallBack());
                    }

                    for (MediaObject media : fileList) {
                        File.sendFile(session, media.getFilePath(), new AfterFileOperateCallbackCallBack());
                    }
                }
                // This overload returns true even when fileList is null, so finish never reaches
                // onFailure.
                return true;
            }

            @Override
            public void finish(Boolean result) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (result) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure("");
                }
            }
        });
    }

    /**
     * 转发文件
     *
     * @param receiverDialogIdMap dialog 和会话类型
     * @param message             转发时可携带附加文本消息
     * @param fileList            文件
     * @param callBack            结果回调
     * @return
     */
    public static AsyncTask forwardFile(final LinkedHashMap<String, Integer> receiverDialogIdMap,
                                        final List<MediaObject> fileList, final String message, final CallBack<Void, String> callBack) {

        return ThreadPool.postCommonJob(new Job<Boolean>("forwardFile") {

            @Override
            public Boolean run() {
                // A null map or list returns false, which finish reports as "forwardFile fail". An
                // empty file list also ends false, even though the optional text is still sent to
                // every receiver.
                if (receiverDialogIdMap == null || fileList == null) {
                    return false;
                }

                // result starts false and becomes true once any id forward to any receiver returns
                // 0, or once any local file send is issued. It is never set back to false.
                // Example: two receivers and one file id that forwards to the first receiver but
                // fails for the second gives true, so the caller gets onSuccess.
                boolean result = false;
                // Each file takes one route. Files that qualify for a local send go by path,
                // otherwise a non-empty file id goes by id, and an entry with neither is dropped
                // without notice. A file id must be a decimal long, or Long.parseLong throws
                // inside run().
                ListLongLong fids = new ListLongLong();
                List<MediaObject> localFiles = new ArrayList<>();
                for (MediaObject f : fileList) {
                    // 来源类型为6且本地文件存在时直接发送，否则按文件id转发
                    if (f.getSourceType() == 6 && FileUtils.fileIsExists(f.getFilePath())) {
                        localFiles.add(f);
                    } else if (!TextUtils.isEmpty(f.getFileId())) {
                        fids.add(Long.parseLong(f.getFileId()));
                    }
                }
                // LinkedHashMap iterates in insertion order, so receivers are served in the order
                // the caller added them. For each receiver the optional text goes first, then the
                // id forwards, then the local file sends.
                for (String dialogId : receiverDialogIdMap.keySet()) {
                    // Unboxing the mapped session type throws NullPointerException if a receiver
                    // was added with a null value.
                    int sessionType = receiverDialogIdMap.get(dialogId);

                    Session session = new Session();
                    session.setType(ModelUtil.revertChatType(sessionType));
                    session.setId(dialogId);

                    if (!TextUtils.isEmpty(message)) {
                        Chat.sendTextMessage(session, message, new AfterSendImMessageCallbackCallBack());
                    }

                    if (!fids.isEmpty()) {
                        for (Long fid : fids) {
                            // Id forwards report a return code straight away, so only these calls
                            // can leave the result false.
                            if (File.forwardFile(session, fid.longValue()).getReasonCode() == 0) {
                                result = true;
                            }
                        }
                    }

                    if (!localFiles.isEmpty()) {
                        for (MediaObject mediaObject : localFiles) {
                            File.sendFile(session, mediaObject.getFilePath(), new AfterFileOperateCallbackCallBack());
                            // sendFile 无返回码，默认视为成功
                            result = true;
                        }
                    }
                }
                return result;
            }

            @Override
            public void finish(Boolean result) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (result) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure("forwardFile fail");
                }
            }
        });
    }

    /**
     * 转发文本记录
     *
     * @param receiverIds 接收者id列表
     * @param msg         发送的文本信息
     * @return
     */
    public static AsyncTask forwardTextMsg(final String msg, final LinkedHashMap<String, Integer> receiverIds, final String appendMsg, final CallBack<Void, String> callBack) {

        return ThreadPool.postCommonJob(new Job<Boolean>("forwardTextMsg") {

            @Override
            public Boolean run() {
                // receiverIds must be non-null because keySet() is called without a check.
                // Receivers are visited in insertion order, and each gets appendMsg (when
                // non-empty) before msg.
                for (String dialogId : receiverIds.keySet()) {
                    int sessionType = receiverIds.get(dialogId);

                    Session session = new Session();
                    session.setType(ModelUtil.revertChatType(sessionType));
                    session.setId(dialogId);

                    if (!TextUtils.isEmpty(appendMsg)) {
                        Chat.sendTextMessage(session, appendMsg, new AfterSendImMessageCallbackCallBack());
                    }

                    Chat.sendTextMessage(session, msg, new AfterSendImMessageCallbackCallBack());
                }

                // Always true, since the text sends report no code here, so the failure branch in
                // finish is never taken.
                return true;
            }

            @Override
            public void finish(Boolean result) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (result) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure("forwardTextMsg fail");
                }
            }
        });
    }

    /**
     * 转发消息记录
     *
     * @param recordList  集合
     * @param msg       自定义转发信息
     * @param receiverIds 接收者id列表
     * @return
     */
    public static AsyncTask forwardChatRecord(final List<ChatRecordData> recordList, final String msg,
                                              final LinkedHashMap<String, Integer> receiverIds, final CallBack<Boolean, String> callBack) {

        return ThreadPool.postCommonJob(new Job<Boolean>("forwardChatRecord") {

            @Override
            public Boolean run() {
                // result becomes true if any single record forward to any receiver returns 0.
                // finish passes it to onSuccess as is, so a total failure arrives as
                // onSuccess(false) and onFailure is never called. A null list or map also gives
                // onSuccess(false).
                boolean result = false;
                if (recordList == null || receiverIds == null) {
                    return result;
                }

                for (String dialogId : receiverIds.keySet()) {
                    int sessionType = receiverIds.get(dialogId);
                    Session dest = new Session();
                    dest.setType(ModelUtil.revertChatType(sessionType));
                    dest.setId(dialogId);
                    // For each receiver the custom text is sent before its forwarded records.
                    if (!TextUtils.isEmpty(msg)) {
                        Chat.sendTextMessage(dest, msg, new AfterSendImMessageCallbackCallBack());
                    }

                    for (ChatRecordData chatRecordData : recordList) {
                        // The source session is built from each record's own session id and type,
                        // so one call can forward records taken from different sessions. Each
                        // record id must be a decimal long.
                        Session src = new Session();
                        src.setId(chatRecordData.getSessionId());
                        src.setType(ModelUtil.revertChatType(chatRecordData.getSessionType()));

                        if (Chat.forwardMessage(src, Long.parseLong(chatRecordData.getRecordId()), dest) == 0) {
                            result = true;
                        }
                    }
                }

                return result;
            }

            @Override
            public void finish(Boolean result) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                callBack.onSuccess(result);
            }
        });
    }

    /**
     * 重发消息
     *
     * @param sessionId 会话id
     * @param recordId  消息id
     */
    public static void resendMessage(final String sessionId, final String recordId, final int sessionType, final CallBack<String, String> callBack) {
        Session session = new Session();
        session.setType(ModelUtil.revertChatType(sessionType));
        session.setId(sessionId);
        // recordId is parsed on the caller's thread, so a non-numeric id throws
        // NumberFormatException to the caller of resendMessage before anything is resent.
        Chat.resendMessage(session, Long.parseLong(recordId), new AfterSendImMessageCallbackCallBack() {
            @Override
            public void onAfterSendImMessageCallback(SendImMessageResult result) {
                // The base callback's handling runs before the release check, so it still happens
                // when the caller's callback is dropped.
                super.onAfterSendImMessageCallback(result);
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (result.getReasonCode() == 0) {
                    callBack.onSuccess("");
                } else {
                    // The failure text carries both ids for logging.
                    callBack.onFailure("resendMessage fail sessionId=" + sessionId + ",recordId=" + recordId);
                }
            }
        });
    }

    /**
     * 获取会话中的文件消息
     *
     * @param sessionId
     * @param sessionType
     * @param callBack
     */
    public static AsyncTask getSessionFileList(final String sessionId, final int sessionType, final CallBack<List<MediaObject>, Void> callBack) {
        return ThreadPool.postCommonJob(new Job<List<MediaObject>>("getChatImageRecord") {

            @Override
            public List<MediaObject> run() {
                Session session = new Session();
                session.setId(sessionId);
                session.setType(ModelUtil.revertChatType(sessionType));

                ListFileType types = new ListFileType();
                // Only FILE records are requested, and they are converted to MediaObject rather
                // than ChatRecordData.
                types.add(FileType.FILE);

                GetFileRecordsResult result = File.getSessionFileRecords(session, types, new ListString(), false);
                if (result.getReasonCode() == 0) {
                    return MediaObject.convert(result.getRecords());
                } else {
                    return null;
                }
            }

            @Override
            public void finish(List<MediaObject> result) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (result != null) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFailure(null);
                }
            }
        });

    }

    /**
     * 获取最早的未读消息记录在本地的消息序号
     */
    public static AsyncTask getEarliestUnreadRecordId(final String sessionId, final int sessionType, final CallBack<String, String> callBack) {
        return ThreadPool.postCommonJob(new Job<String>("getEarliestUnreadRecord") {

            @Override
            public String run() {
                Session session = new Session();
                session.setId(sessionId);
                session.setType(ModelUtil.revertChatType(sessionType));

                GetImMessageResult result = Chat.earliestUnreadImMessage(session);
                if (result.getReasonCode() == 0) {
                    // The local index becomes a decimal string, for example 305 becomes "305".
                    return result.getImMessage().getIndex() + "";
                } else {
                    // An empty string is the failure marker, and finish maps it to onFailure.
                    return "";
                }
            }

            @Override
            public void finish(String recordId) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (!TextUtils.isEmpty(recordId)) {
                    callBack.onSuccess(recordId);
                } else {
                    callBack.onFailure("getEarliestUnreadRecordId fail sessionId = " + sessionId);
                }
            }
        });
    }

    /**
     * 获取本地上翻的图片消息
     */
    public static AsyncTask getLocalImageRecordsAfter(final String sessionId, final int sessionType, final String fid, final int count, final CallBack<List<ChatRecordData>, String> callBack) {
        return ThreadPool.postCommonJob(new Job<List<ChatRecordData>>("getLocalImageRecordsAfter") {

            @Override
            public List<ChatRecordData> run() {
                Session session = new Session();
                session.setId(sessionId);
                session.setType(ModelUtil.revertChatType(sessionType));

                ListFileType types = new ListFileType();
                types.add(FileType.IMAGE);

                // fid is the file index to page from and must be a decimal long. Only IMAGE
                // records are included, up to count of them.
                GetFileRecordsResult result = File.moreSessionFileRecordAfterIndex(session, Long.parseLong(fid), types, count);
                if (result.getReasonCode() == 0) {
                    return ChatRecordData.convert(result.getRecords());
                } else {
                    return null;
                }
            }

            @Override
            public void finish(List<ChatRecordData> recordDataList) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (recordDataList != null) {
                    callBack.onSuccess(recordDataList);
                } else {
                    callBack.onFailure("getLocalImageRecordsAfter fail");
                }
            }
        });
    }

    /**
     * 获取本地下翻的图片消息
     */
    public static AsyncTask getLocalImageRecordsBefore(final String sessionId, final int sessionType, final String fid, final int count, final CallBack<List<ChatRecordData>, String> callBack) {
        return ThreadPool.postCommonJob(new Job<List<ChatRecordData>>("getLocalImageRecordsBefore") {

            @Override
            public List<ChatRecordData> run() {
                Session session = new Session();
                session.setId(sessionId);
                session.setType(ModelUtil.revertChatType(sessionType));

                ListFileType types = new ListFileType();
                types.add(FileType.IMAGE);

                // Same as above, paging toward the other side of fid.
                GetFileRecordsResult result = File.moreSessionFileRecordBeforeIndex(session, Long.parseLong(fid), types, count);
                if (result.getReasonCode() == 0) {
                    return ChatRecordData.convert(result.getRecords());
                } else {
                    return null;
                }
            }

            @Override
            public void finish(List<ChatRecordData> recordDataList) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (recordDataList != null) {
                    callBack.onSuccess(recordDataList);
                } else {
                    callBack.onFailure("getLocalImageRecordsBefore fail");
                }
            }
        });
    }

    /**
     * 获取本地图片记录
     */
    public static AsyncTask getLocalImageRecordsAround(final String sessionId, final int sessionType, final String fid, final int count, final CallBack<List<ChatRecordData>, String> callBack) {
        return ThreadPool.postCommonJob(new Job<List<ChatRecordData>>("getLocalImageRecordsAfter") {

            @Override
            public List<ChatRecordData> run() {
                Session session = new Session();
                session.setId(sessionId);
                session.setType(ModelUtil.revertChatType(sessionType));

                ListFileType types = new ListFileType();
                types.add(FileType.IMAGE);

                // Same rules, with records taken around fid.
                GetFileRecordsResult result = File.moreSessionFileRecordAroundIndex(session, Long.parseLong(fid), types, count);
                if (result.getReasonCode() == 0) {
                    return ChatRecordData.convert(result.getRecords());
                } else {
                    return null;
                }
            }

            @Override
            public void finish(List<ChatRecordData> recordDataList) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (recordDataList != null) {
                    callBack.onSuccess(recordDataList);
                } else {
                    callBack.onFailure("getLocalImageRecordsAfter fail");
                }
            }
        });
    }

    /**
     * 获取会话中未读的@消息
     */
    public static AsyncTask getSessionUnreadAtRecords(final String sessionId, final int sessionType, final CallBack<List<ChatRecordData>, String> callBack) {
        return ThreadPool.postCommonJob(new Job<List<ChatRecordData>>("getLocalImageRecordsAfter") {

            @Override
            public List<ChatRecordData> run() {
                Session session = new Session();
                session.setId(sessionId);
                session.setType(ModelUtil.revertChatType(sessionType));

                // Returns all unread messages that @-mention the user in one list, with no paging.
                GetImMessageListResult result = Chat.allUnreadAtImMessageList(session);
                if (result.getReasonCode() == 0) {
                    return ChatRecordData.convert(result.getImMessageList());
                } else {
                    return null;
                }
            }

            @Override
            public void finish(List<ChatRecordData> recordDataList) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (recordDataList != null) {
                    callBack.onSuccess(recordDataList);
                } else {
                    callBack.onFailure("getLocalImageRecordsAfter fail");
                }
            }
        });
    }


    public static AsyncTask newDialog(final String dialogId, final int sessionType, final CallBack<Boolean, String> callBack) {
        return ThreadPool.postCommonJob(new Job<Boolean>("newDialog") {

            @Override
            public Boolean run() {
                boolean result = false;
                // A null or empty dialogId returns false without calling the SDK, and finish
                // reports that as "newDialog fail".
                if (!TextUtils.isEmpty(dialogId)) {
                    Session session = new Session();
                    session.setId(dialogId);
                    session.setType(ModelUtil.revertChatType(sessionType));
                    result = RecentSession.addRecentSession(session);
                }
                return result;
            }

            @Override
            public void finish(Boolean result) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (result) {
                    callBack.onSuccess(true);
                } else {
                    callBack.onFailure("newDialog fail");
                }
            }
        });
    }

    /**
     * 根据外部id获取某一消息记录
     *
     * @param fid
     * @return
     */
    public static AsyncTask getRecordSeqById(final String dialogId, final int sessionType, final String fid, final CallBack<ChatRecordData, String> callBack) {
        return ThreadPool.postFileJob(new Job<ChatRecordData>("getRecordSeqById") {

            @Override
            public ChatRecordData run() {
                Session session = new Session();
                session.setId(dialogId);
                session.setType(ModelUtil.revertChatType(sessionType));
                // The lookup uses the foreign (external) index, not the local one used by
                // getChatRecord, and it is posted with postFileJob rather than the common pool.
                // fid must be a decimal long.
                GetImMessageResult result = Chat.getImMessageByForeignIndex(session, Long.parseLong(fid));
                if (result.getReasonCode() == 0) {
                    return ChatRecordData.convert(result.getImMessage());
                } else {
                    return null;
                }
            }

            @Override
            public void finish(ChatRecordData result) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (result != null) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFailure("");
                }
            }
        });
    }

    /**
     * 发送撤回消息
     *
     * @param sessionId 会话id
     * @param recordId  要撤回的消息id
     * @param callBack  结果回调
     */
    public static void repealChatRecord(final String sessionId, final String recordId,
                                        final CallBack<Void, String> callBack) {
    }

    public static AsyncTask getSessionType(final String dialogId, final CallBack<Integer, String> callBack) {
        return ThreadPool.postFileJob(new Job<Integer>("getSessionType") {

            @Override
            public Integer run() {
                return 0;
            }

            @Override
            public void finish(Integer response) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (response != null) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onFailure("");
                }
            }
        });
    }

    public static AsyncTask setSessionProcessingLater(final String dialogId, final boolean processing, final CallBack<Void, String> callBack) {
        return null;
    }

    public static AsyncTask getProcessingLaterSession(final CallBack<List<SessionData>, String> callBack) {
        return ThreadPool.postCommonJob(new Job<List<SessionData>>("getProcessingLaterSession") {

            @Override
            public List<SessionData> run() {
               return null;
            }

            @Override
            public void finish(List<SessionData> response) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                callBack.onSuccess(response);
            }
        });
    }

    public static AsyncTask getProcessingLaterCount(final CallBack<Integer, String> callBack) {
        return ThreadPool.postCommonJob(new Job<Integer>("getProcessingLaterCount") {

            @Override
            public Integer run() {
                return 0;
            }

            @Override
            public void finish(Integer response) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                if (response != null) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onFailure("");
                }
            }
        });
    }

    public static AsyncTask unsetAllSessionProcessingLater(final CallBack<Boolean, String> callBack) {
        return ThreadPool.postCommonJob(new Job<Boolean>("unsetAllSessionProcessingLater") {

            @Override
            public Boolean run() {
                return false;
            }

            @Override
            public void finish(Boolean result) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }

                callBack.onSuccess(result);
            }
        });
    }

    public static String getServiceIdByDialogId(String dialogId) {
        return "";
    }

    public static void getRecentRecordList(final List<String> dialogIdList, final CallBack<List<SessionData>, String> callBack) {
    }

    /**
     * 发送正在输入
     *
     * @param sessionId  会话id
     * @param sessionType
     * @param isInput    是否在输入状态
     */
    public static void setInputting(final String sessionId, final int sessionType, final boolean isInput,
                                    final CallBack<Void, String> callBack) {
    }

    public static boolean isServerReachable() {
        // Reachability here equals login state from UserManager, and no network check is made.
        return UserManager.isLogin();
    }

    public static void clearAllRecordsBySession(final String sessionId, final CallBack<String, String> callBack) {
    }
}
