/*
 * Turns a launch Intent's data URI into a Parcelable record of where the app should go. parse
 * switches on the URI's last path segment. login and main produce an object holding only pathType,
 * and joinmeeting also reads the server, the meeting number, the password, the name and optional
 * flags. Any other segment, or a missing URI, gives null. Flags are kept as raw strings. Each has
 * a pair of accessors: one says whether a recognised value was given, the other whether it is the
 * positive value. Callers later set the business fields through setters, and these travel with the
 * object across parcels.
 */
package com.lanvilio.module.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.account.bean.LoginAuthInfoModel;
import com.lanvilio.ylservice.call.CallUtils;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.utils.StringUtils;

import java.util.Map;

public class LaunchSkipParser implements Parcelable {
    public static final String KEY = "launchSkipParser_key";
    /**
     * Path segments are matched case-sensitively by the switch in parse, so a segment such as
     * "JoinMeeting" gives null.
     */
    public static final String LOGIN = "login";
    public static final String MAIN = "main";
    public static final String JOIN_MEETING = "joinmeeting";
    public static final String CLOSE = "close";
    /**
     * The camera and mic flags use open and close. isneedlogin and isskippreview use true and
     * false, also compared case-sensitively.
     */
    public static final String OPEN = "open";
    public static final String FALSE = "false";
    public static final String TRUE = "true";

    private static final String TAG = "LaunchSkipParser";
    private String pathType; // url的路径部分

    //获取顶部含有的数据
    private String meetingNum;
    private String meetingPassword;
    private String meetingTk;
    private String name;
    private String server;
    /**
     * parse never sets proxy, media, username, event or action. They stay null unless filled by
     * reading a Parcel.
     */
    private String proxy;
    private String media;
    private String isNeedLogin;
    private String authCode;
    //是否跳过预览界面
    private String isSkipPreview;
    private String camera;
    private String mic;
    private String username;
    private String event;
    private String action;
    private String meetingCredential;
    /**
     * 业务逻辑部分
     */
    private boolean canJoinMeeting;
    private LoginAuthInfoModel mSchemeAuthInfo;
    private BizCodeModel mSchemeBizCode;

    public static LaunchSkipParser parse(Intent intent) {
        if (intent == null) {
            return null;
        }
        Uri data = intent.getData();
        if (data != null) {
            // The flags below are read from this map. The number, password and name come from
            // Uri.getQueryParameter instead, which gives null when the parameter is missing.
            Map<String, String> params = CallUtils.getQueryParameter(data);
            String lastPathSegment = data.getLastPathSegment();
            // The last segment of a path ending in /joinmeeting is "joinmeeting". An empty or
            // missing segment falls through to return null.
            if (!TextUtils.isEmpty(lastPathSegment)) {
                LaunchSkipParser result = new LaunchSkipParser();
                result.pathType = lastPathSegment;
                switch (lastPathSegment) {
                    case LOGIN:
                    case MAIN:
                        return result;
                    case JOIN_MEETING:
                        // Uri.getPort gives -1 when the URI has no explicit port, and that -1 is
                        // passed on as it is.
                        result.server = StringUtils.getServerWithPort(data.getHost(), data.getPort());
                        result.meetingNum = data.getQueryParameter("number");
                        result.meetingPassword = data.getQueryParameter("password");
                        result.name = data.getQueryParameter("name");
                        // The containsKey test means each of these seven flags is empty rather
                        // than null when its parameter is absent. A present key takes whatever
                        // value the map holds.
                        result.meetingTk = params.containsKey("tk") ? params.get("tk") : "";
                        result.meetingCredential = params.containsKey("credential") ? params.get("credential") : "";
                        result.isNeedLogin = params.containsKey("isneedlogin") ? params.get("isneedlogin") : "";
                        result.authCode = params.containsKey("authcode") ? params.get("authcode") : "";
                        result.isSkipPreview = params.containsKey("isskippreview") ? params.get("isskippreview") : "";
                        result.camera = params.containsKey("camera") ? params.get("camera") : "";
                        result.mic = params.containsKey("mic") ? params.get("mic") : "";
                        // toString masks the password, token, credential and auth code, so this
                        // log line does not show them in plain text.
                        YLog.i(TAG, "parseData: " + result);
                        return result;
                    default:
                        // An unknown segment gives null, and the object already built is thrown
                        // away.
                        return null;
                }
            }
        }
        return null;
    }


    //必须要有的类型
    public String getPathType() {
        return pathType;
    }

    public String getMeetingNum() {
        return meetingNum;
    }

    public String getMeetingPassword() {
        return meetingPassword;
    }

    public String getMeetingTk() {
        return meetingTk;
    }

    public String getName() {
        return name;
    }

    public String getServer() {
        return server;
    }

    public String getProxy() {
        return proxy;
    }

    public String getMedia() {
        return media;
    }

    public String getUsername() {
        return username;
    }

    public String getEvent() {
        return event;
    }

    public String getAction() {
        return action;
    }

    public boolean isCanJoinMeeting() {
        return canJoinMeeting;
    }

    public void setCanJoinMeeting(boolean canJoinMeeting) {
        this.canJoinMeeting = canJoinMeeting;
    }

    /**
     * True only when isneedlogin is exactly "true" and authcode is not empty. For example,
     * isneedlogin=true with authcode=abc gives true, while a missing or empty authcode gives
     * false.
     */
    public boolean isNeedLoginBeforeJoinMeeting() {
        return isNeedLoginExist() && isNeedLogin() && !TextUtils.isEmpty(authCode);
    }

    private boolean isNeedLoginExist() {
        return TRUE.equals(isNeedLogin) || FALSE.equals(isNeedLogin);
    }

    private boolean isNeedLogin() {
        return TRUE.equals(isNeedLogin);
    }

    public String getAuthCode() {
        return authCode;
    }

    /**
     * Together with isSkipPreview, callers can tell "not given" from "false". For example,
     * isskippreview=yes makes both methods false, and isskippreview=false makes only this one
     * true.
     */
    public boolean isSkipPreviewExist() {
        return TRUE.equals(isSkipPreview) || FALSE.equals(isSkipPreview);
    }

    public boolean isSkipPreview() {
        return TRUE.equals(isSkipPreview);
    }

    /**
     * Only the lower-case values are recognised: camera=OPEN makes both isOpenCameraExist and
     * isOpenCamera false. The mic accessors below work the same way.
     */
    public boolean isOpenCameraExist() {
        return OPEN.equals(camera) || CLOSE.equals(camera);
    }

    public boolean isOpenCamera() {
        return OPEN.equals(camera);
    }

    public boolean isOpenMicExist() {
        return OPEN.equals(mic) || CLOSE.equals(mic);
    }

    public boolean isOpenMic() {
        return OPEN.equals(mic);
    }

    /**
     * 自动加入会议的必要条件
     * 1、路径类型是入会
     * 2、有会议号
     *
     * @return true代表可以自动加入会议
     */
    public boolean autoJoinAvailable() {
        // A null or empty number, as from parse when the number parameter is missing, makes this
        // false.
        return JOIN_MEETING.equals(pathType) && !TextUtils.isEmpty(meetingNum);
    }

    public LoginAuthInfoModel getSchemeAuthInfo() {
        return mSchemeAuthInfo;
    }

    public void setSchemeAuthInfo(LoginAuthInfoModel schemeAuthInfo) {
        this.mSchemeAuthInfo = schemeAuthInfo;
    }

    public BizCodeModel getSchemeBizCode() {
        return mSchemeBizCode;
    }

    public void setSchemeBizCode(BizCodeModel schemeBizCode) {
        this.mSchemeBizCode = schemeBizCode;
    }

    /**
     * parse uses this constructor and fills the fields directly, so every field it does not assign
     * stays at its default.
     */
    public LaunchSkipParser() {

    }

    /**
     * Recreates instances through the protected Parcel constructor, which reads the fields in
     * writeToParcel's order.
     */
    public static final Creator<LaunchSkipParser> CREATOR = new Creator<LaunchSkipParser>() {
        @Override
        public LaunchSkipParser createFromParcel(Parcel source) {
            return new LaunchSkipParser(source);
        }

        @Override
        public LaunchSkipParser[] newArray(int size) {
            return new LaunchSkipParser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is a contract shared with readFromParcel and the Parcel constructor.
        // Adding, removing or reordering a field needs the same change in all three, or later
        // fields will be read into the wrong members.
        dest.writeString(this.pathType);
        dest.writeString(this.meetingNum);
        dest.writeString(this.meetingPassword);
        dest.writeString(this.meetingTk);
        dest.writeString(this.name);
        dest.writeString(this.server);
        dest.writeString(this.proxy);
        dest.writeString(this.media);
        dest.writeString(this.camera);
        dest.writeString(this.mic);
        dest.writeString(this.username);
        dest.writeString(this.event);
        dest.writeString(this.action);
        dest.writeString(this.meetingCredential);
        dest.writeString(this.isNeedLogin);
        dest.writeString(this.authCode);
        dest.writeString(this.isSkipPreview);
        // Written as byte 1 or 0, because the reads turn any non-zero byte back into true.
        dest.writeByte(canJoinMeeting ? (byte) 1 : (byte) 0);
        // The nested Parcelables are read back with their own class loaders, in this same order.
        dest.writeParcelable(this.mSchemeAuthInfo, flags);
        dest.writeParcelable(this.mSchemeBizCode, flags);
    }

    /**
     * 从Parcel中重新读取数据
     */
    public void readFromParcel(Parcel source) {
        // Fills an existing instance using the same order as the Parcel constructor below. The two
        // copies must be kept identical.
        this.pathType = source.readString();
        this.meetingNum = source.readString();
        this.meetingPassword = source.readString();
        this.meetingTk = source.readString();
        this.name = source.readString();
        this.server = source.readString();
        this.proxy = source.readString();
        this.media = source.readString();
        this.camera = source.readString();
        this.mic = source.readString();
        this.username = source.readString();
        this.event = source.readString();
        this.action = source.readString();
        this.meetingCredential = source.readString();
        this.isNeedLogin = source.readString();
        this.authCode = source.readString();
        this.isSkipPreview = source.readString();
        this.canJoinMeeting = source.readByte() != 0;
        this.mSchemeAuthInfo = source.readParcelable(LoginAuthInfoModel.class.getClassLoader());
        this.mSchemeBizCode = source.readParcelable(BizCodeModel.class.getClassLoader());
    }

    /**
     * Used by CREATOR. It mirrors readFromParcel field for field.
     */
    protected LaunchSkipParser(Parcel in) {
        this.pathType = in.readString();
        this.meetingNum = in.readString();
        this.meetingPassword = in.readString();
        this.meetingTk = in.readString();
        this.name = in.readString();
        this.server = in.readString();
        this.proxy = in.readString();
        this.media = in.readString();
        this.camera = in.readString();
        this.mic = in.readString();
        this.username = in.readString();
        this.event = in.readString();
        this.action = in.readString();
        this.meetingCredential = in.readString();
        this.isNeedLogin = in.readString();
        this.authCode = in.readString();
        this.isSkipPreview = in.readString();
        this.canJoinMeeting = in.readByte() != 0;
        this.mSchemeAuthInfo = in.readParcelable(LoginAuthInfoModel.class.getClassLoader());
        this.mSchemeBizCode = in.readParcelable(BizCodeModel.class.getClassLoader());
    }

    /**
     * A masked field shows null when it is null and *** otherwise, so an empty string such as a
     * missing tk also prints as ***. The nested models use their own toString.
     */
    @Override
    public String toString() {
        // 密码、令牌等敏感字段不输出明文
        return "LaunchSkipParser{" +
                "pathType='" + pathType + '\'' +
                ", meetingNum='" + meetingNum + '\'' +
                ", meetingPassword='" + (meetingPassword == null ? null : "***") + '\'' +
                ", meetingTk='" + (meetingTk == null ? null : "***") + '\'' +
                ", name='" + name + '\'' +
                ", server='" + server + '\'' +
                ", proxy='" + proxy + '\'' +
                ", media='" + media + '\'' +
                ", camera='" + camera + '\'' +
                ", mic='" + mic + '\'' +
                ", username='" + username + '\'' +
                ", event='" + event + '\'' +
                ", action='" + action + '\'' +
                ", meetingCredential='" + (meetingCredential == null ? null : "***") + '\'' +
                ", isNeedLogin='" + isNeedLogin + '\'' +
                ", authCode='" + (authCode == null ? null : "***") + '\'' +
                ", isSkipPreview='" + isSkipPreview + '\'' +
                ", canJoinMeeting=" + canJoinMeeting +
                ", mSchemeAuthInfo=" + mSchemeAuthInfo +
                ", mSchemeBizCode=" + mSchemeBizCode +
                '}';
    }


}
