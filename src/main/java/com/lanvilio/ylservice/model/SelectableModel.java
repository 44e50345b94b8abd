/*
 * Base model that gives each item an id, selection and enabled flags and a load status, and bases
 * equality on a selection id. The selection id defaults to the item's id on first read and stays
 * fixed after that, so equals and hashCode, which both go through getSelectedId, agree.
 */
package com.lanvilio.ylservice.model;

import android.text.TextUtils;

/**
 * 所有Model的基类
 */
public class SelectableModel implements IModel, ISelectable {
    /**
     * 数据未加载
     */
    public final static int DATA_UNLOAD = 0;
    /**
     * 数据开始加载
     */
    public final static int DATA_LOADING = 1;
    /**
     * 数据加载完成
     */
    public final static int DATA_LOADED = 2;
    /**
     * Read by getSelectedId as the fallback selection id, and set directly by subclasses.
     */
    protected String mId;
    /**
     * 是否被选择
     */
    protected boolean mSelected;
    /**
     * 多选用
     */
    private String mSelectedId;
    /**
     * 是否被禁用
     */
    private boolean mEnabled = true;
    /**
     * 数据加载状态
     */
    protected int mDataLoadStatus = DATA_UNLOAD;
    /**
     * 是否被允许取消
     * 用于将已选针对于某一类型, 如userData或者contactGroupMember已选中，不允许再添加到其它列表
     */
    protected boolean mAllowCancelSelected = true;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    @Override
    public int getSelectCount() {
        // Each plain model counts as one selected item.
        return 1;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public int getDataLoadStatus() {
        return mDataLoadStatus;
    }

    public void setDataLoadStatus(int dataLoadStatus) {
        mDataLoadStatus = dataLoadStatus;
    }

    /**
     * An empty or null selection id is replaced by mId and stored, so after the first read a later
     * setId no longer changes it. Example: with id "a" read once and then setId("b"), this still
     * yields "a".
     */
    public String getSelectedId() {
        if (TextUtils.isEmpty(mSelectedId))
            mSelectedId = mId;
        return mSelectedId;
    }

    public void setSelectedId(String selectedId) {
        mSelectedId = selectedId;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isAllowCancelSelected() {
        return mAllowCancelSelected;
    }

    public void setAllowCancelSelected(boolean allowCancelSelected) {
        mAllowCancelSelected = allowCancelSelected;
    }

    /**
     * Equal when the selection ids match, or when compared with a String equal to that id; with no
     * selection id and no id, only the same instance is equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (getSelectedId() == null || o == null)
            return false;
        if (o instanceof SelectableModel) {
            SelectableModel data = (SelectableModel) o;
            return getSelectedId().equals(data.getSelectedId());
        } else if (o instanceof String) {
            return getSelectedId().equals(o);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returns 0 when there is no selection id, which matches equals treating such an object as
        // unequal to all others.
        if (getSelectedId() == null) {
            return 0;
        }
        return getSelectedId().hashCode();
    }
}
