/*
 * Models one node of an organization tree: a grouping node or a single entry, told apart by the
 * integer type codes below. Nodes link both ways, with mChildOrgList holding children and
 * mParentNode pointing back up, and setAllSelected walks the children recursively. The node also
 * serves the head, phone and search-match interfaces, mostly by handing back its id, name and
 * avatar. It is Parcelable, so writeToParcel and the Parcel constructor must keep the same field
 * order. The whole subtree travels with a node, and the parent links are rebuilt while reading.
 */
package com.lanvilio.ylservice.contact.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvilio.ylservice.model.LetterableModel;

import java.util.ArrayList;
import java.util.List;

public class OrgNodeData extends LetterableModel implements IHasHead, IHasPhoneNumber, Parcelable, IHasMatched {

    /**
     * Type codes kept in mType. Codes 1 to 4 are the ones getSelectCount treats as groups, and
     * TYPE_MAX is one above the highest code, TYPE_LEADER.
     */
    public final static int TYPE_IGNORE = 0;
    public final static int TYPE_USER_DEPARTMENT = 1;
    public final static int TYPE_VMR_DEPARTMENT = 2;
    public final static int TYPE_DEVICE_DEPARTMENT = 3;
    public final static int TYPE_EXTERNAL_DEPARTMENT = 4;
    public final static int TYPE_USER = 5;
    public final static int TYPE_MEETING_DEVICE = 6;
    public final static int TYPE_MEETING_VMR = 7;
    public final static int TYPE_EXTERNAL_DEVICE = 8;
    public final static int TYPE_SERVICE_NUMBER_DEPARTMENT = 9;
    public final static int TYPE_SERVICE_NUMBER = 10;
    public final static int TYPE_HEAD = 11;
    public final static int TYPE_LEADER = 12;
    public final static int TYPE_MAX = 13;

    public static final String ROOT_NAME_MEETING_DEVICE = "device.root.name";
    public static final String ROOT_NAME_MEETING_VMR = "vmr.root.name";
    public static final String ROOT_NAME_EXTERNAL_DEVICE = "external.root.name";
    public static final String ROOT_NAME_SERVICE_NUMBER = "employee-service.root.name";

    private String mStaffId;
    private String mAvatarId;
    private int mType;
    private String mName;
    private int mOnlineCount;
    private int mTotalCount;
    private String mIcon;
    private int mOnlineState;
    private String mPosition;
    private String mRemark;
    /**
     * Back link to the parent node. It is not carried in the parcel; the parent's Parcel
     * constructor restores it, and it stays null for the node read at the top.
     */
    private OrgNodeData mParentNode;
    /**
     * Can be null until getChildOrgList creates it. setAllSelected and writeToParcel read the
     * field directly, and a null list goes through a parcel round trip as null.
     */
    private List<OrgNodeData> mChildOrgList;
    private boolean mIsFemale;
    private String mTelephone;
    private String mMobilephone;
    private String mProtocol;
    private boolean mFavorite;
    private boolean mRootNode;
    private String mHeadIconPath;
    private boolean isReceptionists;
    /**
     * Backs the overridden getDataLoadStatus and setDataLoadStatus, separate from the inherited
     * mDataLoadStatus; the parcel carries both values.
     */
    private int dataLoadStatus = 0;

    /**
     * Search-match state exposed through the IHasMatched methods below.
     */
    private String mMatchField;
    private List<String> mMatchTextList;

    public OrgNodeData() {
    }

    /**
     * Sets only the id and the type; every other field keeps its default until set.
     */
    public OrgNodeData(String orgId, int orgType) {
        mId = orgId;
        mType = orgType;
    }

    public boolean isRootNode() {
        return mRootNode;
    }

    public void setRootNode(boolean isRootNode) {
        mRootNode = isRootNode;
    }

    public boolean isFavorite() {
        return mFavorite;
    }

    public void setFavorite(boolean favorite) {
        mFavorite = favorite;
    }

    @Override
    public int getDataLoadStatus() {
        return dataLoadStatus;
    }

    @Override
    public void setDataLoadStatus(int dataLoadStatus) {
        this.dataLoadStatus = dataLoadStatus;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public int getOnlineState() {
        return mOnlineState;
    }

    public void setOnlineState(int onlineState) {
        mOnlineState = onlineState;
    }

    @Override
    public boolean isOnline() {
        // states 2 and 0 count as not online
        return mOnlineState != 2 && mOnlineState != 0;
    }

    @Override
    public boolean isFemale() {
        return mIsFemale;
    }

    @Override
    public String getUserName() {
        return mName;
    }

    public String getPosition() {
        return mPosition;
    }

    public void setPosition(String position) {
        mPosition = position;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    /**
     * Creates and stores an empty list on the first call, so it never returns null and children
     * added to the returned list stay on this node.
     */
    public List<OrgNodeData> getChildOrgList() {
        if (null == mChildOrgList) {
            mChildOrgList = new ArrayList<>();
        }
        return mChildOrgList;
    }

    public void setChildOrgList(List<OrgNodeData> childOrgList) {
        mChildOrgList = childOrgList;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public void setId(String orgId) {
        mId = orgId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    public int getOnlineCount() {
        return mOnlineCount;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setOnlineCount(int onlineCount) {
        mOnlineCount = onlineCount;
    }

    public OrgNodeData getParentNode() {
        return mParentNode;
    }

    public void setParentNode(OrgNodeData data) {
        mParentNode = data;
    }

    public boolean isIsFemale() {
        return mIsFemale;
    }

    public void setIsFemale(boolean isFemale) {
        mIsFemale = isFemale;
    }

    public String getAvatarId() {
        return mAvatarId;
    }

    public void setAvatarId(String avatarId) {
        this.mAvatarId = avatarId;
    }

    public String getMobilephone() {
        return mMobilephone;
    }

    public void setMobilephone(String mobilephone) {
        mMobilephone = mobilephone;
    }

    public String getProtocol() {
        return mProtocol;
    }

    public void setProtocol(String protocol) {
        mProtocol = protocol;
    }

    public String getStaffId() {
        return mStaffId;
    }

    public void setStaffId(String staffId) {
        mStaffId = staffId;
    }

    public boolean isReceptionists() {
        return isReceptionists;
    }

    public void setReceptionists(boolean receptionists) {
        isReceptionists = receptionists;
    }

    /**
     * Copies display fields from a UserData onto an existing node and returns that same node. A
     * null data leaves the node unchanged. The avatar id fills both mIcon and mAvatarId, while the
     * id, type, links and counts are not touched.
     */
    public static OrgNodeData convert(OrgNodeData node, UserData data) {
        if (data != null) {
            node.setName(data.getUserName());
            node.setOnlineState(data.getOnlineState());
            node.setIcon(data.getAvatarId());
            node.setPosition(data.getPost());
            node.setIsFemale(data.isFemale());
            node.setAvatarId(data.getAvatarId());
        }
        return node;
    }

    /**
     * Sets the flag on this node, then recurses depth-first through every descendant. A node whose
     * child list is null ends the walk on that branch.
     */
    public void setAllSelected(boolean selected) {
        setSelected(selected);
        if (mChildOrgList != null) {
            for (OrgNodeData data : mChildOrgList) {
                data.setAllSelected(selected);
            }
        }
    }

    /**
     * Leaves out links, phone numbers, flags and match fields, so children are never printed.
     */
    @Override
    public String toString() {
        return "OrgNodeData{" +
                "mId='" + mId + '\'' +
                ", mType=" + mType +
                ", mName='" + mName + '\'' +
                ", mOnlineCount=" + mOnlineCount +
                ", mTotalCount=" + mTotalCount +
                ", mIcon='" + mIcon + '\'' +
                ", mOnlineState=" + mOnlineState +
                ", mPosition='" + mPosition + '\'' +
                ", mRemark='" + mRemark + '\'' +
                ", dataLoadStatus=" + dataLoadStatus +
                ", mHeadIconPath='" + mHeadIconPath + '\'' +
                '}';
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. createTypedArrayList builds
     * the children recursively through CREATOR before this node's remaining fields are read.
     */
    protected OrgNodeData(Parcel in) {
        mId = in.readString();
        mType = in.readInt();
        mName = in.readString();
        mOnlineCount = in.readInt();
        mTotalCount = in.readInt();
        mIcon = in.readString();
        mOnlineState = in.readInt();
        mPosition = in.readString();
        mRemark = in.readString();
        mChildOrgList = in.createTypedArrayList(OrgNodeData.CREATOR);
        // Runs only after every child is fully read. Each child's own constructor has already set
        // its mParentNode from the empty parent slot, and this loop then points it at this node.
        if (mChildOrgList != null) {
            for (OrgNodeData child : mChildOrgList) {
                child.mParentNode = this;
            }
        }
        dataLoadStatus = in.readInt();
        // The slot holds null as written, so a node read at the top of a parcel ends with no
        // parent; nested nodes get their parent from the loop above.
        mParentNode = in.readParcelable(OrgNodeData.class.getClassLoader());
        mIsChinese = in.readByte() != 0;
        mPinyin = in.readString();
        mFirstLetters = in.readString();
        mSelected = in.readByte() != 0;
        mAllowCancelSelected = in.readByte() != 0;
        mDataLoadStatus = in.readInt();
        // Reads the second copy of the id, written near the end, which carries the same value as
        // the first.
        mId = in.readString();
        mAvatarId = in.readString();
        mProtocol = in.readString();
        mFavorite = in.readByte() != 0;
        mRootNode = in.readByte() != 0;
        isReceptionists = in.readByte() != 0;
        mStaffId = in.readString();
        mMatchField = in.readString();
        // Fills a fresh list, so the field is non-null after reading.
        mMatchTextList = new ArrayList<>();
        in.readStringList(mMatchTextList);
    }

    public static final Creator<OrgNodeData> CREATOR = new Creator<OrgNodeData>() {
        @Override
        public OrgNodeData createFromParcel(Parcel in) {
            return new OrgNodeData(in);
        }

        @Override
        public OrgNodeData[] newArray(int size) {
            return new OrgNodeData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * mTelephone, mMobilephone, mIsFemale and mHeadIconPath are not written, so a copy read back
     * holds their defaults. writeTypedList writes the children recursively, so parceling a node
     * carries its whole subtree.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeInt(mType);
        dest.writeString(mName);
        dest.writeInt(mOnlineCount);
        dest.writeInt(mTotalCount);
        dest.writeString(mIcon);
        dest.writeInt(mOnlineState);
        dest.writeString(mPosition);
        dest.writeString(mRemark);
        dest.writeTypedList(mChildOrgList);
        dest.writeInt(dataLoadStatus);
        // The parent slot is written empty; each parent relinks its children when read.
        dest.writeParcelable(null, flags);
        dest.writeByte((byte) (mIsChinese ? 1 : 0));
        dest.writeString(mPinyin);
        dest.writeString(mFirstLetters);
        dest.writeByte((byte) (mSelected ? 1 : 0));
        dest.writeByte((byte) (mAllowCancelSelected ? 1 : 0));
        dest.writeInt(mDataLoadStatus);
        dest.writeString(mId);
        dest.writeString(mAvatarId);
        dest.writeString(mProtocol);
        dest.writeByte((byte) (mFavorite ? 1 : 0));
        dest.writeByte((byte) (mRootNode ? 1 : 0));
        dest.writeByte((byte) (isReceptionists ? 1 : 0));
        dest.writeString(mStaffId);
        dest.writeString(mMatchField);
        // A null list goes out as an empty one, so the reader rebuilds an empty list rather than
        // null.
        if (mMatchTextList != null) {
            dest.writeStringList(mMatchTextList);
        } else {
            dest.writeStringList(new ArrayList<String>());
        }
    }

    /**
     * Head lookups use the node id as the key and mAvatarId for the image; getHeadPath returns
     * whatever setHeadPath last stored.
     */
    @Override
    public String getHeadId() {
        return mId;
    }

    @Override
    public String getHeadAvatarId() {
        return mAvatarId;
    }

    @Override
    public String getHeadPath() {
        return mHeadIconPath;
    }

    @Override
    public void setHeadPath(String path) {
        mHeadIconPath = path;
    }

    /**
     * Department codes 1 to 4 count as mTotalCount entries, and any other type counts as one. For
     * example, a TYPE_USER_DEPARTMENT node with mTotalCount 25 gives 25 and a TYPE_USER node gives
     * 1. TYPE_SERVICE_NUMBER_DEPARTMENT (9) also gives 1, because it is not in the list.
     */
    @Override
    public int getSelectCount() {
        return mType == TYPE_EXTERNAL_DEPARTMENT || mType == TYPE_USER_DEPARTMENT
                || mType == TYPE_VMR_DEPARTMENT || mType == TYPE_DEVICE_DEPARTMENT
                ? mTotalCount : 1;
    }

    @Override
    public String getTeleNumber() {
        return mTelephone;
    }

    @Override
    public String getMobileNumber() {
        return mMobilephone;
    }

    @Override
    public String getMatchField() {
        return mMatchField;
    }

    @Override
    public void setMatchField(String matchField) {
        mMatchField = matchField;
    }

    @Override
    public List<String> getMatchTextList() {
        return mMatchTextList;
    }

    @Override
    public void setMatchTextList(List<String> matchTextList) {
        mMatchTextList = matchTextList;
    }

    /**
     * Search matching uses the node name as the text and the id as the key.
     */
    @Override
    public String getContentText() {
        return mName;
    }

    @Override
    public String getMatchId() {
        return mId;
    }
}
