/*
 * A list of invitees and how they are addressed, carried between screens as a Parcelable that
 * writes the list first and then the invite type's ordinal.
 */
package com.lanvilio.ylservice.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingInviteType;

import java.util.ArrayList;
import java.util.List;

/**
 * Whom to invite to a meeting: the contacts (subject ids or addresses) and how they are
 * addressed. Passed between screens in intents.
 */
public class InviteInfoModel implements IModel, Parcelable {
    /**
     * Keeps contacts in the order added and allows duplicates; the field is final, so only its
     * content changes.
     */
    private final ArrayList<String> mContacts = new ArrayList<>();
    /**
     * Unless set, invitees are addressed as subject ids.
     */
    private MeetingInviteType mInviteType = MeetingInviteType.SUBJECTID;

    public InviteInfoModel() {
    }

    protected InviteInfoModel(Parcel in) {
        in.readStringList(mContacts);
        // The type travels as its ordinal, so both sides need MeetingInviteType with the same
        // order of constants; e.g. ordinal 0 maps back to the first constant.
        mInviteType = MeetingInviteType.values()[in.readInt()];
    }

    public List<String> getContacts() {
        // Returns the live list, so changes made through it reach this model.
        return mContacts;
    }

    public void addContact(String contact) {
        mContacts.add(contact);
    }

    public MeetingInviteType getInviteType() {
        return mInviteType;
    }

    public void setInviteType(MeetingInviteType inviteType) {
        mInviteType = inviteType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(mContacts);
        dest.writeInt(mInviteType.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InviteInfoModel> CREATOR = new Creator<InviteInfoModel>() {
        @Override
        public InviteInfoModel createFromParcel(Parcel in) {
            return new InviteInfoModel(in);
        }

        @Override
        public InviteInfoModel[] newArray(int size) {
            return new InviteInfoModel[size];
        }
    };

    @Override
    public String toString() {
        return "InviteInfoModel{" + mInviteType + " " + mContacts + "}";
    }
}
