/*
 * Describes a group entry in the contact list, such as the organisation, favourites or my-device
 * entries, with a name, an image resource, a type code and a total count. It is Parcelable so that
 * it can cross Android component boundaries. writeToParcel and the protected Parcel constructor
 * must handle the four fields in the same order, or values land in the wrong fields.
 */
package com.lanvilio.ylservice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactGroup extends SelectableModel implements Parcelable {

    /**
     * Type codes. TYPE_MAX equals the number of codes and is one past the last valid type, and
     * setType does not check the range.
     */
    public static final int TYPE_ORG_CONTACT = 0;
    public static final int TYPE_FAVORITE_CONTACT = 1;
    public static final int TYPE_EXPERIENCE_AND_CUSTOMER_CONTACT = 2;
    public static final int TYPE_ADD_EMAIL_ENTRANCE = 3;
    public static final int TYPE_MY_DEVICE = 4;
    public static final int TYPE_MAX = 5;

    private String mName;
    private int mImgRes;
    private int mType;
    private int mTotalCount;


    /**
     * Leaves the name null and the type 0, which is TYPE_ORG_CONTACT.
     */
    public ContactGroup() {
    }

    public ContactGroup(String name) {
        mName = name;
    }

    public ContactGroup(String name, int type) {
        mName = name;
        mType = type;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getImgRes() {
        return mImgRes;
    }

    public void setImgRes(int imgRes) {
        mImgRes = imgRes;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these four fields are written, with no call into SelectableModel, so anything held
        // there is not carried across.
        dest.writeString(this.mName);
        dest.writeInt(this.mImgRes);
        dest.writeInt(this.mType);
        dest.writeInt(this.mTotalCount);
    }

    protected ContactGroup(Parcel in) {
        this.mName = in.readString();
        this.mImgRes = in.readInt();
        this.mType = in.readInt();
        this.mTotalCount = in.readInt();
    }

    public static final Parcelable.Creator<ContactGroup> CREATOR = new Parcelable.Creator<ContactGroup>() {
        @Override
        public ContactGroup createFromParcel(Parcel source) {
            return new ContactGroup(source);
        }

        @Override
        public ContactGroup[] newArray(int size) {
            return new ContactGroup[size];
        }
    };
}
