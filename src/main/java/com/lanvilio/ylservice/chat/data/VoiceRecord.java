/*
 * Has no fields, so its parcel form is empty: writeToParcel writes nothing and the Parcel
 * constructor reads nothing. That keeps the two in step, and any field added later must be written
 * and read in the same order in both.
 */
package com.lanvilio.ylservice.chat.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The voice part of a chat record, carried with the record across processes.
 */
public class VoiceRecord implements Parcelable {

    public VoiceRecord() {
    }

    protected VoiceRecord(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Android looks this field up by name to rebuild the object, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Creator<VoiceRecord> CREATOR = new Creator<VoiceRecord>() {
        @Override
        public VoiceRecord createFromParcel(Parcel source) {
            return new VoiceRecord(source);
        }

        @Override
        public VoiceRecord[] newArray(int size) {
            return new VoiceRecord[size];
        }
    };
}
