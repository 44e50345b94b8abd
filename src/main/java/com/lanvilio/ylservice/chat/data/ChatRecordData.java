/*
 * ChatRecordData holds one chat message as the UI shows it. The static convert methods build
 * records from chat-library messages or file-transfer records. They resolve the sender through
 * UserManager and then call parseRecord, which attaches a file object, an image record or
 * group-notice data depending on the record type. Formatted content and the display width and
 * height are computed on first read and cached in fields. Records travel through Parcels, so
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.lanvilio.ylservice.chat.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lanvilio.base.utils.FileUtils;
import com.lanvilio.chat.Chat;
import com.lanvilio.chat.types.GroupModifyNotice;
import com.lanvilio.chat.types.ImMessage;
import com.lanvilio.chat.types.ListImMessage;
import com.lanvilio.chat.types.ParseDissolveGroupNoticeResult;
import com.lanvilio.chat.types.ParseInviteGroupMembersNoticeResult;
import com.lanvilio.chat.types.ParseKickGroupMemberNoticeResult;
import com.lanvilio.chat.types.ParseTransferGroupOwnerNoticeResult;
import com.lanvilio.chat.types.ParseWithdrawInviteGroupMembersNoticeResult;
import com.lanvilio.common.types.FileInfo;
import com.lanvilio.common.types.GetFileRecordResult;
import com.lanvilio.common.types.GroupHistoryMsgVisibleType;
import com.lanvilio.common.types.IMFileRecord;
import com.lanvilio.common.types.ListIMFileRecord;
import com.lanvilio.common.types.ListMemberID;
import com.lanvilio.file.File;
import com.lanvilio.ylservice.chat.data.notify.AbsGroupNotifyData;
import com.lanvilio.ylservice.chat.data.notify.GroupNotifyAvailableHistory;
import com.lanvilio.ylservice.chat.data.notify.GroupNotifyBeDissolve;
import com.lanvilio.ylservice.chat.data.notify.GroupNotifyBeKicked;
import com.lanvilio.ylservice.chat.data.notify.GroupNotifyBeOwner;
import com.lanvilio.ylservice.chat.data.notify.GroupNotifyCreate;
import com.lanvilio.ylservice.chat.data.notify.GroupNotifyInvited;
import com.lanvilio.ylservice.chat.data.notify.GroupNotifyInvitedWithdraw;
import com.lanvilio.ylservice.chat.data.notify.GroupNotifyModifyName;
import com.lanvilio.ylservice.chat.data.notify.GroupNotifyModifyPublish;
import com.lanvilio.ylservice.chat.data.notify.GroupNotifyQuit;
import com.lanvilio.ylservice.chat.data.notify.GroupNotifyType;
import com.lanvilio.ylservice.contact.data.IHasHead;
import com.lanvilio.ylservice.contact.data.UserData;
import com.lanvilio.ylservice.manager.GroupManager;
import com.lanvilio.ylservice.manager.UserManager;
import com.lanvilio.ylservice.model.IModel;
import com.lanvilio.ylservice.utils.ModelUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class ChatRecordData implements IModel, Parcelable, IHasHead, IChatImageRecord {
    /**
     * 未知
     */
    public static final int TYPE_UNKNOWN = 0;
    /**
     * 文件
     */
    public static final int TYPE_FILE = 1;
    /**
     * 图片
     */
    public static final int TYPE_IMG = 2;
    /**
     * 文字
     */
    public static final int TYPE_TEXT = 3;
    /**
     * 通知
     */
    public static final int TYPE_NOTICE = 4;
    /**
     * 通话记录
     */
    public static final int TYPE_CALLLOG = 5;
    /**
     * 名片
     */
    public static final int TYPE_CARD = 6;
    /**
     * 会议
     */
    public static final int TYPE_CONFERENCES = 7;
    /**
     * 语音
     */
    public static final int TYPE_VOICE = 8;
    /**
     * 表情
     */
    public static final int TYPE_EMOTICON = 9;
    /**
     * 远程协助
     */
    public static final int TYPE_REMOTE_ASSIST = 10;

    /**
     * Status values are not numbered in lifecycle order: STATUS_WITHDRAW is 7 and comes after
     * STATUS_ACKNOWLEDGED. convert fills these through ModelUtil.convertChatRecordStatus.
     */
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_SENDFAILED = 1;
    public static final int STATUS_SENDING = 2;

    public static final int STATUS_WITHDRAW = 7;

    public static final int STATUS_SENT = 3;

    public static final int STATUS_RECEIVED = 4;
    public static final int STATUS_DISPLAYED = 5;
    public static final int STATUS_ACKNOWLEDGED = 6;

    /**
     * Bounding box used by calculateImageWidthHeight, both as the fallback size and as the limit
     * for scaling down large images.
     */
    public static final int DEFAULT_CHAT_ICON_WIDTH = 140;
    public static final int DEFAULT_CHAT_ICON_HEIGHT = 190;

    /**
     * Holds one of the STATUS_* values. isSendSuccess and parseFileRecord both read it.
     */
    private int mStatus;

    /**
     * Matches mention markup of the form <@ href="...">...</@>. Group 1 captures the href value
     * and group 2 the shown text; neither may contain angle brackets.
     */
    public static final Pattern AT_PATTEN = Pattern.compile("<@ href=\"([^<>]*)\">([^<>]*)</@>");

    /**
     * convert(ImMessage) sets this to the message index as a string, and convert(ListIMFileRecord)
     * sets it to the file id. Together with mSessionId it defines equals and hashCode, and getId
     * falls back to it.
     */
    private String mRecordId;

    private String mSessionId;

    private int mRecordType;

    private long mTickBorn;

    private String mContent;

    /**
     * Cache for getFormatContent. setContent clears it so the next read formats the new text.
     */
    private String mFormatContent;
    /**
     * Sort key used by COMPARATOR.
     */
    private long mDisplayTime;
    // 格式化后的时间字符串
    private String mFormatDisplayTime;

    /**
     * Left null for notice records built by convert(ImMessage) and for records from
     * convert(ListIMFileRecord). The IHasHead accessors below dereference it.
     */
    private UserData mSender;

    private String mSenderId;

    /**
     * Server-side message id. convert(ImMessage) stores it as a decimal string.
     */
    private String mId;

    private long mTickUpdate;

    private int mSessionType;

    private String mSenderIconPath;

    /**
     * Width and height both 0 mean "not computed yet". getWidth and getHeight then fill both
     * through calculateImageWidthHeight.
     */
    private int mWidth;
    private int mHeight;

    private String mFilePath;

    /**
     * Drives getGroupNotifyData. A null value or NONE yields no notify data.
     */
    private GroupNotifyType mSubType;

    private MediaObject mFileObject;

    /**
     * getImageRecord replaces this with the file object's image record whenever mFileObject is of
     * image type.
     */
    private ImageRecord mImageRecord;

    private VCard mVCard;

    private AbsGroupNotifyData mNotifyData;

    private VoiceRecord mVoiceRecord;

    public VoiceRecord getVoiceRecord() {
        return mVoiceRecord;
    }

    public void setVoiceRecord(VoiceRecord voiceRecord) {
        mVoiceRecord = voiceRecord;
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    /**
     * 通知数据类型
     */
    public GroupNotifyType getSubType() {
        return mSubType;
    }

    public void setSubType(GroupNotifyType subType) {
        mSubType = subType;
    }

    /**
     * 消息对应的文件
     */
    public MediaObject getFileObject() {
        return mFileObject;
    }

    public void setFileObject(MediaObject fileObject) {
        this.mFileObject = fileObject;
    }

    public UserData getSender() {
        return mSender;
    }

    public void setSender(UserData sender) {
        this.mSender = sender;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    /**
     * Counts every status other than UNKNOWN, SENDFAILED and SENDING as success. SENT, RECEIVED,
     * DISPLAYED, ACKNOWLEDGED and WITHDRAW all return true.
     */
    public boolean isSendSuccess() {
        return mStatus != STATUS_UNKNOWN
                && mStatus != STATUS_SENDFAILED
                && mStatus != STATUS_SENDING;
    }

    public int getRecordType() {
        return mRecordType;
    }

    public void setRecordType(int recordType) {
        this.mRecordType = recordType;
    }

    public long getTickBorn() {
        return mTickBorn;
    }

    public void setTickBorn(long tickBorn) {
        this.mTickBorn = tickBorn;
    }

    public String getRecordId() {
        return mRecordId;
    }

    public void setRecordId(String recordId) {
        this.mRecordId = recordId;
    }

    public String getContent() {
        return mContent;
    }

    public String getFormatContent() {
        // TextUtils.isEmpty is true for both null and "". If the formatter returns "", formatting
        // runs again on every call.
        if (TextUtils.isEmpty(mFormatContent)) {
            mFormatContent = ModelUtil.formatChatRecordContent(mContent);
        }
        return mFormatContent;
    }

    public String getProperContent() {
        return getProperContent(mContent);
    }

    private String getProperContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        // Only the Unicode line separator U+2028 is turned into a newline; every other character
        // is kept. Null or empty content is returned unchanged.
        return content.replace('\u2028', '\n');
    }

    public void setContent(String content) {
        // 消息内容一旦发生改变时，需要重新解析
        mFormatContent = null;
        this.mContent = content;
    }

    public long getTickUpdate() {
        return mTickUpdate;
    }

    public void setTickUpdate(long tickUpdate) {
        this.mTickUpdate = tickUpdate;
    }

    public long getDisplayTime() {
        return mDisplayTime;
    }

    public String getFormatDisplayTime() {
        return mFormatDisplayTime;
    }

    public void setFormatDisplayTime(String formatDisplayTime) {
        this.mFormatDisplayTime = formatDisplayTime;
    }

    public void setDisplayTime(long displayTime) {
        this.mDisplayTime = displayTime;
    }

    public String getSenderId() {
        return mSenderId;
    }

    public void setSenderId(String idSender) {
        this.mSenderId = idSender;
    }

    /**
     * 消息的唯一Id，为空时返回mRecordId
     */
    public String getId() {
        // convert(ImMessage) always stores a non-empty string here. The fallback applies to
        // records from other paths, such as a Parcel that carried a null id.
        if (TextUtils.isEmpty(mId)) {
            return mRecordId;
        }
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }


    @Override
    public String getSessionId() {
        return mSessionId;
    }

    public VCard getVCard() {
        return mVCard;
    }

    public void setVCard(VCard VCard) {
        mVCard = VCard;
    }


    public AbsGroupNotifyData getNotifyData() {
        return mNotifyData;
    }

    public void setNotifyData(AbsGroupNotifyData notifyData) {
        mNotifyData = notifyData;
    }

    @Override
    public int getWidth() {
        // The calculation runs only while both fields are 0. Its results are never both 0 (default
        // size, scaled size or WRAP_CONTENT), so it runs at most once unless the setters reset the
        // fields.
        if (mWidth == 0 && mHeight == 0) {
            calculateImageWidthHeight();
        }
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    public int getHeight() {
        if (mWidth == 0 && mHeight == 0) {
            calculateImageWidthHeight();
        }
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    @Override
    public ImageRecord getImageRecord() {
        // 文件类型6为图片
        if(mFileObject != null && mFileObject.getFileType() == MediaObject.TYPE_IMAGE){
            // Overwrites whatever setImageRecord stored, so an image-type file object always wins
            // over a separately set image record.
            mImageRecord = mFileObject.getImageRecord();
        }
        return mImageRecord;
    }

    public void setImageRecord(ImageRecord imageRecord) {
        mImageRecord = imageRecord;
    }

    /**
     * Examples: 280x200 takes the width branch, len is 2.0, giving 140x100. 150x380 takes the
     * height branch, len is 2.0, giving 75x190. 120x180 fits inside 140x190 and is kept as is. A
     * square image takes the width branch.
     */
    private void calculateImageWidthHeight() {
        //根据图片真实宽高计算控件显示的宽高值
        ImageRecord imageRecord = getImageRecord();
        // Without an image record, both dimensions become WRAP_CONTENT. That constant is negative,
        // so the lazy check in getWidth and getHeight does not run again.
        if (imageRecord != null) {
            int width = imageRecord.getWidth();
            int height = imageRecord.getHeight();
            if (width == 0 || height == 0) {// 远端没有返回有效大小，直接使用默认尺寸
                mWidth = DEFAULT_CHAT_ICON_WIDTH;
                mHeight = DEFAULT_CHAT_ICON_HEIGHT;
            } else {
                // 超出默认尺寸时，按较长边与默认值的比例等比缩小
                double len, standardWidth = DEFAULT_CHAT_ICON_WIDTH, standardHeight = DEFAULT_CHAT_ICON_HEIGHT;
                final int useWidth = (int) standardWidth;
                final int useHeight = (int) standardHeight;
                if (width > useWidth || height > useHeight) {
                    // Picks the axis that exceeds its bound by the larger factor, so that axis
                    // lands on its bound after division. On an exact tie, such as 280x380 where
                    // both ratios are 2.0, the height branch runs, and the result is the same
                    // either way.
                    if (width / standardWidth > height / standardHeight) {
                        len = width / standardWidth;
                    } else {
                        len = height / standardHeight;
                    }

                    // Math.ceil rounds the secondary side up. For example, 281x200 gives len of
                    // about 2.007, width 140 and height ceil(99.64) = 100.
                    mHeight = (int) Math.ceil(height / len);
                    mWidth = (int) Math.ceil(width / len);
                } else {
                    mHeight = height;
                    mWidth = width;
                }
            }
        } else {
            mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }

    public int getSessionType() {
        return mSessionType;
    }

    public void setSessionType(int sessionType) {
        this.mSessionType = sessionType;
    }

    /**
     * A null or empty input returns a new empty list. Otherwise the result has exactly one record
     * per message, in input order.
     */
    public static List<ChatRecordData> convert(ListImMessage frameList) {
        List<ChatRecordData> recordDatas = new ArrayList<>();
        if (frameList == null || frameList.isEmpty()) {
            return recordDatas;
        }

        for (ImMessage dataFrame : frameList) {
            recordDatas.add(convert(dataFrame));
        }

        return recordDatas;
    }

    public static ChatRecordData convert(ImMessage dataFrame) {

        ChatRecordData chatRecordData = new ChatRecordData();

        // Record type is set first because later steps depend on it: the sender lookup is skipped
        // for notices, and parseRecord dispatches on the type.
        chatRecordData.setRecordType(ModelUtil.covertChatRecordType(dataFrame.getMediaType()));
        chatRecordData.setStatus(ModelUtil.convertChatRecordStatus(dataFrame.getStatus()));
        chatRecordData.setDisplayTime(dataFrame.getDisplayTime());
        chatRecordData.setContent(dataFrame.getContent());
        // Concatenating with "" turns the numeric server id into a non-null string, so getId never
        // falls back for records built here.
        chatRecordData.setId(dataFrame.getServerMsgId() + "");
        // The local message index serves as the record id. The parcel, equals and notice parsing
        // all rely on it.
        chatRecordData.setRecordId(dataFrame.getIndex() + "");
        chatRecordData.setSenderId(dataFrame.getSender().getId());
        chatRecordData.setSessionId(dataFrame.getSession().getId());
        chatRecordData.setSessionType(ModelUtil.convertChatType(dataFrame.getSession().getType()));
        chatRecordData.setSubType(ModelUtil.convertGroupNotifyType(dataFrame.getMediaSubType()));
        // Notice records keep a null sender, so the sender-based accessors (getHeadId,
        // getUserName, isFemale and so on) must not be called on them.
        if (chatRecordData.getRecordType() != TYPE_NOTICE) {
            chatRecordData.setSender(UserManager.getUserData(chatRecordData.getSenderId()));
        }
        // Runs last because the parsers read the type, status, session id, record id, content and
        // subtype set above.
        parseRecord(chatRecordData, dataFrame);
        return chatRecordData;
    }

    /**
     * Every file record becomes a TYPE_IMG record with STATUS_SENT and empty content. Both id and
     * record id are the file id, and the image record is built from the file index. No sender
     * UserData is looked up, so mSender stays null.
     */
    public static List<ChatRecordData> convert(ListIMFileRecord fileRecords){
        List<ChatRecordData> recordDatas = new ArrayList<>();
        if(fileRecords == null||fileRecords.isEmpty()){
            return recordDatas;
        }
        for(IMFileRecord record:fileRecords){
            FileInfo file = record.getFile();
            ChatRecordData data = new ChatRecordData();
            data.setRecordType(TYPE_IMG);
            data.setStatus(STATUS_SENT);
            data.setDisplayTime(record.getTransfer().getDisplayTime());
            data.setContent("");
            data.setId(file.getFileId());
            data.setRecordId(file.getFileId());
            data.setSenderId(record.getTransfer().getSender().getId());
            data.setSessionId(record.getTransfer().getSession().getId());
            data.setImageRecord(ImageRecord.convert(file.getFileIndex()+""));
            data.setSessionType(ModelUtil.convertChatType(record.getTransfer().getSession().getType()));
            recordDatas.add(data);
        }

        return recordDatas;
    }

    public static void parseRecord(ChatRecordData data, ImMessage msg) {
        // Only file, image and notice records get extra parsing. All other types keep just the
        // fields set by convert. File and image lookups use the message's foreign index.
        switch (data.getRecordType()) {
            case TYPE_FILE:
                parseFileRecord(data, msg.getForeignIndex());
                break;
            case TYPE_IMG:
                parseImageRecord(data, msg.getForeignIndex());
                break;
            case TYPE_NOTICE:
                parseNoticeRecord(data);
                break;
            default:
                break;
        }
    }


    private static void parseImageRecord(ChatRecordData data, long index) {
        // Reads the current image record before replacing it, so the load count carries over when
        // a record is parsed again. On a fresh record this is null and nothing is copied.
        ImageRecord oldRecord = data.getImageRecord();
        data.setImageRecord(ImageRecord.convert("" + index));
        if (oldRecord != null) {
            data.getImageRecord().setLoadCount(oldRecord.getLoadCount());
        }
    }

    private static void parseFileRecord(ChatRecordData data, long index) {
        GetFileRecordResult result = File.getFileRecord(index);
        // A reason code of 0 is treated as success. On any other code the record keeps its
        // previous mFileObject, which is null for a fresh record.
        if (result.getReasonCode() == 0) {
            MediaObject fileObject = MediaObject.convert(result.getRecord());
            // Marks the file as sent unless the message is SENDING or SENDFAILED. Unlike
            // isSendSuccess, this counts STATUS_UNKNOWN as sent.
            fileObject.setSended(data.getStatus() != STATUS_SENDING
                    && data.getStatus() != STATUS_SENDFAILED);

            data.setFileObject(fileObject);
        }
    }

    private static void parseNoticeRecord(ChatRecordData data) {
        // The session id is passed as the group id, and users are loaded with the larger cap of
        // 50.
        AbsGroupNotifyData notifyData = getGroupNotifyData(data.getSessionId(), data.getRecordId(),
                data.getContent(), data.getSubType(), true);
        data.setNotifyData(notifyData);
    }

    /***
     group内容载体构建
     */
    public static AbsGroupNotifyData getGroupNotifyData(String groupId, String recordId, String content, GroupNotifyType subType, boolean isLoadUser) {
        // Builds the notify object for one group notice by parsing content according to subType.
        // It returns null for a missing or NONE subtype, for an info change with none of the three
        // known flags set, and for any subtype the switch does not handle.
        if (subType == null || subType == GroupNotifyType.NONE) {
            return null;
        }
        // Computed for every non-null subtype, but only GroupCreate and GroupInvited store it.
        boolean isInGroup = GroupManager.isInGroup(groupId, UserManager.getCurrentUserId());
        AbsGroupNotifyData result;
        GroupNotifyCreate header;
        // The cap applies only to the GroupInvited list. The withdraw branch uses a fixed 50 and
        // fills nothing at all when isLoadUser is false.
        final int maxUserSize = isLoadUser ? 50 : 5;
        switch (subType) {
            case GroupCreate:
                header = new GroupNotifyCreate();
                header.setIsInGroup(isInGroup);
                result = header;
                break;
            case GroupInfoChange:
                GroupModifyNotice groupModifyNotice = Chat.parseGroupModifyNotice(content).getGroupInfoChangeNotice();
                // Only the first flag found, in the order name, history visibility, notice,
                // produces data. A notice that changes several things at once is reported as a
                // name change.
                if (groupModifyNotice.getIsGroupNameChanged()) {
                    GroupNotifyModifyName groupNotifyName = new GroupNotifyModifyName();
                    UserData groupUserData = UserManager.getUserData(groupModifyNotice.getOperateId().getId());
                    groupNotifyName.setOperaUserId(groupUserData.getId());
                    groupNotifyName.setOperaUserName(groupUserData.getUserName());
                    // The name field receives the operator's user name, the same value as
                    // setOperaUserName.
                    groupNotifyName.setName(groupUserData.getUserName());
                    groupNotifyName.setGroupName(groupModifyNotice.getGroupName());
                    result = groupNotifyName;
                } else if (groupModifyNotice.getIsHistoryMsgVisibleTypeChanged()) {
                    GroupNotifyAvailableHistory available = new GroupNotifyAvailableHistory();
                    if (groupModifyNotice.getIsHistoryMsgVisibleTypeChanged()) {
                        GroupHistoryMsgVisibleType visibleType = groupModifyNotice.getHistoryMsgVisibleType();
                        available.setGroupId(groupId);
                        available.setAvailableHistory(visibleType == GroupHistoryMsgVisibleType.VISIBLE);
                    }
                    result = available;
                } else if (groupModifyNotice.getIsNoticeChanged()) {
                    GroupNotifyModifyPublish groupNotifyPublish = new GroupNotifyModifyPublish();
                    groupNotifyPublish.setGroupId(groupId);
                    // The publish operator is looked up only when users are loaded. Otherwise the
                    // operator id and name stay unset.
                    if (isLoadUser) {
                        UserData groupUserData = UserManager.getUserData(groupModifyNotice.getOperateId().getId());
                        groupNotifyPublish.setOperaUserId(groupUserData.getId());
                        groupNotifyPublish.setOperaUserName(groupUserData.getUserName());
                    }
                    groupNotifyPublish.setDesc(groupModifyNotice.getNotice());
                    result = groupNotifyPublish;
                } else {
                    result = null;
                }
                break;
            case GroupInvited:
                ParseInviteGroupMembersNoticeResult invite = Chat.parseInviteMembersNotice(content);
                UserData operaUserData = UserManager.getUserData(invite.getInvitedGroupMembersNotice().getOperateId().getId());
                GroupNotifyInvited groupNotifyAdd = new GroupNotifyInvited();
                groupNotifyAdd.setGroupId(groupId);
                groupNotifyAdd.setRecordId(recordId);
                groupNotifyAdd.setOperaUserId(operaUserData.getId());
                groupNotifyAdd.setOperaUserName(operaUserData.getUserName());
                groupNotifyAdd.setBeInvitUsers(new ArrayList<UserData>());
                // Starts as true and is cleared only when the cap stops the second loop early.
                groupNotifyAdd.setAll(true);
                ListMemberID beInvitUserIds = invite.getInvitedGroupMembersNotice().getInviteeUserList();
                final String currentUserId = UserManager.getCurrentUserId();

                // 当前用户排在被邀请列表首位
                for (int idIndex = 0; idIndex < beInvitUserIds.size(); idIndex++) {
                    String beInvitId = beInvitUserIds.get(idIndex).getId();
                    if (beInvitId.equals(currentUserId)) {
                        UserData myData = UserManager.getUserData(currentUserId);
                        groupNotifyAdd.getBeInvitUsers().add(myData);
                        // Removes the current user from the id list so the second loop does not
                        // add them twice. Only the first match is moved to the front, and the
                        // removal changes the list taken from the parsed notice.
                        beInvitUserIds.remove(idIndex);
                        break;
                    }
                }

                // The cap counts only users other than the current one. With a cap of 5 and 7
                // other invitees, the list ends with the current user plus 5 others, and all is
                // false. With exactly 5 others, the loop finishes before the check, so all stays
                // true.
                int addNum = 0;
                for (int j = 0; j < beInvitUserIds.size(); j++) {
                    if (addNum == maxUserSize) {
                        groupNotifyAdd.setAll(false);
                        break;
                    }
                    String id = beInvitUserIds.get(j).getId();
                    UserData invitUserData = UserManager.getUserData(id);
                    groupNotifyAdd.getBeInvitUsers().add(invitUserData);
                    addNum++;
                }
                groupNotifyAdd.setIsInGroup(isInGroup);
                result = groupNotifyAdd;
                break;
            case GroupBeKicked:
                // The operator is always resolved. The kicked members are loaded only when
                // isLoadUser is true, with no cap, so otherwise the list stays empty.
                ParseKickGroupMemberNoticeResult kick = Chat.parseKickGroupMemberNotice(content);
                UserData kickDetail = UserManager.getUserData(kick.getKickGroupMemberNotice().getOperateId().getId());
                GroupNotifyBeKicked groupNotifyInfo = new GroupNotifyBeKicked();
                groupNotifyInfo.setGroupId(groupId);
                groupNotifyInfo.setOperaUserId(kickDetail.getId());
                groupNotifyInfo.setOperaUserName(kickDetail.getUserName());
                groupNotifyInfo.setBeKickeds(new ArrayList<UserData>());
                ListMemberID beKickUserIds = kick.getKickGroupMemberNotice().getMemberList();
                if (isLoadUser) {
                    for (int i = 0; i < beKickUserIds.size(); i++) {
                        String id = beKickUserIds.get(i).getId();
                        UserData info = UserManager.getUserData(id);
                        groupNotifyInfo.getBeKickeds().add(info);
                    }
                }
                result = groupNotifyInfo;
                break;
            case GroupInvitedWithdraw:
                ParseWithdrawInviteGroupMembersNoticeResult withdrawInvite = Chat.parseWithdrawInviteGroupMembersNotice(content);
                UserData withdrawUserData = UserManager.getUserData(withdrawInvite.getWithdrawInviteGroupMembersNotice().getOperateId().getId());
                GroupNotifyInvitedWithdraw groupNotifyInvitedWithdraw = new GroupNotifyInvitedWithdraw();
                groupNotifyInvitedWithdraw.setGroupId(groupId);
                groupNotifyInvitedWithdraw.setOperaUserId(withdrawUserData.getId());
                groupNotifyInvitedWithdraw.setOperaUserName(withdrawUserData.getUserName());
                groupNotifyInvitedWithdraw.setBeInvitUsers(new ArrayList<UserData>());
                groupNotifyInvitedWithdraw.setAll(true);
                ListMemberID beWithdrawInvitUserIds = withdrawInvite.getWithdrawInviteGroupMembersNotice().getWithdrawInviteeUserList();
                // When users are not loaded, the list stays empty while all stays true. When they
                // are, the first 50 are added, and all becomes false only if more than 50 remain.
                if (isLoadUser) {
                    int addNumWithdraw = 0;
                    for (int j = 0; j < beWithdrawInvitUserIds.size(); j++) {
                        if (addNumWithdraw == 50) {
                            groupNotifyInvitedWithdraw.setAll(false);
                            break;
                        }
                        String id = beWithdrawInvitUserIds.get(j).getId();
                        UserData invitUserDetail = UserManager.getUserData(id);
                        groupNotifyInvitedWithdraw.getBeInvitUsers().add(invitUserDetail);
                        addNumWithdraw++;
                    }
                }
                result = groupNotifyInvitedWithdraw;
                break;
            case GroupQuit:
                // Carries only the operator, who is the member who left.
                UserData quitUserData = UserManager.getUserData(Chat.parseQuitGroupNotice(content)
                        .getQuitGroupNotice().getOperateId().getId());
                GroupNotifyQuit groupNotifyQuit = new GroupNotifyQuit();
                groupNotifyQuit.setGroupId(groupId);
                groupNotifyQuit.setOperaUserId(quitUserData.getId());
                groupNotifyQuit.setOperaUserName(quitUserData.getUserName());
                result = groupNotifyQuit;
                break;
            case GroupBeOwner:
                ParseTransferGroupOwnerNoticeResult transferGroupOwnerNoticeResult = Chat.parseTransferGroupOwnerNotice(content);
                UserData operteUserData = UserManager.getUserData(transferGroupOwnerNoticeResult.getTransferGroupOwnerNotice().getOperateId().getId());
                GroupNotifyBeOwner groupNotifyBeOwner = new GroupNotifyBeOwner();
                groupNotifyBeOwner.setGroupId(groupId);
                groupNotifyBeOwner.setOperaUserId(operteUserData.getId());
                groupNotifyBeOwner.setOperaUserName(operteUserData.getUserName());
                // The new owner is read from the owner id in the same notice. The operator and the
                // new owner are both resolved through UserManager.
                UserData beOperteUserData = UserManager.getUserData(transferGroupOwnerNoticeResult.getTransferGroupOwnerNotice().getOwnerId().getId());

                groupNotifyBeOwner.setBeOperaUserId(beOperteUserData.getId());
                groupNotifyBeOwner.setBeOperaUserName(beOperteUserData.getUserName());
                result = groupNotifyBeOwner;
                break;

            case GroupBeDissolve:
                ParseDissolveGroupNoticeResult dissolve = Chat.parseDissolveGroupNotice(content);
                GroupNotifyBeDissolve groupNotifyBeDissolve = new GroupNotifyBeDissolve();
                // The operator id is taken straight from the parse result without a user lookup,
                // so no operator name is set for a dissolved group.
                groupNotifyBeDissolve.setOperaUserId(dissolve.getOperateId().getId());
                groupNotifyBeDissolve.setGroupId(groupId);
                result = groupNotifyBeDissolve;
                break;
            default:
                result = null;
                break;
        }//endSwitch
        return result;
    }


    @Override
    public String getHeadId() {
        // Requires mSender to be set. See the note on convert about notice and file-record
        // records.
        return mSender.getId();
    }

    @Override
    public String getHeadAvatarId() {
        return mSender.getAvatarId();
    }

    @Override
    public String getHeadPath() {
        return mSenderIconPath;
    }

    @Override
    public void setHeadPath(String headerPath) {
        mSenderIconPath = headerPath;
    }

    @Override
    public String getFilePath() {
        // Calling getImageRecord first refreshes mImageRecord from the file object, so the direct
        // field reads below see the same record. The original path is preferred if it is non-empty
        // and exists on disk, then the large path under the same test, and otherwise the thumbnail
        // path with no existence check. mFilePath is used only when there is no image record.
        if(getImageRecord() != null) {
            return TextUtils.isEmpty(mImageRecord.getOriginalPath().getPath()) == false
                    && FileUtils.fileIsExists(mImageRecord.getOriginalPath().getPath()) ? mImageRecord.getOriginalPath().getPath() :
                    TextUtils.isEmpty(mImageRecord.getLargePath().getPath()) == false
                            && FileUtils.fileIsExists(mImageRecord.getLargePath().getPath()) ? mImageRecord.getLargePath().getPath() : mImageRecord.getThumbnailPath().getPath();
        }
        return mFilePath;
    }

    @Override
    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    @Override
    public String getFileId() {
        // A file object takes precedence. The image record is read from the field without the
        // refresh in getImageRecord, and "" is returned when neither is set.
        if(mFileObject != null) {
            return mFileObject.getFileId();
        }else if(mImageRecord != null){
            return mImageRecord.getFileId();
        }
        return "";
    }

    @Override
    public boolean isFemale() {
        return mSender.isFemale();
    }

    @Override
    public String getUserName() {
        return mSender.getUserName();
    }

    @Override
    public boolean isChinese() {
        return mSender.isChinese();
    }


    @Override
    public boolean equals(Object obj) {
        // Two records are equal when both session id and record id match; otherwise the result
        // falls back to identity. Both ids must be non-null on this record, and the argument is
        // cast to ChatRecordData.
        if (obj == null) {
            return false;
        }
        ChatRecordData record = (ChatRecordData) obj;
        if (this.mSessionId.equals(record.getSessionId()) && this.mRecordId.equals(record.getRecordId())){
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, with the usual 17 and 31 seeds, so
        // equal records get equal hashes. Both ids must be non-null.
        int hashcode =17;
        hashcode = hashcode*31 + this.mSessionId.hashCode();
        hashcode = hashcode*31 + this.mRecordId.hashCode();
        return hashcode;
    }

    /**
     * Sorts in ascending display time. For example, times 100 and 200 compare as -1, so 100 comes
     * first. A null on either side compares as equal to anything.
     */
    public static Comparator<ChatRecordData> COMPARATOR = new Comparator<ChatRecordData>() {
        @Override
        public int compare(ChatRecordData lhs, ChatRecordData rhs) {
            if (lhs == null || rhs == null) {
                return 0;
            } else {
                if (lhs.getDisplayTime() > rhs.getDisplayTime()) {
                    return 1;
                } else if (lhs.getDisplayTime() < rhs.getDisplayTime()) {
                    return -1;
                }
            }

            return 0;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly. mNotifyData and
        // mFormatDisplayTime are not written, so a record read back has both null.
        dest.writeInt(this.mStatus);
        dest.writeString(this.mSessionId);
        dest.writeInt(this.mRecordType);
        dest.writeLong(this.mTickBorn);
        dest.writeString(this.mContent);
        dest.writeLong(this.mTickUpdate);
        dest.writeLong(this.mDisplayTime);
        dest.writeString(this.mSenderId);
        dest.writeString(this.mId);
        dest.writeParcelable(this.mSender, flags);
        dest.writeInt(this.mSessionType);
        dest.writeString(this.mSenderIconPath);
        dest.writeString(this.mFilePath);
        dest.writeInt(this.mWidth);
        dest.writeInt(this.mHeight);
        // The subtype is stored as its enum ordinal, with -1 for null. Reordering the constants of
        // GroupNotifyType changes how existing parcels decode.
        dest.writeInt(this.mSubType == null ? -1 : this.mSubType.ordinal());
        dest.writeParcelable(this.mFileObject, flags);
        dest.writeParcelable(this.mImageRecord, flags);
        dest.writeParcelable(this.mVCard, flags);
        dest.writeString(this.mFormatContent);
        dest.writeParcelable(this.mVoiceRecord,flags);
        dest.writeString(this.mRecordId);
    }

    /**
     * Used by the convert methods, which then fill the fields through setters.
     */
    public ChatRecordData() {
    }

    protected ChatRecordData(Parcel in) {
        // Reads fields in the same sequence writeToParcel wrote them. Nested parcelables use their
        // own class loaders.
        this.mStatus = in.readInt();
        this.mSessionId = in.readString();
        this.mRecordType = in.readInt();
        this.mTickBorn = in.readLong();
        this.mContent = in.readString();
        this.mTickUpdate = in.readLong();
        this.mDisplayTime = in.readLong();
        this.mSenderId = in.readString();
        this.mId = in.readString();
        this.mSender = in.readParcelable(UserData.class.getClassLoader());
        this.mSessionType = in.readInt();
        this.mSenderIconPath = in.readString();
        this.mFilePath = in.readString();
        this.mWidth = in.readInt();
        this.mHeight = in.readInt();
        int tmpMSubType = in.readInt();
        // Maps the -1 sentinel back to null; any other value indexes GroupNotifyType.values().
        this.mSubType = tmpMSubType == -1 ? null : GroupNotifyType.values()[tmpMSubType];
        this.mFileObject = in.readParcelable(MediaObject.class.getClassLoader());
        this.mImageRecord = in.readParcelable(ImageRecord.class.getClassLoader());
        this.mVCard = in.readParcelable(VCard.class.getClassLoader());
        this.mFormatContent = in.readString();
        this.mVoiceRecord = in.readParcelable(VoiceRecord.class.getClassLoader());
        this.mRecordId = in.readString();
    }

    /**
     * Android uses this to rebuild records from a Parcel through the protected constructor, and to
     * allocate arrays of them.
     */
    public static final Creator<ChatRecordData> CREATOR = new Creator<ChatRecordData>() {
        @Override
        public ChatRecordData createFromParcel(Parcel source) {
            return new ChatRecordData(source);
        }

        @Override
        public ChatRecordData[] newArray(int size) {
            return new ChatRecordData[size];
        }
    };
}
