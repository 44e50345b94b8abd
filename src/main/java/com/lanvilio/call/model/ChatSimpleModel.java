/*
 * Carries one chat entry as a value that Android can pass between components through a Parcel: the
 * sender name, the message text, the sender id and a private flag. The Parcel constructor reads
 * the fields in the same order that writeToParcel writes them, so the two methods must be changed
 * together.
 */
package com.lanvilio.call.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatSimpleModel implements Parcelable {
    private String mSender;
    private String mMessage;
    private int mSenderId;
    private boolean mIsPrivate;

    public ChatSimpleModel(String sender, String message, int senderId, boolean isPrivate) {
        this.mSender = sender;
        this.mMessage = message;
        this.mSenderId = senderId;
        this.mIsPrivate = isPrivate;
    }

    protected ChatSimpleModel(Parcel in) {
        mSender = in.readString();
        mMessage = in.readString();
        mSenderId = in.readInt();
        // The flag is stored as one byte: private is written as 1 and non-private as 0. Any
        // non-zero byte reads back as true.
        mIsPrivate = in.readByte() != 0;
    }

    public static final Creator<ChatSimpleModel> CREATOR = new Creator<ChatSimpleModel>() {
        @Override
        public ChatSimpleModel createFromParcel(Parcel in) {
            return new ChatSimpleModel(in);
        }

        @Override
        public ChatSimpleModel[] newArray(int size) {
            return new ChatSimpleModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSender);
        dest.writeString(mMessage);
        dest.writeInt(mSenderId);
        dest.writeByte((byte) (mIsPrivate ? 1 : 0));
    }

    public String getSender() {
        return mSender;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getSenderId() {
        return mSenderId;
    }

    public boolean getIsPrivate() {
        return mIsPrivate;
    }

}
