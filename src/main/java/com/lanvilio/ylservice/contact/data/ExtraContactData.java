/*
 * Parcelable contact record holding a name, email, parent group name, an ordered map of numbers
 * and a call-log number, plus the id, pinyin and letter fields of LetterableModel. A Parcel
 * carries no field names, so the Parcel constructor and writeToParcel must read and write fields
 * in exactly the same order. CREATOR uses that constructor to rebuild instances on the receiving
 * side.
 */
package com.lanvilio.ylservice.contact.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvilio.ylservice.model.LetterableModel;

import java.util.LinkedHashMap;

public class ExtraContactData extends LetterableModel implements Parcelable {

    private String mName;
    private String mEmail;
    private String mParGroupName;
    /**
     * LinkedHashMap keeps insertion order, so iterating the numbers yields them in the order they
     * were put.
     */
    private LinkedHashMap<String, String> mListNumber;
    private String mCalllogNumber;//通话记录
    public final static String EXTRA_CONTACT_NUMBER_MOBILE = "CONTACT_NUMBER_MOBILE"; //手机号码
    public final static String EXTRA_CONTACT_NUMBER_OFFICE = "CONTACT_NUMBER_OFFICE"; //办公电话


    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public String getParGroupName() {
        return mParGroupName;
    }

    public void setParGroupName(String parGroupName) {
        this.mParGroupName = parGroupName;
    }

    public LinkedHashMap<String, String> getListNumber() {
        return mListNumber;
    }

    public void setListNumber(LinkedHashMap<String, String> listNumber) {
        this.mListNumber = listNumber;
    }

    public String getCalllogNumber() {
        return mCalllogNumber;
    }

    public void setCalllogNumber(String calllogNumber) {
        this.mCalllogNumber = calllogNumber;
    }

    /**
     * Each instance counts as one selected item.
     */
    @Override
    public int getSelectCount() {
        return 1;
    }

    public ExtraContactData() {
    }

    /**
     * Searches the map's values, not its keys, by a linear scan. A null map or no exact match
     * gives false.
     */
    public boolean containNumber(String number) {
        if (mListNumber != null && mListNumber.containsValue(number)) {
            return true;
        }
        return false;
    }

    protected ExtraContactData(Parcel in) {
        mId = in.readString();
        mPinyin = in.readString();
        mName = in.readString();
        mEmail = in.readString();
        mParGroupName = in.readString();
        // readSerializable returns Object, so this is an unchecked cast. A map written as null
        // comes back null.
        mListNumber = (LinkedHashMap<String, String>) in.readSerializable();
        mCalllogNumber = in.readString();
        mIsChinese = in.readByte() != 0;
        mFirstLetters = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mPinyin);
        dest.writeString(mName);
        dest.writeString(mEmail);
        dest.writeString(mParGroupName);
        // Written with Java serialization rather than as strings, so the map must hold only
        // serializable keys and values, which String satisfies.
        dest.writeSerializable(mListNumber);
        dest.writeString(mCalllogNumber);
        // The boolean goes out as byte 1 or 0 and is read back as "!= 0" in the Parcel
        // constructor.
        dest.writeByte((byte) (mIsChinese ? 1 : 0));
        dest.writeString(mFirstLetters);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ExtraContactData> CREATOR = new Parcelable.Creator<ExtraContactData>() {
        @Override
        public ExtraContactData createFromParcel(Parcel in) {
            return new ExtraContactData(in);
        }

        @Override
        public ExtraContactData[] newArray(int size) {
            return new ExtraContactData[size];
        }
    };
}
