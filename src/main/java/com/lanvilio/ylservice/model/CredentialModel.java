/*
 * Holds the four strings needed to join a meeting and carries them between components as a
 * Parcelable; the parcel holds meeting number, location, credential and query in that order, and
 * the reading constructor must keep it.
 */
package com.lanvilio.ylservice.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a meeting is joined with: its number, the location (region) it is held in, the credential
 * the server issued for it and the query string it came from.
 */
public class CredentialModel implements IModel, Parcelable {
    private String mMeetingNumber;
    private String mLocation;
    /**
     * Issued by the server and stored as given; this class does not check or parse it.
     */
    private String mCredential;
    private String mCredentialQuery;

    /**
     * For callers that fill the fields through setters; all four start null.
     */
    public CredentialModel() {
    }

    /**
     * Reads the four strings in the order writeToParcel wrote them; a new field must be added at
     * the same place on both sides.
     */
    protected CredentialModel(Parcel in) {
        mMeetingNumber = in.readString();
        mLocation = in.readString();
        mCredential = in.readString();
        mCredentialQuery = in.readString();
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMeetingNumber);
        dest.writeString(mLocation);
        dest.writeString(mCredential);
        dest.writeString(mCredentialQuery);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CredentialModel> CREATOR = new Creator<CredentialModel>() {
        @Override
        public CredentialModel createFromParcel(Parcel in) {
            // Rebuilds through the protected parcel constructor, so it shares that read order.
            return new CredentialModel(in);
        }

        @Override
        public CredentialModel[] newArray(int size) {
            return new CredentialModel[size];
        }
    };

    @Override
    public String toString() {
        // Prints number, location and query but not the credential itself.
        return "CredentialModel{meetingNumber=" + mMeetingNumber + ", location=" + mLocation
                + ", credentialQuery=" + mCredentialQuery + "}";
    }
}
