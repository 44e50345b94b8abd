/*
 * A result code of a service call with its message, built through create() and carried across
 * processes as a Parcelable whose parcel holds the code first, then the message.
 */
package com.lanvilio.ylservice.model;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * The result code of a service call with its message. 900200 is the success code of the core.
 */
public class BizCodeModel implements IModel, Parcelable {
    private int mBizCode;
    private String mMsg;

    public static final Creator<BizCodeModel> CREATOR = new Creator<BizCodeModel>() {
        @Override
        public BizCodeModel createFromParcel(Parcel in) {
            // Reads the code and then the message, the order writeToParcel writes them in;
            // swapping either side would misread the parcel.
            return create(in.readInt(), in.readString());
        }

        @Override
        public BizCodeModel[] newArray(int size) {
            return new BizCodeModel[size];
        }
    };

    public static BizCodeModel create(int bizCode) {
        // The message defaults to an empty string rather than null, so getMsg() gives "" for a
        // model made this way.
        return create(bizCode, "");
    }

    public static BizCodeModel create(int bizCode, String msg) {
        BizCodeModel model = new BizCodeModel();
        model.setBizCode(bizCode);
        model.setMsg(msg);
        return model;
    }

    public int getBizCode() {
        return mBizCode;
    }

    public void setBizCode(int bizCode) {
        mBizCode = bizCode;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mBizCode);
        dest.writeString(mMsg);
    }

    @Override
    public String toString() {
        return "BizCodeModel{bizCode=" + mBizCode + ", msg=" + mMsg + "}";
    }
}
