/*
 * Holds one entry of the recent-session list: display name, last content, draft, unread counts,
 * per-session flags and extra data derived from the last record. The static convert methods build
 * instances from native RecentSessionItem objects. They copy the display info first, then
 * parseRecord picks extra handling from the last record type and may attach a file object or group
 * notify data. Instances cross components as a Parcelable, so the Parcel constructor must read
 * fields in exactly the order writeToParcel writes them. Some getters change state: getName strips
 * newlines, getFormatContent overwrites mContent with formatted text, and getDraftContent
 * reformats the draft on each call.
 */
package com.lanvilio.ylservice.chat.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanvilio.base.utils.PinYinUtils;
import com.lanvilio.common.types.ContactGender;
import com.lanvilio.common.types.GetFileRecordResult;
import com.lanvilio.common.types.GroupMsgShieldType;
import com.lanvilio.file.File;
import com.lanvilio.recentsession.types.DisplayContentType;
import com.lanvilio.recentsession.types.ListRecentSessionItem;
import com.lanvilio.recentsession.types.RecentSessionItem;
import com.lanvilio.recentsession.types.SessionItemDisplayInfo;
import com.lanvilio.ylservice.chat.data.notify.AbsGroupNotifyData;
import com.lanvilio.ylservice.chat.data.notify.GroupNotifyType;
import com.lanvilio.ylservice.contact.data.IHasHead;
import com.lanvilio.ylservice.model.IModel;
import com.lanvilio.ylservice.model.Meeting;
import com.lanvilio.ylservice.utils.ModelUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天摘要Model
 */
public class SessionData implements IModel, Parcelable, IHasHead {
    /**
     * Session type codes kept in mType; convert fills the value through ModelUtil.convertChatType.
     * SESSION_TYPE_MAX is one past the highest defined code (10 + 1 = 11).
     */
    public static final int SESSION_TYPE_UNKNOW = 0;
    public static final int SESSION_TYPE_USER = 1;
    public static final int SESSION_TYPE_GROUP = 2;
    public static final int SESSION_TYPE_MY_DEVICE = 3;
    public static final int SESSION_TYPE_VOTE = 4;
    public static final int SESSION_TYPE_ANNOUNCEMENT = 5;
    public static final int SESSION_TYPE_GROUP_NOTICE = 6;
    public static final int SESSION_TYPE_THIRD = 7;
    public static final int SESSION_TYPE_NC = 8;
    public static final int SESSION_TYPE_SERVICE_NUMBER = 9;
    public static final int SESSION_TYPE_SERVICE_NUMBER_GUEST = 10;
    public static final int SESSION_TYPE_MAX = 11;

    /**
     * Values for mLastContentType. convert picks DRAFT when the native display content type is
     * DRAFT_MESSAGE and NEW_RECORD otherwise. UNKNOW (0) is what a new instance or a parcelled
     * copy holds, because this field is not written to the parcel.
     */
    public static final int LAST_CONTENT_TYPE_UNKNOW = 0;
    public static final int LAST_CONTENT_TYPE_DRAFT = 1;// 草稿
    public static final int LAST_CONTENT_TYPE_NEW_RECORD = 2;// 最新消息记录


    /**
     * Starts as true, and convert recomputes it only for SESSION_TYPE_USER, so sessions of every
     * other type keep true unless setChinese is called.
     */
    private boolean isChinese = true;// 是否是中文

    private String mName;
    private long mTime;
    private String mContent;
    private long mNewMsgCount;
    private int mType;//会话类型
    private int mLastContentType; //content和time是否显示草稿的时间和内容，取值LAST_CONTENT_TYPE开头
    private String mSessionId;// 会话id
    private String mServiceId;// 客服id
    private String mGuestId;// 该客服会话id
    private String mLastSenderName;// 最后一条消息的发信人
    /**
     * Not written to the parcel, so a copy read from a Parcel has null here.
     */
    private String mLastSenderId;
    private String mDraftContent;// 草稿
    private int mMemberCount;//群成员数量
    private String mHeadIconPath;
    private int lastRecordType; // 最后一条聊天记录的类型
    private boolean mIsFemale;
    private int mLastRecordStatus; // 最后一条消息记录的状态
    private String mLastRecordId; // 最后一条消息记录的id
    /**
     * Cache for getFormatContent; setContent clears it so the next read formats the new content.
     */
    private String mFormatContent;// 格式化后的最后一条消息内容
    private String mAvatarId;
    /**
     * isOnline returns false for 0 and 2 and true for every other value.
     */
    private int mOnlineState;// 联系人在线状态
    private Meeting mRelateMeeting;
    /**
     * Not parcelled, like notifyData and mServiceNumberData, so all three are null after a parcel
     * round trip.
     */
    private GroupNotifyType mSubType;// 群通知子类型


    private boolean hasAt; //是否有艾特我未读
    private boolean isRemind; // 是否设置了"消息接受并提醒"的群
    private boolean isTop; //是否设置了置顶
    private boolean isFollow; // 是否设置了"关注"
    private boolean isProcessing; //是否设置了处理中
    private boolean isDisplayUnread; //是否显示了待读
    private boolean mLeave;//是否离会
    /**
     * Set only by parseFileRecord, and only when the file lookup returns reason code 0.
     */
    private MediaObject mFileObject; //存储摘要对应的图片视频文件夹对象
    private VCard mVCard;
    private int mMsgCount; // 消息条数数量
    private AbsGroupNotifyData notifyData; //群通知具体数据
    private ServiceNumberData mServiceNumberData;


    public ServiceNumberData getServiceNumberData() {
        return mServiceNumberData;
    }

    /**
     * Reads fields in the same order writeToParcel writes them. A field added on one side must go
     * in at the same position on the other, or every later read picks up the wrong value. Booleans
     * come back from single bytes, where any non-zero byte means true.
     */
    protected SessionData(Parcel in) {
        mName = in.readString();
        mTime = in.readLong();
        mContent = in.readString();
        mNewMsgCount = in.readLong();
        mType = in.readInt();
        mSessionId = in.readString();
        mServiceId = in.readString();
        mGuestId = in.readString();
        mLastSenderName = in.readString();
        mDraftContent = in.readString();
        mMemberCount = in.readInt();
        mHeadIconPath = in.readString();
        lastRecordType = in.readInt();
        mIsFemale = in.readByte() != 0;
        mLastRecordStatus = in.readInt();
        mLastRecordId = in.readString();
        mFormatContent = in.readString();
        mAvatarId = in.readString();
        mOnlineState = in.readInt();
        hasAt = in.readByte() != 0;
        isRemind = in.readByte() != 0;
        isTop = in.readByte() != 0;
        isFollow = in.readByte() != 0;
        isProcessing = in.readByte() != 0;
        isDisplayUnread = in.readByte() != 0;
        isChinese = in.readByte() != 0;
        mLeave = in.readByte() != 0;
        mFileObject = in.readParcelable(MediaObject.class.getClassLoader());
        mVCard = in.readParcelable(VCard.class.getClassLoader());
        mMsgCount = in.readInt();
        mRelateMeeting = in.readParcelable(Meeting.class.getClassLoader());
    }

    public static final Creator<SessionData> CREATOR = new Creator<SessionData>() {
        @Override
        public SessionData createFromParcel(Parcel in) {
            return new SessionData(in);
        }

        @Override
        public SessionData[] newArray(int size) {
            return new SessionData[size];
        }
    };

    public String getServiceId() {
        return mServiceId;
    }

    public void setServiceId(String serviceId) {
        mServiceId = serviceId;
    }

    public String getGuestId() {
        return mGuestId;
    }

    public void setGuestId(String guestId) {
        mGuestId = guestId;
    }

    public int getMsgCount() {
        return mMsgCount;
    }

    public void setMsgCount(int msgCount) {
        mMsgCount = msgCount;
    }

    public boolean isLeave() {
        return mLeave;
    }

    public void setLeave(boolean leave) {
        mLeave = leave;
    }

    public String getLastSenderId() {
        return mLastSenderId;
    }

    public void setLastSenderId(String lastSenderId) {
        mLastSenderId = lastSenderId;
    }

    public int getLastContentType() {
        return mLastContentType;
    }

    public void setLastContentType(int lastContentType) {
        mLastContentType = lastContentType;
    }

    public GroupNotifyType getSubType() {
        return mSubType;
    }

    public void setSubType(GroupNotifyType subType) {
        mSubType = subType;
    }

    public AbsGroupNotifyData getNotifyData() {
        return notifyData;
    }

    public void setNotifyData(AbsGroupNotifyData notifyData) {
        this.notifyData = notifyData;
    }

    public MediaObject getFileObject() {
        return mFileObject;
    }

    public void setFileObject(MediaObject fileObject) {
        mFileObject = fileObject;
    }

    public VCard getVCard() {
        return mVCard;
    }

    public void setVCard(VCard VCard) {
        mVCard = VCard;
    }

    public void setServiceNumberData(ServiceNumberData serviceNumberData) {
        mServiceNumberData = serviceNumberData;
    }

    public int getLastRecordType() {
        return lastRecordType;
    }

    public void setLastRecordType(int lastRecordType) {
        this.lastRecordType = lastRecordType;
    }

    public SessionData() {
    }


    /**
     * Stores the stripped value back into mName, so later calls and toString see it too; null or
     * empty names are returned unchanged. Example: "Sales\nTeam" becomes "SalesTeam". Only "\n" is
     * removed.
     */
    public String getName() {
        if (!TextUtils.isEmpty(mName)) {
            this.mName = this.mName.replaceAll("\n", "");
        }
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public String getContent() {
        return mContent;
    }


    /**
     * 获取格式化后的内容，同时用格式化结果替换原内容
     */
    public String getFormatContent() {
        // Formats only while the cache is empty. The result replaces both the cache and mContent,
        // so getContent afterwards returns the formatted text as well. If formatting yields an
        // empty string, the next call formats that empty mContent again.
        if (TextUtils.isEmpty(mFormatContent)) {
            this.mFormatContent = this.mContent = ModelUtil.formatChatRecordContent(this.mContent);
        }
        return this.mFormatContent;
    }

    public void setContent(String content) {
        // Dropping the cache makes the next getFormatContent call format this new content instead
        // of returning the old result.
        this.mFormatContent = null;
        mContent = content;
    }

    public long getNewMsgCount() {
        return mNewMsgCount;
    }

    public void setNewMsgCount(long newMsgCount) {
        mNewMsgCount = newMsgCount;
    }

    public String getSessionId() {
        // A null id comes back as "", so callers can compare or concatenate without a null check.
        // getHeadId returns the raw field and can still be null.
        if (this.mSessionId == null) {
            return "";
        }
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public String getLastSenderName() {
        return mLastSenderName;
    }

    public void setLastSenderName(String lastSenderName) {
        mLastSenderName = lastSenderName;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * 获取会话内容 当草稿为Null时 返回""
     */
    public String getDraftContent() {
        // A null draft returns "" and the field stays null. Any other draft goes through
        // formatChatRecordContent on every call, and the result replaces the stored draft.
        if (null == this.mDraftContent) {
            return "";
        }
        this.mDraftContent = ModelUtil.formatChatRecordContent(this.mDraftContent);
        return this.mDraftContent;
    }

    public void setDraftContent(String draftContent) {
        this.mDraftContent = draftContent;
    }

    public int getMemberCount() {
        return mMemberCount;
    }

    public void setMemberCount(int memberCount) {
        this.mMemberCount = memberCount;
    }

    @Override
    public boolean isFemale() {
        return mIsFemale;
    }

    @Override
    public String getUserName() {
        // Group sessions give an empty user name to IHasHead. Other types return mName as stored,
        // without the newline stripping that getName applies.
        if (mType == SESSION_TYPE_GROUP) {
            return "";
        } else {
            return mName;
        }
    }

    @Override
    public boolean isChinese() {
        return isChinese;
    }

    public void setChinese(boolean chinese) {
        isChinese = chinese;
    }

    public void setFemale(boolean female) {
        mIsFemale = female;
    }

    public int getLastRecordStatus() {
        return mLastRecordStatus;
    }

    public void setLastRecordStatus(int lastRecordStatus) {
        mLastRecordStatus = lastRecordStatus;
    }

    public String getLastRecordId() {
        return mLastRecordId;
    }

    public void setLastRecordId(String lastRecordId) {
        mLastRecordId = lastRecordId;
    }

    public boolean isHasAt() {
        return hasAt;
    }

    public void setHasAt(boolean hasAt) {
        this.hasAt = hasAt;
    }

    public boolean isRemind() {
        return isRemind;
    }

    public void setRemind(boolean remind) {
        isRemind = remind;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }


    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public boolean isProcessing() {
        return isProcessing;
    }

    public void setProcessing(boolean processing) {
        isProcessing = processing;
    }

    public boolean isDisplayUnread() {
        return isDisplayUnread;
    }

    public void setDisplayUnread(boolean displayUnread) {
        isDisplayUnread = displayUnread;
    }

    public String getAvatarId() {
        // Maps null to "", while getHeadAvatarId returns the raw field and can be null.
        return mAvatarId == null ? "" : mAvatarId;
    }

    public void setAvatarId(String avatarId) {
        mAvatarId = avatarId;
    }

    public int getOnlineState() {
        return mOnlineState;
    }

    public void setOnlineState(int onlineState) {
        mOnlineState = onlineState;
    }

    public Meeting getRelateMeeting() {
        return mRelateMeeting;
    }

    public void setRelateMeeting(Meeting relateMeeting) {
        mRelateMeeting = relateMeeting;
    }

    public boolean isHasRelateMeeting() {
        // True only when a meeting is attached, its scheduled id is non-empty and its state equals
        // 0.
        return mRelateMeeting != null && !TextUtils.isEmpty(mRelateMeeting.getScheduledId())
                && mRelateMeeting.getState() == 0;
    }

    @Override
    public String getHeadId() {
        return mSessionId;
    }

    @Override
    public String getHeadAvatarId() {
        return mAvatarId;
    }

    @Override
    public String getHeadPath() {
        return mHeadIconPath;
    }

    @Override
    public void setHeadPath(String path) {
        mHeadIconPath = path;
    }


    @Override
    public boolean isOnline() {
        // Any state other than 0 and 2 counts as online; the default of 0 counts as offline.
        return mOnlineState != 2 && mOnlineState != 0;
    }

    /**
     * 跟native层结构转换
     */
    public static List<SessionData> convert(ListRecentSessionItem sessionItemList) {
        // Never returns null: a null list gives an empty result. Otherwise items are converted in
        // iteration order, one SessionData per item.
        List<SessionData> sessionData = new ArrayList<>();
        if (sessionItemList != null) {
            for (RecentSessionItem recentSessionItem : sessionItemList) {
                SessionData data = convert(recentSessionItem);
                sessionData.add(data);
            }
        }

        return sessionData;
    }

    public static SessionData convert(RecentSessionItem sessionItem) {
        // A null item yields a SessionData with all defaults: type 0, empty session id from
        // getSessionId, and isChinese true.
        SessionData data = new SessionData();
        if (sessionItem != null) {
            data.setSessionId(sessionItem.getSession().getId());
            data.setType(ModelUtil.convertChatType(sessionItem.getSession().getType()));
            SessionItemDisplayInfo sessionItemDisplayInfo = sessionItem.getDisplayInfo();
            data.setName(sessionItemDisplayInfo.getDispalyName());
            data.setLastSenderName(sessionItemDisplayInfo.getLastSenderName());
            data.setDraftContent(sessionItemDisplayInfo.getDraftMsg());
            data.setHasAt(sessionItemDisplayInfo.getHasAtMsg());
            data.setTop(sessionItemDisplayInfo.getIsSticked());
            // Draft versus latest record decides which content and time the list shows, through
            // mLastContentType.
            if (sessionItem.getDisplayInfo().getLastDisplayContentType() == DisplayContentType.DRAFT_MESSAGE) {
                data.setLastContentType(LAST_CONTENT_TYPE_DRAFT);
            } else {
                data.setLastContentType(LAST_CONTENT_TYPE_NEW_RECORD);
            }
            data.setMemberCount(sessionItemDisplayInfo.getMemberCount());
            data.setNewMsgCount(sessionItemDisplayInfo.getUnreadCount());
            data.setTime(sessionItemDisplayInfo.getDisplayTimestamp());
            // Goes through setContent, which clears mFormatContent, so formatting happens lazily
            // on first getFormatContent.
            data.setContent(sessionItemDisplayInfo.getDisplayContent());
            data.setAvatarId(sessionItemDisplayInfo.getAvatarID());
            data.setFemale(sessionItemDisplayInfo.getGender() == ContactGender.FEMALE);
            data.setLeave(sessionItemDisplayInfo.getIsLeaved());
            // Remind is true for every shield type except RECV_NOT_NOTIFY.
            data.setRemind(sessionItemDisplayInfo.getMsgShieldType() != GroupMsgShieldType.RECV_NOT_NOTIFY);
            if (data.getType() == SessionData.SESSION_TYPE_USER) {
                //名字转拼音后与原名字比较不相等，就是中文
                data.setChinese(!PinYinUtils.getPingYin(sessionItemDisplayInfo.getDispalyName()).equalsIgnoreCase(sessionItemDisplayInfo.getDispalyName()));
            }
            // The subtype, record id, record type and content must all be set before parseRecord,
            // because parseNotice reads them back from data.
            data.setSubType(ModelUtil.convertGroupNotifyType(sessionItemDisplayInfo.getMsgSubType()));
            // String concatenation turns the numeric id into its decimal text, e.g. 42 becomes
            // "42".
            data.setLastRecordId("" + sessionItemDisplayInfo.getLastMessageID());
            data.setLastRecordType(ModelUtil.covertChatRecordType(sessionItemDisplayInfo.getMsgType()));
            data.setLastRecordStatus(ModelUtil.convertChatRecordStatus(sessionItem.getDisplayInfo().getLastMessageStatus()));
            SessionData.parseRecord(data, sessionItemDisplayInfo.getForeignIndex());
        }
        return data;
    }

    /**
     * Chooses handling from the already converted last record type. Only the file and notice
     * branches set anything on data, and types not listed here fall through with no change.
     */
    private static void parseRecord(SessionData data, long index) {
        if (data.getLastRecordType() == ChatRecordData.TYPE_FILE) {
            parseFileRecord(data, index);
        } else if (data.getLastRecordType() == ChatRecordData.TYPE_CARD) {
            parseVCardRecord(data);
        } else if (data.getLastRecordType() == ChatRecordData.TYPE_NOTICE) {
            parseNotice(data);
        } else if (data.getLastRecordType() == ChatRecordData.TYPE_CALLLOG) {
            parseCallog(data);
        } else if (data.getLastRecordType() == ChatRecordData.TYPE_EMOTICON) {
            parseEmoticon(data);
        } else if (data.getLastRecordType() == ChatRecordData.TYPE_VOICE) {
            parseVoiceRecord(data);
        }
    }

    private static void parseVoiceRecord(SessionData data) {

    }

    private static void parseEmoticon(SessionData data) {

    }


    /**
     * index is the display info's foreign index, used to look up the file record. A non-zero
     * reason code leaves mFileObject as it was, which is null for a fresh instance from convert.
     */
    private static void parseFileRecord(SessionData data, long index) {
        if (data.getLastRecordType() == ChatRecordData.TYPE_FILE) {
            GetFileRecordResult result = File.getFileRecord(index);
            if (result.getReasonCode() == 0) {
                data.setFileObject(MediaObject.convert(result.getRecord()));
            }

        }
    }

    private static void parseVCardRecord(SessionData data) {
        // 名片记录暂不解析
    }

    private static void parseNotice(SessionData data) {
        if (data.getLastRecordType() == ChatRecordData.TYPE_NOTICE) {
            // Passes the raw display content, since nothing has called getFormatContent yet,
            // together with the subtype set earlier in convert.
            data.setNotifyData(ChatRecordData.getGroupNotifyData(data.getSessionId(), data.getLastRecordId(), data.getContent(), data.getSubType(), false));
        }
    }

    private static void parseCallog(SessionData data) {
        // 通话记录暂不解析
    }


    @Override
    public String toString() {
        // Lists the scalar fields only; the file object, vCard, message count, meeting and notify
        // data are not printed.
        return "SessionData{" +
                "mName='" + mName + '\'' +
                ", mTime=" + mTime +
                ", mContent='" + mContent + '\'' +
                ", mNewMsgCount=" + mNewMsgCount +
                ", mType=" + mType +
                ", mLastContentType=" + mLastContentType +
                ", mSessionId='" + mSessionId + '\'' +
                ", mServiceId='" + mServiceId + '\'' +
                ", mGuestId='" + mGuestId + '\'' +
                ", mLastSenderName='" + mLastSenderName + '\'' +
                ", mLastSenderId='" + mLastSenderId + '\'' +
                ", mDraftContent='" + mDraftContent + '\'' +
                ", mMemberCount=" + mMemberCount +
                ", mHeadIconPath='" + mHeadIconPath + '\'' +
                ", lastRecordType=" + lastRecordType +
                ", mIsFemale=" + mIsFemale +
                ", mLastRecordStatus=" + mLastRecordStatus +
                ", mLastRecordId='" + mLastRecordId + '\'' +
                ", mFormatContent='" + mFormatContent + '\'' +
                ", mAvatarId='" + mAvatarId + '\'' +
                ", onlineState=" + mOnlineState +
                ", hasAt=" + hasAt +
                ", isRemind=" + isRemind +
                ", isTop=" + isTop +
                ", isFollow=" + isFollow +
                ", isProcessing=" + isProcessing +
                ", isDisplayUnread=" + isDisplayUnread +
                ", isChinese=" + isChinese +
                ", mLeave=" + mLeave +
                ", mSubType='" + mSubType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor field by field. Booleans are written as bytes 1
        // or 0, and the nested parcelables are read back with their own classes' loaders.
        dest.writeString(mName);
        dest.writeLong(mTime);
        dest.writeString(mContent);
        dest.writeLong(mNewMsgCount);
        dest.writeInt(mType);
        dest.writeString(mSessionId);
        dest.writeString(mServiceId);
        dest.writeString(mGuestId);
        dest.writeString(mLastSenderName);
        dest.writeString(mDraftContent);
        dest.writeInt(mMemberCount);
        dest.writeString(mHeadIconPath);
        dest.writeInt(lastRecordType);
        dest.writeByte((byte) (mIsFemale ? 1 : 0));
        dest.writeInt(mLastRecordStatus);
        dest.writeString(mLastRecordId);
        dest.writeString(mFormatContent);
        dest.writeString(mAvatarId);
        dest.writeInt(mOnlineState);
        dest.writeByte((byte) (hasAt ? 1 : 0));
        dest.writeByte((byte) (isRemind ? 1 : 0));
        dest.writeByte((byte) (isTop ? 1 : 0));
        dest.writeByte((byte) (isFollow ? 1 : 0));
        dest.writeByte((byte) (isProcessing ? 1 : 0));
        dest.writeByte((byte) (isDisplayUnread ? 1 : 0));
        dest.writeByte((byte) (isChinese ? 1 : 0));
        dest.writeByte((byte) (mLeave ? 1 : 0));
        dest.writeParcelable(mFileObject, flags);
        dest.writeParcelable(mVCard, flags);
        dest.writeInt(mMsgCount);
        dest.writeParcelable(mRelateMeeting, flags);
    }
}
