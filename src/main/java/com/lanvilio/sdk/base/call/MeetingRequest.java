/*
 * Bundles the meeting options and the user's display name into one object and serialises them
 * field by field into a Parcel in a fixed order. The two parts are mutable holders that the
 * getters hand out directly, so callers fill in a request by editing them in place.
 */
package com.lanvilio.sdk.base.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a caller passes to start or join a meeting: the meeting options and the user's display
 * name. Goes through Intents (Parcelable) and through JSON ({@code joinTelecomMeeting}).
 */
public class MeetingRequest implements Parcelable {

    /**
     * All fields are public and mutable; getMeetingOptions returns this same instance, not a copy.
     */
    public static class MeetingOptions {
        public String server;
        public String meetingId;
        public String password;
        public boolean openCamera;
        public boolean openMic;
        public boolean enableAutoHideControlBar;
        public boolean skipPreview;

        @Override
        public String toString() {
            // The password is not included in this string, so it does not appear when the request
            // is logged.
            return "MeetingOptions{server=" + server + ", meetingId=" + meetingId + ", openCamera=" + openCamera
                    + ", openMic=" + openMic + ", enableAutoHideControlBar=" + enableAutoHideControlBar
                    + ", skipPreview=" + skipPreview + "}";
        }
    }

    public static class UserInfo {
        public String nickName;

        @Override
        public String toString() {
            return "UserInfo{nickName=" + nickName + "}";
        }
    }

    /**
     * Both parts are created along with the request and have no setters, so the getters never
     * return null, whether the request was built here or read from a parcel.
     */
    private MeetingOptions meetingOptions = new MeetingOptions();
    private UserInfo userInfo = new UserInfo();

    public MeetingRequest() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: three strings, four flag
     * bytes, then the nickname. Any change on one side must be mirrored on the other, or later
     * fields are read from the wrong bytes.
     */
    protected MeetingRequest(Parcel in) {
        meetingOptions.server = in.readString();
        meetingOptions.meetingId = in.readString();
        meetingOptions.password = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        meetingOptions.openCamera = in.readByte() != 0;
        meetingOptions.openMic = in.readByte() != 0;
        meetingOptions.enableAutoHideControlBar = in.readByte() != 0;
        meetingOptions.skipPreview = in.readByte() != 0;
        userInfo.nickName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(meetingOptions.server);
        dest.writeString(meetingOptions.meetingId);
        dest.writeString(meetingOptions.password);
        // Each boolean is written as one byte; for example, openCamera true becomes 1 and false
        // becomes 0.
        dest.writeByte((byte) (meetingOptions.openCamera ? 1 : 0));
        dest.writeByte((byte) (meetingOptions.openMic ? 1 : 0));
        dest.writeByte((byte) (meetingOptions.enableAutoHideControlBar ? 1 : 0));
        dest.writeByte((byte) (meetingOptions.skipPreview ? 1 : 0));
        dest.writeString(userInfo.nickName);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so there are no special contents to
        // report.
        return 0;
    }

    /**
     * Parcelable needs this to rebuild a request from an Intent's parcel, through the parcel
     * constructor.
     */
    public static final Creator<MeetingRequest> CREATOR = new Creator<MeetingRequest>() {
        @Override
        public MeetingRequest createFromParcel(Parcel in) {
            return new MeetingRequest(in);
        }

        @Override
        public MeetingRequest[] newArray(int size) {
            return new MeetingRequest[size];
        }
    };

    public MeetingOptions getMeetingOptions() {
        return meetingOptions;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public String toString() {
        return "MeetingRequest{" + meetingOptions + ", " + userInfo + "}";
    }
}
