/*
 * Holds the principle, credential and algorithm that a scheme or WeChat sign-in replays. It is
 * Parcelable, so it can travel between Android components through an Intent or Binder.
 * writeToParcel and the Parcel constructor must handle the three strings in the same order,
 * because a Parcel is read back in the order it was written.
 */
package com.lanvilio.ylservice.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a sign-in by scheme or WeChat replays: the principle, the credential and the algorithm the
 * credential was made with.
 */
public class LoginAuthInfoModel implements Parcelable {
    /**
     * Either field may be null. Parcel.writeString and readString carry null through the round
     * trip.
     */
    private String mPrinciple;
    private String mCredential;
    private String mAlgorithm;

    public LoginAuthInfoModel() {
    }

    /**
     * Reads back principle, credential and algorithm in the order writeToParcel wrote them.
     * Swapping two of these lines would put each value into the wrong field.
     */
    protected LoginAuthInfoModel(Parcel in) {
        mPrinciple = in.readString();
        mCredential = in.readString();
        mAlgorithm = in.readString();
    }

    public String getPrinciple() {
        return mPrinciple;
    }

    public void setPrinciple(String principle) {
        mPrinciple = principle;
    }

    public String getCredential() {
        return mCredential;
    }

    public void setCredential(String credential) {
        mCredential = credential;
    }

    public String getAlgorithm() {
        return mAlgorithm;
    }

    public void setAlgorithm(String algorithm) {
        mAlgorithm = algorithm;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the constructor above. Add any new field at the
        // same position in both places.
        dest.writeString(mPrinciple);
        dest.writeString(mCredential);
        dest.writeString(mAlgorithm);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object carries no file descriptors, only strings.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     * Removing or renaming it breaks unparcelling.
     */
    public static final Creator<LoginAuthInfoModel> CREATOR = new Creator<LoginAuthInfoModel>() {
        @Override
        public LoginAuthInfoModel createFromParcel(Parcel in) {
            return new LoginAuthInfoModel(in);
        }

        @Override
        public LoginAuthInfoModel[] newArray(int size) {
            // Used by Parcel for typed arrays. The slots start out null.
            return new LoginAuthInfoModel[size];
        }
    };

    @Override
    public String toString() {
        return "LoginAuthInfoModel{principle=" + mPrinciple + ", credential=" + mCredential + ", algorithm=" + mAlgorithm + "}";
    }
}
