/*
 * Holds one custom user field: a title, an English title, its content, an id, a description, and
 * three flags for editable, profile display and vCard display. It carries no logic beyond getters
 * and setters, and it can be written to an Android Parcel and rebuilt from one.
 */
package com.lanvilio.ylservice.contact.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvilio.ylservice.model.IModel;

public class UserCustomField implements IModel, Parcelable {
    private String mTitle;
    private String mTitleEn;
    private String mContent;
    private boolean mEditable;
    private String mId;
    private String mDesc;
    private boolean mShowInProfile;
    private boolean mShowInVCard;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getTitleEn() {
        return mTitleEn;
    }

    public void setTitleEn(String titleEn) {
        this.mTitleEn = titleEn;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public boolean isEditable() {
        return mEditable;
    }

    public void setEditable(boolean editable) {
        this.mEditable = editable;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public boolean isShowInProfile() {
        return mShowInProfile;
    }

    public void setShowInProfile(boolean showInProfile) {
        this.mShowInProfile = showInProfile;
    }

    public boolean isShowInVCard() {
        return mShowInVCard;
    }

    public void setShowInVCard(boolean showInVCard) {
        this.mShowInVCard = showInVCard;
    }

    /**
     * Leaves every string null and every flag false until set.
     */
    public UserCustomField() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one, so
     * adding a field means adding it at the same place in both methods. Each boolean takes one
     * byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTitle);
        dest.writeString(this.mTitleEn);
        dest.writeString(this.mContent);
        dest.writeByte(this.mEditable ? (byte) 1 : (byte) 0);
        dest.writeString(this.mId);
        dest.writeString(this.mDesc);
        dest.writeByte(this.mShowInProfile ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mShowInVCard ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same order as writeToParcel. Any byte other than 0 reads as true, so a written
     * 1 comes back as true and a 0 as false.
     */
    protected UserCustomField(Parcel in) {
        this.mTitle = in.readString();
        this.mTitleEn = in.readString();
        this.mContent = in.readString();
        this.mEditable = in.readByte() != 0;
        this.mId = in.readString();
        this.mDesc = in.readString();
        this.mShowInProfile = in.readByte() != 0;
        this.mShowInVCard = in.readByte() != 0;
    }

    /**
     * Lets Parcel and typed-list helpers rebuild instances through the protected constructor and
     * create arrays of the right element type.
     */
    public static final Creator<UserCustomField> CREATOR = new Creator<UserCustomField>() {
        @Override
        public UserCustomField createFromParcel(Parcel source) {
            return new UserCustomField(source);
        }

        @Override
        public UserCustomField[] newArray(int size) {
            return new UserCustomField[size];
        }
    };
}
