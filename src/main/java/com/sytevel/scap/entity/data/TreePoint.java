package com.sytevel.scap.entity.data;

/**
 * A node of a tree list: its id, name, parent id ("0" at the top), whether it is a leaf ("1") or
 * a branch ("0"), its order among its siblings, the object it stands for, and whether it is
 * expanded.
 */
public class TreePoint {

    private final String mId;
    private final String mName;
    private final String mParentId;
    private final String mIsLeaf;
    private final int mDisplayOrder;
    private final Object mData;
    private boolean mExpand;

    public TreePoint(String id, String name, String parentId, String isLeaf, int displayOrder, Object data) {
        mId = id;
        mName = name;
        mParentId = parentId;
        mIsLeaf = isLeaf;
        mDisplayOrder = displayOrder;
        mData = data;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getParentId() {
        return mParentId;
    }

    public String getIsLeaf() {
        return mIsLeaf;
    }

    public int getDisplayOrder() {
        return mDisplayOrder;
    }

    public Object getData() {
        return mData;
    }

    public boolean isExpand() {
        return mExpand;
    }

    public void setExpand(boolean expand) {
        mExpand = expand;
    }
}
