/*
 * Holds one business card, carrying name, department, position, avatar id, extra phone numbers,
 * gender and card type. It shows them as head information through IHasHead, using the inherited
 * mId as the head id. It is also a Parcelable whose Parcel constructor reads fields in exactly the
 * order writeToParcel writes them.
 */
package com.lanvilio.ylservice.chat.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvilio.ylservice.contact.data.IHasHead;
import com.lanvilio.ylservice.model.LetterableModel;

import java.util.ArrayList;

/**
 * VCard的model层
 */
public class VCard extends LetterableModel implements IHasHead, Parcelable {

    /**
     * Card type codes kept in type; setType accepts any int without checking it against these.
     */
    public static final int TYPE_ORG = 1;// 公司组织名片
    public static final int TYPE_EXTERNAL_CONTACT = 2;// 外部联系人名片
    public static final int TYPE_MOBILE_BOOK = 3; // 手机通讯录名片
    private String headIconPath; // 头像地址
    private String department; // 名片所属部门
    private String position; // 名片对应的职务
    private String avatarId; //头像id
    private String name; // 名字
    /**
     * A null list stays null across a parcel round trip, because writeStringList marks null and
     * createStringArrayList returns null for it.
     */
    private ArrayList<String> otherPhones; // 其他电话号码
    private boolean isFemale; // 是否女性
    private int type;

    public VCard() {
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getOtherPhones() {
        return otherPhones;
    }

    public void setOtherPhones(ArrayList<String> otherPhones) {
        this.otherPhones = otherPhones;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFemale(boolean female) {
        isFemale = female;
    }

    @Override
    public String getHeadId() {
        // The head id comes from mId, inherited from LetterableModel; it is the first value
        // written to the parcel.
        return mId;
    }

    @Override
    public String getHeadAvatarId() {
        return avatarId;
    }

    @Override
    public String getHeadPath() {
        return headIconPath;
    }

    @Override
    public void setHeadPath(String path) {
        this.headIconPath = path;
    }

    @Override
    public boolean isFemale() {
        return isFemale;
    }

    @Override
    public String getUserName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor. headIconPath is written last even though it is
        // declared first, so both sides must keep it last.
        dest.writeString(mId);
        dest.writeString(this.department);
        dest.writeString(this.position);
        dest.writeString(this.avatarId);
        dest.writeString(this.name);
        dest.writeStringList(this.otherPhones);
        dest.writeByte(isFemale ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeString(this.headIconPath);
    }

    protected VCard(Parcel in) {
        this.mId = in.readString();
        this.department = in.readString();
        this.position = in.readString();
        this.avatarId = in.readString();
        this.name = in.readString();
        this.otherPhones = in.createStringArrayList();
        this.isFemale = in.readByte() != 0;
        this.type = in.readInt();
        this.headIconPath = in.readString();
    }

    public static final Creator<VCard> CREATOR = new Creator<VCard>() {
        @Override
        public VCard createFromParcel(Parcel source) {
            return new VCard(source);
        }

        @Override
        public VCard[] newArray(int size) {
            return new VCard[size];
        }
    };

    @Override
    public boolean isOnline() {
        // Reports online for every card, whatever its data.
        return true;
    }

}
