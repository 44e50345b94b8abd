/*
 * Extends user data for a service number with two receptionist id lists, a receptionist flag and a
 * ring group number. Its extra fields are parcelled after everything UserData writes and are read
 * back in the same order. A null list writes a null marker and comes back null. getRingGroupNum
 * falls back to the user's telephone when no ring group number is set, so callers always get a
 * number to dial when either one is present.
 */
package com.lanvilio.ylservice.chat.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanvilio.ylservice.contact.data.UserData;

import java.util.ArrayList;

public class ServiceNumberData extends UserData {

    private ArrayList<String> mReceptionistsInService;
    private ArrayList<String> mReceptionists;
    private boolean isReceptionists;
    private String mRingGroupNum;

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<String> getReceptionistsInService() {
        return mReceptionistsInService;
    }

    public ArrayList<String> getReceptionists() {
        return mReceptionists;
    }

    public void setReceptionists(ArrayList<String> receptionists) {
        mReceptionists = receptionists;
    }

    public boolean isReceptionists() {
        return isReceptionists;
    }

    public void setIsReceptionists(boolean Receptionists) {
        isReceptionists = Receptionists;
    }

    public String getRingGroupNum() {
        // TextUtils.isEmpty treats both null and "" as unset, so an empty ring group number also
        // falls back to the telephone.
        if (TextUtils.isEmpty(mRingGroupNum)){
            return getTelephone();
        }
        return mRingGroupNum;
    }

    public void setRingGroupNum(String ringGroupNum) {
        mRingGroupNum = ringGroupNum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields must come first, because the Parcel constructor calls super(in)
        // before reading the four fields below.
        super.writeToParcel(dest, flags);
        dest.writeStringList(this.mReceptionistsInService);
        dest.writeStringList(this.mReceptionists);
        dest.writeByte(this.isReceptionists ? (byte) 1 : (byte) 0);
        dest.writeString(this.mRingGroupNum);
    }

    public ServiceNumberData() {
    }

    protected ServiceNumberData(Parcel in) {
        super(in);
        this.mReceptionistsInService = in.createStringArrayList();
        this.mReceptionists = in.createStringArrayList();
        this.isReceptionists = in.readByte() != 0;
        this.mRingGroupNum = in.readString();
    }
    public static final Parcelable.Creator<ServiceNumberData> CREATOR = new Parcelable.Creator<ServiceNumberData>() {
        @Override
        public ServiceNumberData createFromParcel(Parcel source) {
            return new ServiceNumberData(source);
        }

        @Override
        public ServiceNumberData[] newArray(int size) {
            return new ServiceNumberData[size];
        }
    };
}
