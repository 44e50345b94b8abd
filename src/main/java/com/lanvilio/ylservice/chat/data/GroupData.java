/*
 * Models a chat group for list display, head-image composition, search matching and passing across
 * Android Parcels. It holds identity, name, avatar, member lists, owner, announcement,
 * configuration flags and match state. Two static factories build instances from server results.
 * covertFetchGroupDataResult fills the member lists, either resolving users through UserManager or
 * creating id-only unloaded placeholders. covertGetGroupSummaryDataResult fills only base data and
 * an unloaded owner. writeToParcel and the Parcel constructor must keep exactly the same field
 * order, and the list getters lazily create empty lists so callers can add to them directly.
 */
package com.lanvilio.ylservice.chat.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanvilio.common.types.GroupHistoryMsgVisibleType;
import com.lanvilio.common.types.GroupPermanentType;
import com.lanvilio.common.types.GroupPublicType;
import com.lanvilio.group.types.FetchGroupDataResult;
import com.lanvilio.group.types.GroupBaseData;
import com.lanvilio.group.types.GroupJoinStatusType;
import com.lanvilio.group.types.GroupMemberData;
import com.lanvilio.group.types.GroupMemberItem;
import com.lanvilio.group.types.GroupSummaryData;
import com.lanvilio.ylservice.contact.data.IHasGroupHead;
import com.lanvilio.ylservice.contact.data.IHasGroupMatched;
import com.lanvilio.ylservice.contact.data.IHasHead;
import com.lanvilio.ylservice.contact.data.IHasMatched;
import com.lanvilio.ylservice.contact.data.UserData;
import com.lanvilio.ylservice.manager.UserManager;
import com.lanvilio.ylservice.model.LetterableModel;
import com.lanvilio.ylservice.model.SelectableModel;
import com.lanvilio.ylservice.utils.ModelUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupData extends LetterableModel implements IHasGroupHead, Parcelable, IHasGroupMatched {


    /**
     * Message-receive mode values; setSheildType stores any int it is given without checking it
     * against them.
     */
    public static final int MST_RECV_NOTIFY_MSG = 0;
    public static final int MST_ONLY_RECV_MSG = 1;//只接收消息
    public static final int MST_SHEILD_MSG = 2;


    private static final String TAG = "GroupData";

    /**
     * Set from the raw member list size by the fetch factory, or from the server's total by the
     * summary factory; getCount and getMemberCount both return it.
     */
    private int mCount; //群人数
    /**
     * Local path of the group head image, used through getHeadPath and setHeadPath; separate from
     * mAvatarId, the avatar id returned by getIcon and getHeadAvatarId.
     */
    private String mIconPath;
    private String mName;

    private String mAvatarId;

    private String mNumber;
    private int mSheildType;
    private long mCreatedTimestamp;
    private Announcement mAnnouncement;
    /**
     * When built by covertFetchGroupDataResult, this holds only plain members (level 0),
     * mManagerDatas holds only admins (level 1), and the owner sits apart in mOwner.
     */
    private List<GroupMember> mUserDatas;
    private List<GroupMember> mManagerDatas;
    /**
     * Members used for the group head; getMemberList returns a copy of it, while setMemberList
     * stores the given list itself.
     */
    private List<IHasHead> mAvatarUserDatas;
    private GroupMember mOwner;
    private boolean mLeave; //是否离开群了

    private boolean mFollow;

    public boolean isAvailableHistory() {
        return mIsAvailableHistory;
    }

    public void setIsAvailableHistory(boolean mIsAvailableHistory) {
        this.mIsAvailableHistory = mIsAvailableHistory;
    }

    private boolean mIsAvailableHistory;//历史消息对新群成员可见
    private boolean mIsPermanent;//是否永久群组
    private boolean mIsPublic;//是否公共群

    private int mMemberCountLimit;//群成员上限数

    public int getJoinState() {
        return mJoinState;
    }

    public void setJoinState(int mJoinState) {
        this.mJoinState = mJoinState;
    }

    private int mJoinState;//加群状态
    public final static int GROUP_JOIN_STATE_JOINED = 201;//已经加群
    public final static int GROUP_JOIN_STATE_UNJOINED = 202;//未加群
    public final static int GROUP_JOIN_STATE_APPLYED = 203;//加群申请
    public final static int GROUP_JOIN_STATE_ALL = 204;//全部

    /**
     * Changed only through setIsLoadFinish and carried across parcels.
     */
    private boolean mIsLoadFinish = false; //是否加载完成

    public boolean isLoadFinish() {
        return mIsLoadFinish;
    }

    public void setIsLoadFinish(boolean mIsLoadFinish) {
        this.mIsLoadFinish = mIsLoadFinish;
    }



    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public int getMemberCount() {
        return mCount;
    }

    public Announcement getAnnouncement() {
        return mAnnouncement;
    }

    public void setAnnouncement(Announcement announcement) {
        mAnnouncement = announcement;
    }


    public GroupData() {
    }

    public GroupData(String icon, String name, int count) {
        this.mAvatarId = icon;
        this.mName = name;
        this.mCount = count;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public void setId(String id) {
        this.mId = id;
    }

    public String getIcon() {
        return mAvatarId;
    }

    public void setIcon(String avatarId) {
        this.mAvatarId = avatarId;
    }

    /**
     * Removes every newline from the stored name in place on each call, so later reads see the
     * cleaned value; a null or empty name is returned unchanged. For example, "Team\nA" becomes
     * "TeamA".
     */
    public String getName() {
        if (!TextUtils.isEmpty(mName)) {
            mName = mName.replaceAll("\n", "");
        }
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    /**
     * Lazily creates an empty list and returns the stored list itself, so members added through it
     * change this group.
     */
    public List<GroupMember> getUserDatas() {
        if (mUserDatas == null) {
            mUserDatas = new ArrayList<>();
        }
        return mUserDatas;
    }

    public void setUserDatas(List<GroupMember> userDatas) {
        this.mUserDatas = userDatas;
    }

    /**
     * Same lazy creation as getUserDatas; the fetch factory adds admins through this getter.
     */
    public List<GroupMember> getManagerDatas() {
        if (mManagerDatas == null) {
            mManagerDatas = new ArrayList<>();
        }
        return mManagerDatas;
    }

    public void setManagerDatas(List<GroupMember> managerDatas) {
        this.mManagerDatas = managerDatas;
    }

    /**
     * Lazily created like the member lists; getMemberList, by contrast, returns a copy.
     */
    public List<IHasHead> getAvatarUserDatas() {
        if (mAvatarUserDatas == null) {
            mAvatarUserDatas = new ArrayList<>();
        }
        return mAvatarUserDatas;
    }

    public void setAvatarUserDatas(List<IHasHead> avatarUserDatas) {
        this.mAvatarUserDatas = avatarUserDatas;
    }

    public GroupMember getOwner() {
        return mOwner;
    }

    public void setOwner(GroupMember owner) {
        this.mOwner = owner;
    }

    public long getCreatedTimestamp() {
        return mCreatedTimestamp;
    }

    public void setCreatedTimestamp(long createdTimestamp) {
        this.mCreatedTimestamp = createdTimestamp;
    }

    @Override
    public boolean isLeave() {
        return mLeave;
    }

    public void setLeave(boolean isLeave) {
        this.mLeave = isLeave;
    }

    public boolean isFollow() {
        return mFollow;
    }

    public void setFollow(boolean follow) {
        mFollow = follow;
    }

    public int getSheildType() {
        return mSheildType;
    }

    public void setSheildType(int isSheild) {
        this.mSheildType = isSheild;
    }


    public boolean isPublic() {
        return mIsPublic;
    }

    public void setPublic(boolean aPublic) {
        mIsPublic = aPublic;
    }

    public boolean isPermanent() {
        return mIsPermanent;
    }

    public void setPermanent(boolean permanent) {
        mIsPermanent = permanent;
    }

    public int getMemberCountLimit() {
        return mMemberCountLimit;
    }

    public void setMemberCountLimit(int memberCountLimit) {
        mMemberCountLimit = memberCountLimit;
    }

    /**
     * mPublish shows the announcement content, or empty text when there is none; mName is printed
     * raw, so newlines are present unless getName has already run.
     */
    @Override
    public String toString() {
        return "GroupData{" +
                "mId='" + mId + '\'' +
                ", mAvatarId='" + mAvatarId + '\'' +
                ", mName='" + mName + '\'' +
                ", mCount='" + mCount + '\'' +
                ", mPublish='" + (mAnnouncement == null ? "" : mAnnouncement.getContent()) + '\'' +
                ", mSheildType=" + mSheildType +
                ", mUserDatas=" + mUserDatas +
                ", mManagerDatas=" + mManagerDatas +
                ", mOwner=" + mOwner +
                ", mLeave=" + mLeave +
                ",mIsAvailableHistory=" + mIsAvailableHistory +
                ",mIsPermanent=" + mIsPermanent +
                ",mIsPublic=" + mIsPublic +
                '}';
    }

    /**
     * Fixed answers for the person-style interface: a group has no user name, always counts as
     * online, and is never Chinese or female.
     */
    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public boolean isChinese() {
        return false;
    }

    @Override
    public boolean isFemale() {
        return false;
    }

    /**
     * The field order here is the wire format. The Parcel constructor reads in exactly this
     * sequence, including the second mAvatarId write, so any field added here must be read at the
     * same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mAvatarId);
        dest.writeString(this.mName);
        dest.writeInt(this.mCount);
        // The announcement goes out as a Parcelable and may be null.
        dest.writeParcelable(this.mAnnouncement, flags);
        dest.writeString(mNumber);
        // A null list is written as a marker, and createTypedArrayList on the reading side then
        // gives null.
        dest.writeTypedList(this.mUserDatas);
        dest.writeTypedList(this.mManagerDatas);
        // Written with writeList, so each element must be a type Parcel can write generically; it
        // is read back with readArrayList.
        dest.writeList(this.mAvatarUserDatas);
        dest.writeParcelable(this.mOwner, flags);
        dest.writeInt(this.mSheildType);
        dest.writeLong(this.mCreatedTimestamp);
        dest.writeString(mAvatarId);
        dest.writeString(mIconPath);
        dest.writeInt(this.mJoinState);
        // Booleans go out as single bytes, 1 or 0, and are read back as byte != 0.
        dest.writeByte((byte) (this.mIsAvailableHistory ? 1 : 0));

        dest.writeByte((byte) (this.mIsLoadFinish ? 1 : 0));
        dest.writeByte(this.mLeave ? (byte) 1 : (byte) 0);

        dest.writeByte((byte) (this.mIsPermanent ? 1 : 0));
        dest.writeByte((byte) (this.mIsPublic ? 1 : 0));

        dest.writeString(mMatchField);
        // A null match list is written as an empty one; the reader always allocates its own list.
        if (mMatchTextList != null) {
            dest.writeStringList(mMatchTextList);
        } else {
            dest.writeStringList(new ArrayList<String>());
        }
        dest.writeList(mMemberMatchList);

        dest.writeInt(this.mMemberCountLimit);
    }

    /**
     * Mirrors writeToParcel field by field. The second mAvatarId read overwrites the first with
     * the value written in the second position.
     */
    protected GroupData(Parcel in) {
        mId = in.readString();
        mAvatarId = in.readString();
        mName = in.readString();
        mCount = in.readInt();
        this.mAnnouncement = in.readParcelable(Announcement.class.getClassLoader());
        this.mNumber = in.readString();
        this.mUserDatas = in.createTypedArrayList(GroupMember.CREATOR);
        this.mManagerDatas = in.createTypedArrayList(GroupMember.CREATOR);
        this.mAvatarUserDatas = in.readArrayList(IHasHead.class.getClassLoader());
        this.mOwner = in.readParcelable(UserData.class.getClassLoader());
        this.mSheildType = in.readInt();
        this.mCreatedTimestamp = in.readLong();
        this.mAvatarId = in.readString();
        this.mIconPath = in.readString();
        this.mJoinState = in.readInt();
        this.mIsAvailableHistory = in.readByte() != 0;
        this.mIsLoadFinish = in.readByte() != 0;
        this.mLeave = in.readByte() != 0;
        this.mIsPermanent = in.readByte() != 0;
        this.mIsPublic = in.readByte() != 0;

        this.mMatchField = in.readString();
        // Always non-null after unparcelling, even if it was null before writing.
        this.mMatchTextList = new ArrayList<>();
        in.readStringList(mMatchTextList);
        this.mMemberMatchList = in.readArrayList(IHasMatched.class.getClassLoader());

        this.mMemberCountLimit = in.readInt();
    }

    public static final Parcelable.Creator<GroupData> CREATOR = new Parcelable.Creator<GroupData>() {
        @Override
        public GroupData createFromParcel(Parcel source) {
            return new GroupData(source);
        }

        @Override
        public GroupData[] newArray(int size) {
            return new GroupData[size];
        }
    };

    /**
     * Group identity serves as the selection, head and match id; all three return mId.
     */
    @Override
    public String getSelectedId() {
        return mId;
    }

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
        return mIconPath;
    }

    @Override
    public void setHeadPath(String path) {
        mIconPath = path;
    }

    /**
     * Builds a new list on each call, empty when no head members are set, so callers can change it
     * without touching this group.
     */
    @Override
    public List<IHasHead> getMemberList() {
        List<IHasHead> iHasHeads = new ArrayList<>();
        if (mAvatarUserDatas != null && !mAvatarUserDatas.isEmpty()) {
            iHasHeads.addAll(mAvatarUserDatas);
        }
        return iHasHeads;
    }

    @Override
    public void setMemberList(List<IHasHead> members) {
        mAvatarUserDatas = members;
    }

    /**
     * Search-match state: the field that matched, the matched text pieces, and member sub-matches
     * set through setSubMatchList.
     */
    private String mMatchField;//匹配上的字段
    private List<String> mMatchTextList;
    private List<IHasMatched> mMemberMatchList;

    @Override
    public String getMatchField() {
        return mMatchField;
    }

    @Override
    public void setMatchField(String field) {
        mMatchField = field;
    }

    @Override
    public List<String> getMatchTextList() {
        return mMatchTextList;
    }

    @Override
    public void setMatchTextList(List<String> list) {
        this.mMatchTextList = list;
    }

    @Override
    public void setSubMatchList(List<IHasMatched> list) {
        mMemberMatchList = list;
    }

    @Override
    public String getMatchId() {
        return mId;
    }

    /**
     * Returns the raw mName, not the newline-stripped result of getName.
     */
    @Override
    public String getContentText() {
        return mName;
    }

    /**
     * Builds a minimal group from a session: it copies only the id, avatar id and leave flag, and
     * leaves name, count and members at their defaults.
     */
    public static GroupData convert(SessionData groupData) {
        GroupData result = new GroupData();
        result.setId(groupData.getHeadId());
        result.setIcon(groupData.getHeadAvatarId());
        result.setLeave(groupData.isLeave());
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a full group from a fetch response. When requestUserData is true, the owner and
     * members are looked up through UserManager and marked loaded, and any user not found is
     * skipped. When it is false, id-only placeholders marked unloaded are created instead. groupId
     * is used only when the response carries an empty group id.
     */
    public static GroupData covertFetchGroupDataResult(FetchGroupDataResult response,
                                                       boolean requestUserData,
                                                       String groupId) {
        GroupData result = new GroupData();
        GroupBaseData baseData = response.getGroupData().getGroupBaseData();

        result.setName(baseData.getGroupName());
        result.setNumber(baseData.getGroupNum());
        if (TextUtils.isEmpty(baseData.getGroupID())) {
            result.setId(groupId);
        } else {
            result.setId(baseData.getGroupID());
        }
        result.setCreatedTimestamp(baseData.getGroupCreateTimestamp());
        // Fresh lists so the member loop can add through getManagerDatas and getUserDatas.
        result.setUserDatas(new ArrayList<>());
        result.setManagerDatas(new ArrayList<>());

        //是否设置可以看到以前的消息
        result.setIsAvailableHistory(baseData.getGroupConfig().getGroupHistoryMsgVisibleType() == GroupHistoryMsgVisibleType.VISIBLE);
        //是否公共群
        result.setPublic(baseData.getGroupConfig().getGroupPublicType() == GroupPublicType.PUBLIC);
        //是否永久群组
        result.setPermanent(baseData.getGroupConfig().getGroupPermanentType() == GroupPermanentType.PERMANENT);
        result.setSheildType(ModelUtil.convertSheildType(baseData.getGroupConfig().getGroupMsgShieldType()));
        //群成员上限数
        result.setMemberCountLimit(baseData.getGroupConfig().getGroupMemberNumLimit());
        //群状态
        result.setLeave(baseData.getGroupStatus().getGroupJoinStatusType() == GroupJoinStatusType.LEAVED);

        // Records ids already placed, so an owner who also appears in the member list, or a
        // repeated member item, is added only once.
        List<String> ids = new ArrayList<>();

        // 群等级：2 群主，1 管理员，0 普通成员；加载状态：2 已加载，0 未加载
        if (!TextUtils.isEmpty(baseData.getGroupOwner().getId())) {
            // If the owner is not found, no owner is set and its id is not recorded, so a later
            // OWNER item in the member list can still fill it.
            if (requestUserData) {
                UserData owner = UserManager.getUserData(baseData.getGroupOwner().getId());
                if (owner != null) {
                    ids.add(owner.getId());
                    GroupMember ge = GroupMember.covert(owner);
                    ge.setGroupLevel(2);
                    ge.setDataLoadStatus(SelectableModel.DATA_LOADED);
                    result.setOwner(ge);
                }
            } else {
                ids.add(baseData.getGroupOwner().getId());
                GroupMember ge = new GroupMember();
                ge.setDataLoadStatus(SelectableModel.DATA_UNLOAD);
                ge.setId(baseData.getGroupOwner().getId());
                ge.setGroupLevel(2);
                result.setOwner(ge);
            }
        }


        GroupMemberData memberData = response.getGroupData().getGroupMemberData();
        if (memberData != null && memberData.getGroupMemberList() != null && !memberData.getGroupMemberList().isEmpty()) {
            for (GroupMemberItem item : memberData.getGroupMemberList()) {
                // Skips ids already seen, including the owner taken from base data. For example,
                // owner u1 with members [u1, u2, u2] yields owner u1 and a single entry for u2.
                if (ids.contains(item.getMemberID().getId())) {
                    continue;
                }
                ids.add(item.getMemberID().getId());
                if (requestUserData) {
                    UserData user = UserManager.getUserData(item.getMemberID().getId());
                    if (user != null) {
                        GroupMember ge = GroupMember.covert(user);
                        ge.setDataLoadStatus(SelectableModel.DATA_LOADED);
                        // ADMIN joins the managers at level 1, OWNER replaces mOwner at level 2,
                        // and MEMBER joins the plain users at level 0; a role not listed here adds
                        // nothing.
                        switch (item.getMemberRole()) {
                            case ADMIN:
                                ge.setGroupLevel(1);
                                result.getManagerDatas().add(ge);
                                break;
                            case OWNER:
                                ge.setGroupLevel(2);
                                result.setOwner(ge);
                                break;
                            case MEMBER:
                                ge.setGroupLevel(0);
                                result.getUserDatas().add(ge);
                                break;
                        }
                    }
                } else {
                    // Placeholder user carrying only an id. Its load status is set on the user
                    // before conversion, whereas the owner placeholder sets it on the member.
                    UserData user = new UserData();
                    user.setId(item.getMemberID().getId());
                    user.setDataLoadStatus(SelectableModel.DATA_UNLOAD);
                    GroupMember ge = GroupMember.covert(user);
                    switch (item.getMemberRole()) {
                        case ADMIN:
                            ge.setGroupLevel(1);
                            result.getManagerDatas().add(ge);
                            break;
                        case OWNER:
                            ge.setGroupLevel(2);
                            result.setOwner(ge);
                            break;
                        case MEMBER:
                            ge.setGroupLevel(0);
                            result.getUserDatas().add(ge);
                            break;
                    }
                }
            }
        }

        // Only when user data was requested is the group itself marked loaded; otherwise its
        // status stays at the default.
        if (requestUserData) {
            result.setDataLoadStatus(SelectableModel.DATA_LOADED);
        }
        Announcement announcement =
                new Announcement();
        announcement.setContent(baseData.getGroupNotice().getNoticeContent());
        announcement.setEditTime(baseData.getGroupNotice().getModifyTimestamp());

        // The editor is looked up only when the notice has a non-empty editor id; otherwise it
        // stays null.
        if (!TextUtils.isEmpty(baseData.getGroupNotice().getEditorID().getId())) {
            announcement.setEditor(UserManager.getUserData(baseData.getGroupNotice().getEditorID().getId()));
        }
        result.setAnnouncement(announcement);

        // The count is the raw list size, so duplicate items and users not found still count; a
        // missing list gives 0.
        if (memberData != null && memberData.getGroupMemberList() != null) {
            result.setCount(memberData.getGroupMemberList().size());
        } else {
            result.setCount(0);
        }
        return result;
    }

    /**
     * Builds a lighter group from summary data: there are no member lists, the count comes from
     * the server total, and the owner is an id-only unloaded placeholder at level 2. Unlike the
     * fetch factory, the group id is taken as given and the announcement editor is looked up
     * without an empty-id check.
     */
    public static GroupData covertGetGroupSummaryDataResult(GroupSummaryData ldata) {
        GroupData result = new GroupData();
        result.setName(ldata.getGroupBaseData().getGroupName());
        result.setNumber(ldata.getGroupBaseData().getGroupNum());
        result.setId(ldata.getGroupBaseData().getGroupID());
        result.setCreatedTimestamp(ldata.getGroupBaseData().getGroupCreateTimestamp());

        //是否设置可以看到以前的消息
        result.setIsAvailableHistory(ldata.getGroupBaseData().getGroupConfig().getGroupHistoryMsgVisibleType() == GroupHistoryMsgVisibleType.VISIBLE);
        //是否永久群组
        result.setPermanent(ldata.getGroupBaseData().getGroupConfig().getGroupPermanentType() == GroupPermanentType.PERMANENT);
        //是否公共群
        result.setPublic(ldata.getGroupBaseData().getGroupConfig().getGroupPublicType() == GroupPublicType.PUBLIC);
        //是否屏蔽
        result.setSheildType(ModelUtil.convertSheildType(ldata.getGroupBaseData().getGroupConfig().getGroupMsgShieldType()));

        //群成员上限数
        result.setMemberCountLimit(ldata.getGroupBaseData().getGroupConfig().getGroupMemberNumLimit());
        Announcement announcement = new Announcement();
        announcement.setContent(ldata.getGroupBaseData().getGroupNotice().getNoticeContent());
        announcement.setEditTime(ldata.getGroupBaseData().getGroupNotice().getModifyTimestamp());
        announcement.setEditor(UserManager.getUserData(ldata.getGroupBaseData().getGroupNotice().getEditorID().getId()));
        result.setAnnouncement(announcement);

        // The server total is used, since no member list is available to count.
        result.setCount(ldata.getMemberTotalCount());
        GroupMember owner = new GroupMember();
        owner.setDataLoadStatus(SelectableModel.DATA_UNLOAD);
        owner.setId(ldata.getGroupBaseData().getGroupOwner().getId());
        owner.setGroupLevel(2);
        result.setOwner(owner);

        result.setLeave(ldata.getGroupBaseData().getGroupStatus().getGroupJoinStatusType() == GroupJoinStatusType.LEAVED);

        return result;
    }

    /**
     * Group notice text together with its editor and edit time. It is written as content, editor,
     * then time, and the Parcel constructor reads in that same order.
     */
    public static class Announcement implements Parcelable {


        private String mContent;
        private UserData mEditor;
        private long mEditTime;

        public String getContent() {
            return mContent;
        }

        public void setContent(String content) {
            this.mContent = content;
        }

        public UserData getEditor() {
            return mEditor;
        }

        public void setEditor(UserData editor) {
            this.mEditor = editor;
        }

        public long getEditTime() {
            return mEditTime;
        }

        public void setEditTime(long editTime) {
            this.mEditTime = editTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mContent);
            dest.writeParcelable(this.mEditor, flags);
            dest.writeLong(this.mEditTime);
        }

        public Announcement() {
        }

        protected Announcement(Parcel in) {
            this.mContent = in.readString();
            this.mEditor = in.readParcelable(UserData.class.getClassLoader());
            this.mEditTime = in.readLong();
        }

        public static final Parcelable.Creator<Announcement> CREATOR = new Parcelable.Creator<Announcement>() {
            @Override
            public Announcement createFromParcel(Parcel source) {
                return new Announcement(source);
            }

            @Override
            public Announcement[] newArray(int size) {
                return new Announcement[size];
            }
        };
    }
}
