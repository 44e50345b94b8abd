/*
 * Holds one participant of a controlled meeting: role, join state, mute and share flags, number
 * type and links to the contact record the member came from. The number type (one of the NUM_TYPE_
 * values) picks which linked record applies. getSelectableModel and getEmail switch on it, and
 * each linked record is built lazily from the member's id, name, staff id or number when first
 * asked for, if none was set. Identity for selection and equality comes from SelectableModel
 * through the id. Only a subset of fields travels through the Parcel and through clone, so state
 * flags set on one copy do not reach the other.
 */
package com.lanvilio.ylservice.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanvilio.ylservice.chat.data.ServiceNumberData;
import com.lanvilio.ylservice.contact.data.ExtraContactData;
import com.lanvilio.ylservice.contact.data.LocalContactData;
import com.lanvilio.ylservice.contact.data.MeetingRoomData;
import com.lanvilio.ylservice.contact.data.UserData;

import java.util.ArrayList;

/**
 * 会控用户
 */

public class MeetingMember extends SelectableModel implements Parcelable {
    /**
     * 角色
     */
    private int mRole;

    /**
     * Role holds one of the ROLE_ constants (100 to 104) and is read by isPresenter; it is
     * parceled and cloned.
     */
    public int getRole() {
        return mRole;
    }

    public void setRole(int role) {
        mRole = role;
    }

    /**
     * 昵称
     */
    private String mName;
    /**
     * uri
     */
    private String mUri;
    /**
     * 号码
     */
    private String mNumber;
    /**
     * 所在部门列表
     */
    private ArrayList<String> mDepart;
    /**
     * 音频id
     */
    private int mAudioId;
    /**
     * 视频id
     */
    private int mVideoId;
    /**
     * 入会状态
     */
    private int mStateJoin;
    /**
     * This flag is neither written to the parcel nor copied by clone, and neither are the other
     * state flags below it, so a copy starts with false.
     */
    private boolean mDataMe;
    /**
     * 音频是否静音
     */
    private boolean mAudioMute;
    /**
     * 是否申请发言
     */
    private boolean mRequestSpeak;
    /**
     * 服务器禁言
     */
    private boolean mMuteByServer;
    /**
     * 服务器禁扬声器
     */
    private boolean mMuteSpeakerByServer;
    /**
     * 服务器禁视频
     */
    private boolean mMuteVideoByServer;
    /**
     * 服务器禁音频
     */
    private boolean mAudioMuteByServer;
    private boolean mLecturer;
    private boolean mShareVideo;
    private boolean mShareSend;
    private boolean mIsTalking;

    /**
     * 唯一识别码
     */
    private String mStaffId;
    /**
     * 会场成员类型
     */
    private int mMeetingMemberType;
    /**
     * 号码类型
     */
    private int mNumType;
    /**
     * 邮箱
     */
    private String mEmail;
    /**
     * 用户数据
     */
    private UserData mUserData;
    /**
     * 本地联系人数据
     */
    private LocalContactData mLocalContactData;
    /**
     * 外部联系人数据
     */
    private ExtraContactData mExtraContactData;
    /**
     * 会议室数据
     */
    private MeetingRoomData mMeetingRoomData;
    /**
     * Linked record for NUM_TYPE_SERVICE_NUM members, filled on demand by getServiceNumberData.
     */
    private ServiceNumberData mServiceNumberData;
    /**
     * 没有号码
     */
    public static final int NUM_TYPE_NONE = 400;
    /**
     * 注册用户
     */
    public static final int NUM_TYPE_USER = 401;
    /**
     * 公共会议号
     */
    public static final int NUM_TYPE_VMR = 402;
    /**
     * 设备号
     */
    public static final int NUM_TYPE_DEVICE = 403;
    /**
     * 其他号码
     */
    public static final int NUM_TYPE_OTHER = 404;
    /**
     * 本地联系人
     */
    public static final int NUM_TYPE_LOCAL = 405;
    /**
     * 外部联系人
     */
    public static final int NUM_TYPE_EXTRA = 406;
    /**
     * 公众号
     */
    public static final int NUM_TYPE_SERVICE_NUM = 407;

    /**
     * 接通
     */
    public static final int JOIN_STATE_CONNECTED = 200;
    /**
     * 邀请未响应
     */
    public static final int JOIN_STATE_DISCONNECTED = 201;
    /**
     * 正在邀请
     */
    public static final int JOIN_STATE_PREPARE = 202;

    /**
     * 没有角色
     */
    public static final int ROLE_NONE = 100;
    /**
     * 主讲人
     */
    public static final int ROLE_PRESENTER = 101;
    /**
     * 旁听人
     */
    public static final int ROLE_ATTENDEE = 102;
    public static final int ROLE_CASTVIEWER = 103;
    /**
     * 主持人
     */
    public static final int ROLE_ORGANIZER = 104;

    /**
     * uc
     */
    public static final int MEMBER_TYPE_APOLLO = 300;
    /**
     * 其他
     */
    public static final int MEMBER_TYPE_OTHER = 301;
    /**
     * RTMP成员
     */
    public static final int MEMBER_TYPE_RTMP = 302;
    /**
     * 未知类型
     */
    public static final int MEMBER_TYPE_UNKNOWN = 303;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getUri() {
        return mUri;
    }

    public void setUri(String uri) {
        mUri = uri;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show in this member; it is
     * null until setDepart is called.
     */
    public ArrayList<String> getDepart() {
        return mDepart;
    }

    public void setDepart(ArrayList<String> depart) {
        mDepart = depart;
    }

    public int getAudioId() {
        return mAudioId;
    }

    public void setAudioId(int audioId) {
        mAudioId = audioId;
    }

    public int getVideoId() {
        return mVideoId;
    }

    public void setVideoId(int videoId) {
        mVideoId = videoId;
    }

    /**
     * Nothing here checks the value, and it starts at 0 until set; JOIN_STATE_ constants are 200
     * to 202.
     */
    public int getStateJoin() {
        return mStateJoin;
    }

    public void setStateJoin(int stateJoin) {
        mStateJoin = stateJoin;
    }

    public boolean isDataMe() {
        return mDataMe;
    }

    public void setDataMe(boolean dataMe) {
        mDataMe = dataMe;
    }

    public boolean isAudioMute() {
        return mAudioMute;
    }

    public void setAudioMute(boolean audioMute) {
        mAudioMute = audioMute;
    }

    public boolean isRequestSpeak() {
        return mRequestSpeak;
    }

    public void setRequestSpeak(boolean requestSpeak) {
        mRequestSpeak = requestSpeak;
    }

    public boolean isMuteByServer() {
        return mMuteByServer;
    }

    public void setMuteByServer(boolean muteByServer) {
        mMuteByServer = muteByServer;
    }

    public boolean isMuteSpeakerByServer() {
        return mMuteSpeakerByServer;
    }

    public void setMuteSpeakerByServer(boolean muteSpeakerByServer) {
        mMuteSpeakerByServer = muteSpeakerByServer;
    }

    public boolean isMuteVideoByServer() {
        return mMuteVideoByServer;
    }

    public void setMuteVideoByServer(boolean muteVideoByServer) {
        mMuteVideoByServer = muteVideoByServer;
    }

    public boolean isAudioMuteByServer() {
        return mAudioMuteByServer;
    }

    public void setAudioMuteByServer(boolean audioMuteByServer) {
        mAudioMuteByServer = audioMuteByServer;
    }

    public boolean isLecturer() {
        return mLecturer;
    }

    public void setLecturer(boolean lecturer) {
        mLecturer = lecturer;
    }

    public boolean isShareVideo() {
        return mShareVideo;
    }

    public void setShareVideo(boolean shareVideo) {
        mShareVideo = shareVideo;
    }

    public boolean isShareSend() {
        return mShareSend;
    }

    public void setShareSend(boolean shareSend) {
        mShareSend = shareSend;
    }

    public boolean isIsTalking() {
        return mIsTalking;
    }

    public void setIsTalking(boolean isTalking) {
        mIsTalking = isTalking;
    }

    public String getStaffId() {
        return mStaffId;
    }

    public void setStaffId(String staffId) {
        mStaffId = staffId;
    }

    /**
     * Not parceled or cloned, so a copy has 0 here.
     */
    public int getMeetingMemberType() {
        return mMeetingMemberType;
    }

    public void setMeetingMemberType(int meetingMemberType) {
        mMeetingMemberType = meetingMemberType;
    }

    /**
     * Drives getEmail and getSelectableModel; 0, NUM_TYPE_NONE or any unlisted value leaves both
     * without a linked record.
     */
    public int getNumType() {
        return mNumType;
    }

    public void setNumType(int numType) {
        mNumType = numType;
    }

    /**
     * An explicit email wins. Only when it is null or empty does the number type pick a linked
     * record to ask. For NUM_TYPE_USER, LOCAL or EXTRA the getter creates that record if it is
     * missing, so reading the email can allocate it as a side effect, and the result is whatever
     * that record holds. Other types fall through and return the empty or null mEmail.
     */
    public String getEmail() {
        if (TextUtils.isEmpty(mEmail)) {
            if (mNumType == NUM_TYPE_USER) {
                return getUserData().getEmail();
            } else if (mNumType == NUM_TYPE_LOCAL) {
                return getLocalContactData().getEmail();
            } else if (mNumType == NUM_TYPE_EXTRA) {
                return getExtraContactData().getEmail();
            }
        }
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    /**
     * Built once from the current staff id, name and id, so a later setName or setStaffId does not
     * reach an object that already exists. setUserData can replace it, and clone shares the same
     * instance.
     */
    public UserData getUserData() {
        if (mUserData == null) {
            mUserData = new UserData();
            mUserData.setStaffId(mStaffId);
            mUserData.setUserName(mName);
            mUserData.setId(mId);
        }
        return mUserData;
    }

    public void setUserData(UserData userData) {
        mUserData = userData;
    }

    /**
     * Same lazy pattern as getUserData, but copies only id and name.
     */
    public LocalContactData getLocalContactData() {
        if (mLocalContactData == null) {
            mLocalContactData = new LocalContactData();
            mLocalContactData.setId(mId);
            mLocalContactData.setName(mName);
        }
        return mLocalContactData;
    }

    public void setLocalContactData(LocalContactData localContactData) {
        mLocalContactData = localContactData;
    }

    /**
     * Built lazily from id and name, like getLocalContactData.
     */
    public ExtraContactData getExtraContactData() {
        if (mExtraContactData == null) {
            mExtraContactData = new ExtraContactData();
            mExtraContactData.setId(mId);
            mExtraContactData.setName(mName);
        }
        return mExtraContactData;
    }

    public void setExtraContactData(ExtraContactData extraContactData) {
        mExtraContactData = extraContactData;
    }

    /**
     * Also copies the number, because VMR, device and other-number members (402 to 404) all map
     * here through getSelectableModel.
     */
    public MeetingRoomData getMeetingRoomData() {
        if (mMeetingRoomData == null) {
            mMeetingRoomData = new MeetingRoomData();
            mMeetingRoomData.setId(mId);
            mMeetingRoomData.setName(mName);
            mMeetingRoomData.setNumber(mNumber);
        }
        return mMeetingRoomData;
    }

    public void setMeetingRoomData(MeetingRoomData meetingRoomData) {
        mMeetingRoomData = meetingRoomData;
    }

    /**
     * Built from staff id, name and id on first call, mirroring getUserData.
     */
    public ServiceNumberData getServiceNumberData() {
        if (mServiceNumberData == null) {
            mServiceNumberData = new ServiceNumberData();
            mServiceNumberData.setStaffId(mStaffId);
            mServiceNumberData.setUserName(mName);
            mServiceNumberData.setId(mId);
        }
        return mServiceNumberData;
    }

    public void setServiceNumberData(ServiceNumberData serviceNumberData) {
        mServiceNumberData = serviceNumberData;
    }

    /**
     * Example: a member with mNumType 403 (NUM_TYPE_DEVICE), id "7" and number "8001" gets a
     * MeetingRoomData holding those values; it is built on this first call and the same object is
     * returned afterwards. NUM_TYPE_NONE (400) and any value not listed return null, so callers
     * must handle null.
     */
    public SelectableModel getSelectableModel() {
        switch (mNumType) {
            case NUM_TYPE_USER:
                return getUserData();
            case NUM_TYPE_LOCAL:
                return getLocalContactData();
            case NUM_TYPE_EXTRA:
                return getExtraContactData();
            case NUM_TYPE_VMR:
            case NUM_TYPE_DEVICE:
            case NUM_TYPE_OTHER:
                return getMeetingRoomData();
            case NUM_TYPE_SERVICE_NUM:
                return getServiceNumberData();
            default:
                return null;
        }
    }

    /**
     * Compares only against ROLE_PRESENTER (101), so an organizer (104) does not count as
     * presenter.
     */
    public boolean isPresenter() {
        return ROLE_PRESENTER == mRole;
    }

    /**
     * Leaves every int field at 0, which matches none of the ROLE_, JOIN_STATE_, MEMBER_TYPE_ or
     * NUM_TYPE_ constants until setters run.
     */
    public MeetingMember() {

    }

    //************************************************************************** 用户请求加入实体
    public static class RequestJoinUser {
        /**
         * Plain holder for a join request's session id and user name; it shares no state with the
         * enclosing member.
         */
        private int mSessionId;
        private String mUserName;

        public int getSessionId() {
            return mSessionId;
        }

        public void setSessionId(int sessionId) {
            mSessionId = sessionId;
        }

        public String getUserName() {
            return mUserName;
        }

        public void setUserName(String userName) {
            mUserName = userName;
        }

        @Override
        public String toString() {
            return "RequestJoinUser{" +
                    "sessionId=" + mSessionId +
                    ", userName='" + mUserName + '\'' +
                    '}';
        }
    }

    //************************************************************************** Parcelable

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The write order here must match the read order in MeetingMember(Parcel); adding or moving a
     * field in one without the other shifts every later value. A null linked record is written as
     * null and read back as null, and its getter then rebuilds it lazily.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mRole);
        dest.writeString(this.mName);
        dest.writeString(this.mId);
        dest.writeString(this.mNumber);
        dest.writeInt(this.mNumType);
        dest.writeString(this.mEmail);
        dest.writeParcelable(this.mUserData, flags);
        dest.writeParcelable(this.mLocalContactData, flags);
        dest.writeParcelable(this.mExtraContactData, flags);
        dest.writeParcelable(this.mMeetingRoomData, flags);
        dest.writeParcelable(mServiceNumberData, flags);
    }

    /**
     * Restores fields in exactly the order writeToParcel wrote them, reading each linked record
     * with its own class loader so the right Creator is found. Fields that were not written, such
     * as staff id and the join, mute and share flags, keep their defaults.
     */
    protected MeetingMember(Parcel in) {
        this.mRole = in.readInt();
        this.mName = in.readString();
        this.mId = in.readString();
        this.mNumber = in.readString();
        this.mNumType = in.readInt();
        this.mEmail = in.readString();
        this.mUserData = in.readParcelable(UserData.class.getClassLoader());
        this.mLocalContactData = in.readParcelable(LocalContactData.class.getClassLoader());
        this.mExtraContactData = in.readParcelable(ExtraContactData.class.getClassLoader());
        this.mMeetingRoomData = in.readParcelable(MeetingRoomData.class.getClassLoader());
        mServiceNumberData = in.readParcelable(ServiceNumberData.class.getClassLoader());
    }

    /**
     * Required by Parcelable: the framework calls createFromParcel to rebuild a member and
     * newArray for typed arrays.
     */
    public static final Creator<MeetingMember> CREATOR = new Creator<MeetingMember>() {
        @Override
        public MeetingMember createFromParcel(Parcel source) {
            return new MeetingMember(source);
        }

        @Override
        public MeetingMember[] newArray(int size) {
            return new MeetingMember[size];
        }
    };

    /**
     * 克隆成员的基本信息及关联数据
     */
    @Override
    public MeetingMember clone() {
        // Copies the same fields the parcel carries, not staff id, selection or state flags. The
        // five linked records are assigned by reference, so changes to them show in both members.
        MeetingMember clone = new MeetingMember();
        clone.setId(this.mId);
        clone.setNumber(this.mNumber);
        clone.setEmail(this.mEmail);
        clone.setNumType(this.mNumType);
        clone.setName(this.mName);
        clone.setRole(this.mRole);
        clone.setUserData(this.mUserData);
        clone.setLocalContactData(this.mLocalContactData);
        clone.setExtraContactData(this.mExtraContactData);
        clone.setMeetingRoomData(this.mMeetingRoomData);
        clone.setServiceNumberData(this.mServiceNumberData);
        return clone;
    }
}
