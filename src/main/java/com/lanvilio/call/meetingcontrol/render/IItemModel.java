package com.lanvilio.call.meetingcontrol.render;

/**
 * A row of the member list: its type (participant, audience, lobby member or a group title), the
 * user it shows and how far the loading of its full member info has come.
 */
public abstract class IItemModel {
    public static final int ITEM_TYPE_PARTICIPANT = 1;
    public static final int ITEM_TYPE_AUDIENCE = 2;
    public static final int ITEM_TYPE_LOBBY = 3;
    public static final int ITEM_TYPE_GROUP = 4;

    public static final int INITIAL_STATUS = 0;
    public static final int LOADING_STATUS = 1;
    public static final int LOAD_SUC_STATUS = 2;
    public static final int LOAD_FAIL_STATUS = 3;

    protected int mItemType;
    protected int mUserId;
    protected int mLoadStatus = INITIAL_STATUS;

    public int getItemType() {
        return mItemType;
    }

    public IItemModel setItemType(int itemType) {
        mItemType = itemType;
        return this;
    }

    public int getUserId() {
        return mUserId;
    }

    public IItemModel setUserId(int userId) {
        mUserId = userId;
        return this;
    }

    public int getLoadStatus() {
        return mLoadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        mLoadStatus = loadStatus;
    }
}
