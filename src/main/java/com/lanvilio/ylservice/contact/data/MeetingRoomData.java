/*
 * Parcelable meeting-room entry holding a type code, name, number and number type, number URI,
 * address, mode, party counts and a visibility flag. It implements IHasMatched: getMatchId returns
 * the LetterableModel id, getContentText returns the name, and the match field and match text list
 * are stored for search code. The Parcel constructor and writeToParcel keep the same field order,
 * and they leave out mNumberUri and the LetterableModel first-letters field, which come back null
 * after a round trip.
 */
package com.lanvilio.ylservice.contact.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvilio.ylservice.model.LetterableModel;

import java.util.ArrayList;
import java.util.List;

public class MeetingRoomData extends LetterableModel implements Parcelable, IHasMatched {
    private String mNumberUri;

    public String getNumberUri() {
        return mNumberUri;
    }

    public void setNumberUri(String numberUri) {
        this.mNumberUri = numberUri;
    }

    private int mType;

    /**
     * The type codes run consecutively from 0x64 to 0x6A. mType starts at 0, which matches none of
     * them until setType is called.
     */
    public final static int TYPE_UNKNOW = 0x64;
    public final static int TYPE_MEETING_DEVICE = 0x65;
    public final static int TYPE_MEETING_VMR = 0x66;
    public final static int TYPE_EXTERNAL_DEVICE = 0x67;
    public final static int TYPE_MEETING_CATEGORY = 0x68;
    public final static int TYPE_MEETING_NORMAL = 0x69;
    public final static int TYPE_MEETING_VIDEO = 0x6A;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    private String mName;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    private String mNumber;

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        this.mNumber = number;
    }

    private String mNumberType;

    public String getNumberType() {
        return mNumberType;
    }

    public void setNumberType(String numberType) {
        this.mNumberType = numberType;
    }

    private String mAddress;

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    private int mMeetingMode;

    public int getMeetingMode() {
        return mMeetingMode;
    }

    public void setMeetingMode(int meetingMode) {
        this.mMeetingMode = meetingMode;
    }

    /**
     * Max and current party counts are independent ints; no code here keeps the current count at
     * or below the maximum.
     */
    private int mMaxParty;

    public int getMaxParty() {
        return mMaxParty;
    }

    public void setMaxParty(int maxParty) {
        this.mMaxParty = maxParty;
    }

    private int mCurrentParty;

    public int getCurrentParty() {
        return mCurrentParty;
    }

    public void setCurrentParty(int currentParty) {
        this.mCurrentParty = currentParty;
    }

    private String mMatchField;
    /**
     * Null until set. writeToParcel turns null into an empty list, so a round trip turns a null
     * list into an empty one.
     */
    private List<String> mMatchTextList;

    @Override
    public String getMatchField() {
        return mMatchField;
    }

    @Override
    public void setMatchField(String field) {
        this.mMatchField = field;
    }

    @Override
    public List<String> getMatchTextList() {
        return mMatchTextList;
    }

    @Override
    public void setMatchTextList(List<String> matchTextList) {
        this.mMatchTextList = matchTextList;
    }

    /**
     * The match id comes from the LetterableModel id, not from the room number.
     */
    @Override
    public String getMatchId() {
        return mId;
    }

    @Override
    public String getContentText() {
        return mName;
    }

    /**
     * Defaults to false, so a new room is not visible until setVisible(true) is called.
     */
    private boolean mVisible = false;

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        this.mVisible = visible;
    }


    public MeetingRoomData() {

    }

    protected MeetingRoomData(Parcel in) {
        mId = in.readString();
        mIsChinese = in.readByte() != 0;
        mPinyin = in.readString();
        mType = in.readInt();
        mName = in.readString();
        mNumber = in.readString();
        mAddress = in.readString();
        mMeetingMode = in.readInt();
        mMaxParty = in.readInt();
        mCurrentParty = in.readInt();
        mNumberType = in.readString();
        mMatchField = in.readString();
        // readStringList fills an existing list, so the list must be created before the call.
        mMatchTextList = new ArrayList<>();
        in.readStringList(mMatchTextList);
        mVisible = in.readByte() != 0;
    }

    public static final Creator<MeetingRoomData> CREATOR = new Creator<MeetingRoomData>() {
        @Override
        public MeetingRoomData createFromParcel(Parcel in) {
            return new MeetingRoomData(in);
        }

        @Override
        public MeetingRoomData[] newArray(int size) {
            return new MeetingRoomData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field. Inserting or reordering
        // one write without the matching read misreads every field that follows.
        dest.writeString(mId);
        dest.writeByte((byte) (mIsChinese ? 1 : 0));
        dest.writeString(mPinyin);
        dest.writeInt(mType);
        dest.writeString(mName);
        dest.writeString(mNumber);
        dest.writeString(mAddress);
        dest.writeInt(mMeetingMode);
        dest.writeInt(mMaxParty);
        dest.writeInt(mCurrentParty);
        dest.writeString(mNumberType);
        dest.writeString(mMatchField);
        // Writing an empty list for null gives the reader a well-formed list entry in every case.
        if (mMatchTextList != null) {
            dest.writeStringList(mMatchTextList);
        } else {
            dest.writeStringList(new ArrayList<String>());
        }
        dest.writeByte((byte) (mVisible ? 1 : 0));
    }
}
