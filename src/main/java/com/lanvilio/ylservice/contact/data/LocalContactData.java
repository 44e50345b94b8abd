/*
 * Local contact record holding a name, several numbers, a numeric contact id, a call-log number,
 * an email and an unknown flag. It can be sent in a Parcel and can act as an avatar source through
 * IHasHead. writeToParcel and the Parcel constructor must keep the same field order, which differs
 * from ExtraContactData's. For the head interface, the contact id serves as both head id and
 * avatar id, no head path is stored, and every instance reports online and not female.
 */
package com.lanvilio.ylservice.contact.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvilio.ylservice.model.LetterableModel;

import java.util.ArrayList;
import java.util.List;

public class LocalContactData extends LetterableModel implements Parcelable, IHasHead {
    private String mName;
    /**
     * Starts as an empty list, and setNumberList ignores null, so this list is non-null after
     * construction or any setter call.
     */
    private List<String> mNumberList = new ArrayList<>();
    private long mContactId;
    private String mCallLogNumber;
    private boolean mIsUnKnow = false;
    public static final String KEY_UNKNOW_LOCAL_CONTACT_ID = "KEY_UNKNOW_LOCAL_CONTACT_ID";

    private String mEmail;
    public static final int UNKNOW_CONTACT_TYPE_NUMBER = 0; //未知号码为号码
    public static final int UNKNOW_CONTACT_TYPE_EMAIL = 1; //未知号码为邮箱

    public boolean isUnKnow() {
        return mIsUnKnow;
    }

    public void setIsUnKnow(boolean mIsUnKnow) {
        this.mIsUnKnow = mIsUnKnow;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public List<String> getNumberList() {
        return mNumberList;
    }

    /**
     * A null argument is ignored and the previous list is kept. A non-null list is stored by
     * reference, so later changes the caller makes to it show up here.
     */
    public void setNumberList(List<String> numberList) {
        if (numberList != null) {
            mNumberList = numberList;
        }
    }

    public String getCalllogNumber() {
        return mCallLogNumber;
    }

    /**
     * Uses List.contains, which matches strings exactly. For example, "123 456" does not match
     * "123456".
     */
    public boolean containeNumber(String number) {
        if (mNumberList != null && mNumberList.contains(number)) {
            return true;
        }
        return false;
    }

    public void setCalllogNumber(String calllogNumber) {
        this.mCallLogNumber = calllogNumber;
    }

    public long getContactId() {
        return mContactId;
    }

    public void setContactId(long contactId) {
        this.mContactId = contactId;
    }


    public LocalContactData() {

    }

    /**
     * Reads back in the order of writeToParcel: name, numbers, contact id, isChinese, call-log
     * number, unknown flag, id, email, first letters, pinyin.
     */
    protected LocalContactData(Parcel in) {
        mName = in.readString();
        mNumberList = in.createStringArrayList();
        mContactId = in.readLong();
        mIsChinese = in.readByte() != 0;
        mCallLogNumber = in.readString();
        mIsUnKnow = in.readByte() != 0;
        mId = in.readString();
        mEmail = in.readString();
        mFirstLetters = in.readString();
        mPinyin = in.readString();
    }



    public static final Creator<LocalContactData> CREATOR = new Creator<LocalContactData>() {
        @Override
        public LocalContactData createFromParcel(Parcel in) {
            return new LocalContactData(in);
        }

        @Override
        public LocalContactData[] newArray(int size) {
            return new LocalContactData[size];
        }
    };


    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        // The list is non-null here, so createStringArrayList on the reading side rebuilds a list
        // rather than null.
        dest.writeStringList(mNumberList);
        dest.writeLong(mContactId);
        dest.writeByte((byte) (mIsChinese ? 1 : 0));
        dest.writeString(mCallLogNumber);
        dest.writeByte((byte) (mIsUnKnow ? 1 : 0));
        dest.writeString(this.mId);
        dest.writeString(mEmail);
        dest.writeString(mFirstLetters);
        dest.writeString(mPinyin);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public String getHeadId() {
        // A contact id of 0 that was never set gives "0". getHeadAvatarId returns the same string.
        return String.valueOf(mContactId);
    }

    @Override
    public String getHeadAvatarId() {
        return String.valueOf(mContactId);
    }

    /**
     * The path is discarded, so getHeadPath always returns null whatever was passed in.
     */
    @Override
    public void setHeadPath(String path) {
    }

    @Override
    public String getHeadPath() {
        return null;
    }

    @Override
    public String getUserName() {
        return mName;
    }

    /**
     * Fixed values, not stored state: every local contact reports online, and isFemale below
     * reports false.
     */
    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public boolean isFemale() {
        return false;
    }
}
