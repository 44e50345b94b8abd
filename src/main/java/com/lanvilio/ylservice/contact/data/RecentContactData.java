/*
 * Holds one recent-contact entry that can wrap another selectable model in mData. When mData is
 * set, selection goes through it: isSelected reads the wrapped state, and setSelected updates both
 * the wrapped model and this one, keeping the two in step. The avatar id and the Chinese flag come
 * from mData only when it is a UserData; otherwise they are null and true.
 */
package com.lanvilio.ylservice.contact.data;

import android.text.TextUtils;

import com.lanvilio.ylservice.model.SelectableModel;

public class RecentContactData extends SelectableModel implements IHasHead {

    private String mUserName;   //用户名字
    /**
     * Optional wrapped model. When it is null, selection falls back to the state kept in the
     * superclass.
     */
    private SelectableModel mData;
    private boolean mIsFemale;  //是否是女性
    private String mHeadIconPath;
    private boolean isOnline;
    private int mType;

    /**
     * The user id is stored in the inherited mId, which also serves as the head id.
     */
    public String getUserId() {
        return mId;
    }

    public void setUserId(String userId) {
        mId = userId;
    }

    public SelectableModel getData() {
        return mData;
    }

    public void setData(SelectableModel data) {
        this.mData = data;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public boolean isSelected() {
        if (mData != null) {
            return mData.isSelected();
        }
        return super.isSelected();
    }

    @Override
    public boolean isFemale() {
        return mIsFemale;
    }

    @Override
    public String getUserName() {
        return mUserName;
    }

    @Override
    public String getHeadId() {
        return mId;
    }

    @Override
    public boolean isOnline() {
        return isOnline;
    }

    @Override
    public String getHeadAvatarId() {
        if (mData != null && mData instanceof UserData) {
            return ((UserData) mData).getAvatarId();
        }
        return null;
    }

    @Override
    public boolean isChinese() {
        if (mData != null && mData instanceof UserData) {
            return ((UserData) mData).isChinese();
        }
        return true;
    }

    public void setUserName(String name) {
        mUserName = name;
    }

    public void setFemale(boolean isFemale) {
        mIsFemale = isFemale;
    }

    @Override
    public void setSelected(boolean selected) {
        if (mData != null) {
            mData.setSelected(selected);
        }
        // Also stored locally, so isSelected still gives the right answer if mData is later
        // cleared.
        super.setSelected(selected);
    }

    @Override
    public String getHeadPath() {
        return mHeadIconPath;
    }

    @Override
    public void setHeadPath(String path) {
        mHeadIconPath = path;
    }

    @Override
    public int getSelectCount() {
        // An entry without an id adds nothing to a selection total: a null or empty mId gives 0,
        // and any other id gives 1.
        return TextUtils.isEmpty(mId) ? 0 : 1;
    }

    public void setOnline(boolean online) {
        this.isOnline = online;
    }

}
