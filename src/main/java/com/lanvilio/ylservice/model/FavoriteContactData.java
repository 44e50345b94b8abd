/*
 * Wraps a favourite contact entry, identified by user id, for selection lists and avatar display.
 * It can hold another SelectableModel as data and forwards selection state to it. When the wrapped
 * model is UserData, it also takes the language and avatar id from it. convert builds an entry
 * from a user id, a status code stored as type and an avatar id, marked online and not yet loaded.
 */
package com.lanvilio.ylservice.model;

import android.text.TextUtils;

import com.lanvilio.ylservice.contact.data.IHasHead;
import com.lanvilio.ylservice.contact.data.UserData;

public class FavoriteContactData extends SelectableModel implements IHasHead {

    private boolean isOnline;

    private String mHeadIconPath;

    private String mAvatarId;

    @Override
    public boolean isOnline() {
        return isOnline;
    }

    @Override
    public boolean isChinese() {
        // With no UserData wrapped, the name is treated as Chinese.
        if(mData != null && mData instanceof UserData){
            return ((UserData)mData).isChinese();
        }
        return true;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    private SelectableModel mData;

    private int mType;

    /**
     * The user id is stored in the inherited mId, so it is also the head id and drives
     * getSelectCount.
     */
    public String getUserId(){
        return mId;
    }

    public void setUserId(String userId){
        mId = userId;
    }

    public SelectableModel getData() {
        return mData;
    }

    public void setData(SelectableModel data) {
        mData = data;
    }

    @Override
    public boolean isSelected() {
        // Selection lives on the wrapped model when one is set, so a change made through either
        // the wrapper or the wrapped object is seen by both.
        if(mData != null){
            return mData.isSelected();
        }else {
            return super.isSelected();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // With no wrapped model the call does nothing, so isSelected keeps returning the inherited
        // state.
        if(mData != null){
            mData.setSelected(selected);
        }
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public String getHeadId() {
        return mId;
    }

    @Override
    public String getUserName(){
        return null;
    }

    @Override
    public boolean isFemale() {
        return false;
    }

    @Override
    public String getHeadAvatarId() {
        // The avatar id comes from wrapped UserData; otherwise the id stored by convert, if any, is returned.
        if(mData != null && mData instanceof UserData){
            return ((UserData)mData).getAvatarId();
        }
        return mAvatarId;
    }

    @Override
    public String getHeadPath() {
        return mHeadIconPath;
    }

    @Override
    public void setHeadPath(String str) {
        mHeadIconPath = str;
    }

    @Override
    public int getSelectCount() {
        // Counts one selection when the user id is non-empty, and zero for a null or empty id.
        if(!TextUtils.isEmpty(mId)){
            return 1;
        }
        return 0;
    }


    public static FavoriteContactData convert(String userId, int status, String mAvatarId){
        FavoriteContactData favoriteContactData = new FavoriteContactData();
        favoriteContactData.setType(status);
        favoriteContactData.setUserId(userId);
        favoriteContactData.mAvatarId = mAvatarId;
        favoriteContactData.setDataLoadStatus(SelectableModel.DATA_UNLOAD);
        favoriteContactData.setOnline(true);
        return favoriteContactData;
    }
}
