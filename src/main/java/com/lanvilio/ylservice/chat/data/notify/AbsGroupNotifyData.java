/*
 * Base type for group notifications, holding the fields every kind shares: group identity,
 * operator and operated user, receive time, processing and read status, and optional attached
 * group and user objects. Each subclass passes its own GroupNotifyType to the constructor and adds
 * only its event-specific fields. All state is plain mutable fields behind setters, and no setter
 * checks its value. Only two getters transform what they return: the user-name getters turn null
 * into an empty string, and getGroupName removes newlines.
 */
package com.lanvilio.ylservice.chat.data.notify;

import android.text.TextUtils;

import com.lanvilio.ylservice.chat.data.GroupData;
import com.lanvilio.ylservice.contact.data.UserData;
import com.lanvilio.ylservice.model.IModel;

public abstract class AbsGroupNotifyData implements IModel {

    /**
     * STATUS_* codes run 0 to 5 and match the numbers in the note beside mMsgStatus; setMsgStatus
     * and setReadStatus accept any int, so nothing here keeps a stored status inside this range.
     */
    public static final int STATUS_UNPROCESS = 0;

    /** 同意 */
    public static final int STATUS_AGREE = 1;

    public static final int STATUS_DISAGREE = 2;

    public static final int STATUS_UNREAD = 3;

    public static final int STATUS_READ = 4;
    /** 申请已失效 */
    public static final int STATUS_DISABLED = 5;


    /**
     * PERMIT_REMOVE_RESULT_* are result codes 0 to 3 for callers; no field of this class stores
     * them.
     */
    public static final int PERMIT_REMOVE_RESULT_SUCCESS = 0;
    public static final int PERMIT_REMOVE_RESULT_INVITE_BY_OTHER = 1;
    public static final int PERMIT_REMOVE_RESULT_IS_LEAVE = 2;
    public static final int PERMIT_REMOVE_RESULT_NOT_PERMIT = 3;

    /** 群类型 */
    private String mGroupType;
    /** 群名称 */
    private String mGroupName;
    /** 消息类型 */
    private String mRequestType;
    /**
     * Set by the constructor, but setType can replace it later, so getType() may disagree with the
     * concrete subclass.
     */
    private GroupNotifyType mType;
    /** 接收时间 */
    private Long mRecieveTime;
    /**
     * An int field starts at 0, which equals STATUS_UNPROCESS, so a notification whose status was
     * never set reads as unprocessed.
     */
    private int mMsgStatus;//0.未处理；1.同意；2.拒绝；3.未读
    private String mId;
    private String mNumber;
    /**
     * Kept apart from mMsgStatus and also 0 until set.
     */
    private int mReadStatus;
    private boolean mIsReminder;
    private String mGroupId;
    /** 被操作人ID */
    private String mBeOperaUserId;

    /** 被操作人名称 */
    private String mBeOperaUserName;

    /** 操作人ID */
    private String mOperaUserId;

    /** 操作人名称 */
    private String mOperaUserName;

    /**
     * Both attached objects stay null until their setters run, so callers must null-check them.
     */
    private GroupData mGroupData;
    private UserData mUserData;
    private String mRecordId;

    /**
     * A boxed Boolean gives three states: null means membership was never set, which is distinct
     * from false.
     */
    private Boolean isInGroup;


    public GroupData getGroupData() {
        return mGroupData;
    }

    public void setGroupData(GroupData groupData) {
        mGroupData = groupData;
    }

    public UserData getUserData() {
        return mUserData;
    }

    public void setUserData(UserData userData) {
        mUserData = userData;
    }

    public AbsGroupNotifyData(GroupNotifyType  type) {
        mType = type;
    }

    public String getRequestType() {
        return mRequestType;
    }

    public void setRequestType(String requestType) {
        mRequestType = requestType;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    public String getGroupType() {
        return mGroupType;
    }

    public void setGroupType(String groupType) {
        mGroupType = groupType;
    }

    /**
     * Writes the stripped value back into the field, so the first call changes state. For example,
     * "Team\nA" becomes "TeamA". Null or empty names are returned unchanged.
     */
    public String getGroupName() {
        if (!TextUtils.isEmpty(mGroupName)) {
            mGroupName = mGroupName.replaceAll("\n","");
        }
        return mGroupName;
    }

    public void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    public String getBeOperaUserId() {
        return mBeOperaUserId;
    }

    public void setBeOperaUserId(String beOperaUserId) {
        mBeOperaUserId = beOperaUserId;
    }

    /**
     * Returning "" for null means callers can build display text without a null check;
     * getOperaUserName below does the same.
     */
    public String getBeOperaUserName() {
        return mBeOperaUserName == null ? "" : mBeOperaUserName;
    }

    public void setBeOperaUserName(String beOperaUserName) {
        mBeOperaUserName = beOperaUserName;
    }

    public String getOperaUserId() {
        return mOperaUserId;
    }

    public void setOperaUserId(String operaUserId) {
        mOperaUserId = operaUserId;
    }

    public String getOperaUserName() {
        return mOperaUserName == null? "" : mOperaUserName;
    }

    public void setOperaUserName(String operaUserName) {
        mOperaUserName = operaUserName;
    }

    public GroupNotifyType getType() {
        return mType;
    }

    public void setType(GroupNotifyType type) {
        mType = type;
    }


    /**
     * Boxed Long, so this returns null when no time was set; unboxing it into a long would then
     * throw.
     */
    public Long getRecieveTime() {
        return mRecieveTime;
    }

    public void setRecieveTime(Long recieveTime) {
        mRecieveTime = recieveTime;
    }

    public int getMsgStatus() {
        return mMsgStatus;
    }

    public void setMsgStatus(int status) {
        mMsgStatus = status;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        this.mNumber = number;
    }

    public int getReadStatus() {
        return mReadStatus;
    }

    public void setReadStatus(int status) {
        mReadStatus = status;
    }

    public boolean isReminder() {
        return mIsReminder;
    }

    public void setIsReminder(boolean isReminder) {
        this.mIsReminder = isReminder;
    }

    public String getRecordId() {
        return mRecordId;
    }

    public void setRecordId(String recordId) {
        this.mRecordId = recordId;
    }

    /**
     * May return null; using the result directly in an if condition auto-unboxes it and throws on
     * null.
     */
    public Boolean getIsInGroup() {
        return isInGroup;
    }

    public void setIsInGroup(Boolean inGroup) {
        isInGroup = inGroup;
    }
}
