/*
 * Extends the contact user record with a group role level and carries that level through Android
 * parcels. The parcel constructor reads the inherited fields and then one int, matching
 * writeToParcel, which appends the level after the superclass data. covert builds a member from a
 * plain user by copying fields one at a time and leaves the level at normal.
 */
package com.lanvilio.ylservice.chat.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvilio.ylservice.contact.data.UserData;

/**
 *  群组成员类
 */

public class GroupMember extends UserData {

    /**
     * Role values kept in mGroupLevel: normal 0, manager 1, owner 2, and MAX is 3, one above
     * owner; setGroupLevel stores any int without checking it against these.
     */
    public static final int GROUP_LEVEL_NORMAL = 0;
    public static final int GROUP_LEVEL_MANAGER = 1;
    public static final int GROUP_LEVEL_OWNER = 2;
    public static final int GROUP_LEVEL_MAX = 3;


    private int mGroupLevel = GROUP_LEVEL_NORMAL;


    public GroupMember() {
        super();
    }

    /**
     * The level must be read after super(in) because writeToParcel writes it after the superclass
     * fields; changing the order on one side only shifts every later read.
     */
    protected GroupMember(Parcel in) {
        super(in);
        mGroupLevel = in.readInt();
    }


    @Override
    public String getSelectedId() {
        return super.getSelectedId();
    }

    public int getGroupLevel() {
        return mGroupLevel;
    }

    public void setGroupLevel(int groupLevel) {
        this.mGroupLevel = groupLevel;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mGroupLevel);
    }


    /**
     * Only the listed fields are copied onto a fresh member, so any other UserData field keeps its
     * default, and the level stays GROUP_LEVEL_NORMAL; a null argument throws at the first getter.
     */
    public static GroupMember covert(UserData userData) {
        GroupMember groupMember = new GroupMember();
        groupMember.setStaffId(userData.getStaffId());
        groupMember.setUserName(userData.getUserName());
        groupMember.setId(userData.getId());
        groupMember.setBirthday(userData.getBirthday());
        groupMember.setEmail(userData.getEmail());
        groupMember.setJobstate(userData.getJobstate());
        groupMember.setIsFemale(userData.isFemale());
        groupMember.setTelephone(userData.getTelephone());
        groupMember.setMobilephone(userData.getMobilephone());
        groupMember.setOtherTels(userData.getOtherTels());
        groupMember.setPost(userData.getPost());
        groupMember.setSignature(userData.getSignature());
        groupMember.setOnlineState(userData.getOnlineState());
        groupMember.setSerialNumber(userData.getSerialNumber());
        groupMember.setAvatarId(userData.getAvatarId());
        groupMember.setPinyin(userData.getPinyin());
        groupMember.setIsChinese(userData.isChinese());
        groupMember.setDataLoadStatus(userData.getDataLoadStatus());
        groupMember.setVisible(userData.isVisible());
        return groupMember;

    }


    /**
     * Unparceling goes through the protected constructor, so the result is a GroupMember with its
     * level, not a plain user.
     */
    public static final Parcelable.Creator<GroupMember> CREATOR = new Parcelable.Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel source) {
            return new GroupMember(source);
        }

        @Override
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
