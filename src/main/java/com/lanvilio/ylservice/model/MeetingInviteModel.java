/*
 * An invitation held as seven strings and passed between components as a Parcelable. The parcel
 * carries them in a fixed order: invite name, title, meeting number, location, credential, query
 * and transaction id. The parcel constructor reads that same order, so a field added or moved on
 * one side must be matched on the other.
 */
package com.lanvilio.ylservice.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An invitation to a meeting: who invites, the meeting (number, title, location, credential and
 * query) and the transaction id that accepting or rejecting it refers to.
 */
public class MeetingInviteModel implements IModel, Parcelable {
    private String mInviteName;
    private String mTitle;
    private String mMeetingNumber;
    private String mLocation;
    private String mCredential;
    private String mCredentialQuery;
    /**
     * Identifies this invitation when it is accepted or rejected; the class stores it as given and
     * does not check it.
     */
    private String mInviteTransId;

    /**
     * All seven fields start null when built this way.
     */
    public MeetingInviteModel() {
    }

    /**
     * Mirror of writeToParcel; each readString must line up with the matching writeString, or
     * values land in the wrong fields.
     */
    protected MeetingInviteModel(Parcel in) {
        mInviteName = in.readString();
        mTitle = in.readString();
        mMeetingNumber = in.readString();
        mLocation = in.readString();
        mCredential = in.readString();
        mCredentialQuery = in.readString();
        mInviteTransId = in.readString();
    }

    public String getInviteName() {
        return mInviteName;
    }

    public void setInviteName(String inviteName) {
        mInviteName = inviteName;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getMeetingNumber() {
        return mMeetingNumber;
    }

    public void setMeetingNumber(String meetingNumber) {
        mMeetingNumber = meetingNumber;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    public String getCredential() {
        return mCredential;
    }

    public void setCredential(String credential) {
        mCredential = credential;
    }

    public String getCredentialQuery() {
        return mCredentialQuery;
    }

    public void setCredentialQuery(String credentialQuery) {
        mCredentialQuery = credentialQuery;
    }

    public String getInviteTransId() {
        return mInviteTransId;
    }

    public void setInviteTransId(String inviteTransId) {
        mInviteTransId = inviteTransId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mInviteName);
        dest.writeString(mTitle);
        dest.writeString(mMeetingNumber);
        dest.writeString(mLocation);
        dest.writeString(mCredential);
        dest.writeString(mCredentialQuery);
        dest.writeString(mInviteTransId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MeetingInviteModel> CREATOR = new Creator<MeetingInviteModel>() {
        @Override
        public MeetingInviteModel createFromParcel(Parcel in) {
            // Rebuilds through the protected parcel constructor, so it shares that read order.
            return new MeetingInviteModel(in);
        }

        @Override
        public MeetingInviteModel[] newArray(int size) {
            return new MeetingInviteModel[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out the credential and the query; name, title, number, location and transaction
        // id are printed.
        return "MeetingInviteModel{inviteName=" + mInviteName + ", title=" + mTitle + ", meetingNumber="
                + mMeetingNumber + ", location=" + mLocation + ", inviteTransId=" + mInviteTransId + "}";
    }
}
