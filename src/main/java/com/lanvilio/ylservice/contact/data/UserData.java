/*
 * Holds one contact's profile: identity, names, phone numbers, job and online state, avatar and
 * search-match data. It is filled field by field through setters, or by the two convert factories
 * from a chat session or a cloud directory node. Phone validity, online status and quit status are
 * worked out on demand from the stored fields rather than stored. Instances move between Android
 * components as a Parcelable, where the Parcel constructor and writeToParcel must keep the same
 * field order, and clone gives a shallow copy.
 */
package com.lanvilio.ylservice.contact.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.vc.sdk.CloudContactMemberGender;
import com.vc.sdk.CloudNodeInfo;
import com.lanvilio.base.utils.PinYinUtils;
import com.lanvilio.ylservice.chat.data.SessionData;
import com.lanvilio.ylservice.model.LetterableModel;
import com.lanvilio.ylservice.model.SelectableModel;
import com.lanvilio.ylservice.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the head, phone-number and match interfaces by returning its own fields, with the id
 * serving as both head id and match id.
 */
public class UserData extends LetterableModel implements Parcelable, IHasHead, Cloneable, IHasPhoneNumber, IHasMatched {
    //用户在线状态
    public static final int ACCOUNT_STATE_NONE = 0;
    /**
     * Only NONE and OFFLINE count as offline in isOnline; every other value, including DND, AWAY
     * and CALLING, reads as online.
     */
    public static final int ACCOUNT_STATE_ONLINE = 1;//在线
    public static final int ACCOUNT_STATE_OFFLINE = 2;//离线
    public static final int ACCOUNT_STATE_DND = 3;//免打扰
    public static final int ACCOUNT_STATE_AWAY = 4;//离开
    public static final int ACCOUNT_STATE_CALLING = 5;//通话中
    public static final int ACCOUNT_STATE_LOGING = 6;//正在登录
    public static final int ACCOUNT_STATE_DND_CLOSE = 7;//取消免打扰
    public static final int ACCOUNT_STATE_SYNC_RECORDS = 8;//正在同步记录
    public static final int ACCOUNT_STATE_SYNC_RECORDS_FINISH = 9;//同步记录完成
    public static final int ACCOUNT_STATE_CALL_CLOSE = 10;//关闭通话
    public static final int ACCOUNT_STATE_PC = 11;//通过PC登录
    public static final int ACCOUNT_STATE_MOBILE = 12;//移动设备登录
    //用户状态
    public static String JOBSTATE_UNEMPLOYEED = "JOBSTATE_UNEMPLOYEED";//离职
    /**
     * isQuit compares mJobstate against JOBSTATE_UNEMPLOYEED only; convert(CloudNodeInfo) picks
     * one of these two values depending on whether the name is empty.
     */
    public static String JOBSTATE_EMPLOYEED = "JOBSTATE_EMPLOYEED";//在职

    private String mUserName;//用户名
    private String mEmail;//用户邮箱
    private int mOnlineState;//在线状态
    private String mPost;//岗位
    /**
     * getAvatarId turns a null here into an empty string, but getHeadAvatarId returns it
     * unchanged, possibly null.
     */
    private String mAvatarId;
    /**
     * Read and written only through getHeadPath and setHeadPath.
     */
    private String mUserIconPath;
    private long mBirthday;//生日
    private String mJobstate;//工作状态——离职/在职
    private String mMobilephone; //手机
    private String mMobilephoneForCall;
    private String mFullMobilePhone;//完整的手机号
    private String mTelephone;//电话
    private String mCalllogPhone;
    private ArrayList<String> mOtherTels;//除手机和电话之外的其他电话号
    private String mSignature;  // 个性签名
    private boolean mIsFemale;//是否女性
    private boolean mSeniorManager;//高级管理人员
    private String mDepartment;  // 用户所在的部门
    private String mSerialNumber;
    private String mStaffId;
    /**
     * Starts true for every constructor, since field initializers run before each constructor
     * body; the Parcel constructor then overwrites it.
     */
    private boolean mVisible = true;
    /**
     * Not written to the Parcel, so a copy rebuilt through CREATOR always has it false.
     */
    private boolean isEmail;
    private boolean mCheckMobilePhone = false;

    /**
     * Hold the search-match state behind the IHasMatched getters and setters; both are parceled.
     */
    private String mMatchField;
    private List<String> mMatchTextList;

    public boolean isEmail() {
        return isEmail;
    }

    public void setIsEmail(boolean b) {
        isEmail = b;
    }

    /**
     * Checks the stored mobile number against the full mobile number through the static overload.
     */
    public boolean isPhoneNumberValid() {
        return isPhoneNumberValid(getMobilephone(), getFullMobilePhone());
    }

    /**
     * Because && binds tighter than ||, this is true when either StringUtils.isPhoneNumber check
     * passes on its own, or when shortNumber is non-empty, equals number, and
     * StringUtils.hasDigit(number) is false. A null shortNumber fails the first clause at
     * TextUtils.isEmpty before equals is reached.
     */
    public static boolean isPhoneNumberValid(String shortNumber, String number) {
        return !TextUtils.isEmpty(shortNumber) && !StringUtils.hasDigit(number) && shortNumber.equals(number)
                || StringUtils.isPhoneNumber(shortNumber) || StringUtils.isPhoneNumber(number);
    }

    public String getMobilephoneForCall() {
        return mMobilephoneForCall;
    }

    public void setMobilephoneForCall(String mobilephoneForCall) {
        this.mMobilephoneForCall = mobilephoneForCall;
    }

    public boolean isSeniorManager() {
        return mSeniorManager;
    }

    public void setSeniorManager(boolean seniorManager) {
        mSeniorManager = seniorManager;
    }

    public String getStaffId() {
        return mStaffId;
    }

    public void setStaffId(String staffId) {
        mStaffId = staffId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public int getOnlineState() {
        return mOnlineState;
    }

    public void setOnlineState(int onlineState) {
        mOnlineState = onlineState;
    }

    @Override
    public boolean isFemale() {
        return mIsFemale;
    }

    public void setIsFemale(boolean gender) {
        mIsFemale = gender;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean mVisible) {
        this.mVisible = mVisible;
    }

    public long getBirthday() {
        return mBirthday;
    }

    public void setBirthday(long birthday) {
        mBirthday = birthday;
    }

    public String getJobstate() {
        return mJobstate;
    }

    public void setJobstate(String jobstate) {
        mJobstate = jobstate;
    }

    public String getMobilephone() {
        return mMobilephone;
    }

    public void setMobilephone(String mobilephone) {
        mMobilephone = mobilephone;
    }

    public String getTelephone() {
        return mTelephone;
    }

    public void setTelephone(String homeTel) {
        mTelephone = homeTel;
    }

    public String getCalllogPhone() {
        return mCalllogPhone;
    }

    public void setCalllogPhone(String mCalllogPhone) {
        this.mCalllogPhone = mCalllogPhone;
    }

    public ArrayList<String> getOtherTels() {
        return mOtherTels;
    }

    public void setOtherTels(ArrayList<String> otherTels) {
        mOtherTels = otherTels;
    }

    public String getPost() {
        return mPost;
    }

    public void setPost(String post) {
        mPost = post;
    }

    public String getSignature() {
        return mSignature;
    }

    public void setSignature(String signature) {
        mSignature = signature;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public void setId(String id) {
        mId = id;
    }

    public void setCustomFields(List<UserCustomField> customFields) {

    }

    public String getDepartment() {
        return mDepartment;
    }

    public void setDepartment(String department) {
        mDepartment = department;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public void setSerialNumber(String mSerialNumber) {
        this.mSerialNumber = mSerialNumber;
    }

    public String getAvatarId() {
        // Null becomes an empty string here, so callers need no null check.
        return mAvatarId == null ? "" : mAvatarId;
    }

    public void setAvatarId(String avatarId) {
        mAvatarId = avatarId;
    }

    public boolean isCheckMobilePhone() {
        return mCheckMobilePhone;
    }

    public void setCheckMobilePhone(boolean mCheckTelephone) {
        mCheckMobilePhone = mCheckTelephone;
    }

    public boolean isQuit() {
        // Calling equals on the constant keeps a null mJobstate from throwing; null counts as not
        // quit.
        return JOBSTATE_UNEMPLOYEED.equals(mJobstate);
    }

    /**
     * Copies only id, avatar, name, gender, Chinese flag and online state; every other field keeps
     * its default, so job state is null and isQuit is false.
     */
    public static UserData convert(SessionData data) {
        UserData userData = new UserData();
        int sessionType = data.getType();
        // 10: 访客会话，使用访客ID
        if (sessionType == SessionData.SESSION_TYPE_SERVICE_NUMBER_GUEST) {
            userData.setId(data.getGuestId());
        } else {
            userData.setId(data.getHeadId());
        }
        userData.setAvatarId(data.getHeadAvatarId());
        userData.setUserName(data.getUserName());
        userData.setIsFemale(data.isFemale());
        userData.setIsChinese(data.isChinese());
        // The session's boolean collapses to ONLINE or OFFLINE, so richer states such as DND never
        // come from this path.
        if (data.isOnline()) {
            userData.setOnlineState(ACCOUNT_STATE_ONLINE);
        } else {
            userData.setOnlineState(ACCOUNT_STATE_OFFLINE);
        }

        return userData;
    }

    /**
     * A null info yields a blank user left at DATA_UNLOAD with a null job state.
     */
    public static UserData convert(CloudNodeInfo info) {
        com.lanvilio.ylservice.contact.data.UserData data = new com.lanvilio.ylservice.contact.data.UserData();
        // Set first so the result stays unloaded unless a non-empty name is found below.
        data.setDataLoadStatus(SelectableModel.DATA_UNLOAD);
        if (null != info) {
            // The node id fills both the staff id and the contact id.
            data.setStaffId(info.getNodeId());
            data.setUserName(info.getName());
            data.setId(info.getNodeId());
            data.setEmail(info.getEmail());
            data.setIsFemale(CloudContactMemberGender.FEMALE.equals(info.getGender()));
            // The node number becomes the telephone and the extension number becomes the mobile
            // number.
            data.setTelephone(info.getNumber());
            data.setMobilephone(info.getExtensionNum());
            String pinyin = PinYinUtils.getPingYin(info.getName());
            data.setPinyin(pinyin.toUpperCase());
            // A name counts as Chinese only when its converted text differs from it ignoring case;
            // a name that comes back unchanged in any letter case counts as not Chinese.
            data.setIsChinese(!pinyin.equalsIgnoreCase(info.getName()));
            // A non-empty name marks the record loaded and employed; an empty or missing name
            // leaves it unloaded and unemployed, so isQuit then returns true.
            if (!TextUtils.isEmpty(data.getUserName())) {
                data.setDataLoadStatus(SelectableModel.DATA_LOADED);
                data.setJobstate(JOBSTATE_EMPLOYEED);
            } else {
                data.setJobstate(JOBSTATE_UNEMPLOYEED);
            }
        }

        return data;
    }

    @Override
    public String toString() {
        // Gives the id alone, which may be null.
        return mId;
    }

    /**
     * Online state starts at NONE, so isOnline is false until a state is set.
     */
    public UserData() {

    }

    public UserData(String userName, String post) {
        mUserName = userName;
        mPost = post;
    }

    /**
     * Same fields as getTelephone and getMobilephone under other names.
     */
    public String getTeleNumber() {
        return mTelephone;
    }

    public String getMobileNumber() {
        return mMobilephone;
    }

    public String getFullMobilePhone() {
        return mFullMobilePhone;
    }

    public void setFullMobilePhone(String fullMobilePhone) {
        mFullMobilePhone = fullMobilePhone;
    }

    @Override
    public String getHeadId() {
        return mId;
    }

    @Override
    public String getHeadAvatarId() {
        return mAvatarId;
    }

    @Override
    public String getHeadPath() {
        return mUserIconPath;
    }

    @Override
    public void setHeadPath(String path) {
        mUserIconPath = path;
    }

    @Override
    public boolean isOnline() {
        // Example: state 3 (DND) gives true, while 2 and 0 give false; a value outside the
        // constants, such as 13, also gives true.
        return mOnlineState != ACCOUNT_STATE_OFFLINE && mOnlineState != ACCOUNT_STATE_NONE;
    }

    @Override
    public UserData clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so mOtherTels and mMatchTextList are shared
        // between the copy and the original.
        return (UserData) super.clone();
    }

    @Override
    public String getMatchField() {
        return mMatchField;
    }

    @Override
    public void setMatchField(String matchField) {
        mMatchField = matchField;
    }

    @Override
    public List<String> getMatchTextList() {
        return mMatchTextList;
    }

    @Override
    public void setMatchTextList(List<String> matchTextList) {
        mMatchTextList = matchTextList;
    }

    @Override
    public String getMatchId() {
        // Matching uses the contact id as its key and the user name as the searchable text.
        return getId();
    }

    @Override
    public String getContentText() {
        return getUserName();
    }

    //序列化
    protected UserData(Parcel in) {
        // Reads 25 values in exactly the order writeToParcel writes them; adding, removing or
        // moving a field in only one of the two shifts every value read after it.
        mId = in.readString();
        mUserName = in.readString();
        mEmail = in.readString();
        mOnlineState = in.readInt();
        mPost = in.readString();
        // Booleans travel as one byte, written as 1 or 0 and read as true for any non-zero value.
        mIsFemale = in.readByte() != 0;
        mVisible = in.readByte() != 0;
        mBirthday = in.readLong();
        mJobstate = in.readString();
        mMobilephone = in.readString();
        mFullMobilePhone = in.readString();
        mMobilephoneForCall = in.readString();
        mTelephone = in.readString();
        mCalllogPhone = in.readString();
        // Lists are rebuilt as new ArrayLists, and a null list written by writeStringList reads
        // back as null.
        mOtherTels = in.createStringArrayList();
        mSignature = in.readString();
        mSerialNumber = in.readString();
        mAvatarId = in.readString();
        mStaffId = in.readString();
        mSeniorManager = in.readByte() != 0;
        mDepartment = in.readString();
        mUserIconPath = in.readString();
        mMatchField = in.readString();
        mMatchTextList = in.createStringArrayList();
        mCheckMobilePhone = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the layout the Parcel constructor expects.
        dest.writeString(mId);
        dest.writeString(mUserName);
        dest.writeString(mEmail);
        dest.writeInt(mOnlineState);
        dest.writeString(mPost);
        dest.writeByte(mIsFemale ? (byte) 1 : 0);
        dest.writeByte(mVisible ? (byte) 1 : 0);
        dest.writeLong(mBirthday);
        dest.writeString(mJobstate);
        dest.writeString(mMobilephone);
        dest.writeString(mFullMobilePhone);
        dest.writeString(mMobilephoneForCall);
        dest.writeString(mTelephone);
        dest.writeString(mCalllogPhone);
        dest.writeStringList(mOtherTels);
        dest.writeString(mSignature);
        dest.writeString(mSerialNumber);
        dest.writeString(mAvatarId);
        dest.writeString(mStaffId);
        dest.writeByte(mSeniorManager ? (byte) 1 : 0);
        dest.writeString(mDepartment);
        dest.writeString(mUserIconPath);
        dest.writeString(mMatchField);
        dest.writeStringList(mMatchTextList);
        dest.writeByte(mCheckMobilePhone ? (byte) 1 : 0);
    }

    /**
     * Android uses this to rebuild instances and arrays; createFromParcel hands the Parcel to the
     * protected constructor.
     */
    public static final Parcelable.Creator<UserData> CREATOR = new Parcelable.Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel source) {
            return new UserData(source);
        }

        @Override
        public UserData[] newArray(int size) {
            // Returns an array of null slots for the framework to fill.
            return new UserData[size];
        }
    };
}
