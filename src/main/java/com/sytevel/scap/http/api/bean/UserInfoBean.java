/*
 * A profile that Gson fills from a reply. It is also Parcelable, so PersonalDataActivity can store
 * it in MMKV and read it back. The parcel holds the three strings in a fixed order.
 */
package com.sytevel.scap.http.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user's profile (app/base/comm/person).
 */
public class UserInfoBean implements Parcelable {

    private String name;
    private String departmentName;
    private String headImg;

    /**
     * Gson and other reflective parsers use this no-argument constructor.
     */
    public UserInfoBean() {
    }

    /**
     * This reads name, department and picture in the same order writeToParcel writes them.
     * Changing either order without the other swaps fields on restore.
     */
    protected UserInfoBean(Parcel in) {
        name = in.readString();
        departmentName = in.readString();
        headImg = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getHeadImg() {
        return headImg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(departmentName);
        dest.writeString(headImg);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable contract needs this static CREATOR to rebuild instances, for example
     * when MMKV decodes the stored profile.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
