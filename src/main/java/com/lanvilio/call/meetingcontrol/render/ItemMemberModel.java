/*
 * Row model for a meeting member. The static convert overloads build it from a simple member entry
 * with name, user id, item type and timestamp, and setData later attaches the full
 * MeetingMemberInfo fetched by the render. Most getters read that raw info, so until setData runs
 * they report the values of an empty MeetingMemberInfo. Name and user id come from the simple
 * entry until the load status is LOAD_SUC, after which they are taken from the raw info.
 */
package com.lanvilio.call.meetingcontrol.render;

import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingRecordStatus;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingSimpleMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class ItemMemberModel extends IItemModel {


    public static ItemMemberModel convert(MeetingSimpleMemberInfo simpleInfo, int type, long timestamp, int pos) {
        return convert(simpleInfo, type, timestamp).setPos(pos);
    }


    public static ItemMemberModel convert(MeetingSimpleMemberInfo simpleInfo, int type, long timestamp) {
        ItemMemberModel model = new ItemMemberModel();
        model.setDisplayName(simpleInfo.getDisplayName()).setUserId(simpleInfo.getUserId()).setItemType(type);


        model.setTimestamp(timestamp);

        return model;
    }

    /**
     * A null list yields an empty list, never null; each entry gets the same type and timestamp
     * and no position.
     */
    public static List<ItemMemberModel> convert(List<MeetingSimpleMemberInfo> simpleList, int type, long timestamp) {

        List<ItemMemberModel> list = new ArrayList<>();

        if (simpleList != null) {
            for (int i = 0; i < simpleList.size(); i++) {
                list.add(convert(simpleList.get(i), type, timestamp));
            }
        }

        return list;
    }

    /**
     * Starts as an empty info so the getters can be called before any load finishes.
     */
    private MeetingMemberInfo mRawData = new MeetingMemberInfo();
    private String mDisplayName = "";
    //记录item更改的名字
    private String mModifyName = "";
    private Boolean mIsFemale;

    /**
     * The timestamp is copied into the fetched info and compared by the render to discard lookup
     * results meant for an earlier binding.
     */
    private long mTimestamp = 1000000000000L;


    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }

    public void setData(MeetingMemberInfo data) {
        mRawData = data;

    }

    //--------------------状态信息------------------------------------------------------------//
    public boolean getIsHandingUp() {
        return mRawData.getHandingUp();
    }

    public boolean getIsSpeaking() {
        //获取发言人列表
        return ServiceManager.getActiveCall().getMedia().getSpeakerIdList().contains(getUserId());
    }

    /**
     * 未发送音频即视为静音
     *
     * @return
     */
    public boolean getIsMute() {
        // Muted here means audio is not being sent, independent of getAudioDeviceOn.
        return !mRawData.getAudioSendOn();
    }

    public boolean getIsBlocked() {
        return mRawData.isBlocked();
    }

    public boolean getIsSpotLight() {
        return mRawData.getSpotLight();
    }

    public boolean getIsShareSending() {
        return mRawData.getShareSending();
    }

    public boolean getIsRecording() {
        return MeetingRecordStatus.START.equals(mRawData.getLocalRecordState());
    }

    /**
     * 是否开启录制
     */
    public boolean isLocalRecordEnable() {
        return mRawData.isLocalRecordEnable();
    }


    public boolean getPermitRecord() {
        return mRawData.getPermRecord();
    }

    public boolean getCameraOn() {
        return mRawData.getVideoSendOn();
    }

    /**
     * 是否是主持人或联席主持人
     *
     * @return
     */
    public boolean GetIsHoster() {
        MeetingMemberRole role = mRawData.getRole();
        return MeetingMemberRole.CO_HOST.equals(role) || MeetingMemberRole.HOST.equals(role);
    }

    /**
     * 获取display name
     * 加载成功后使用成员信息中的显示名
     *
     * @return
     */
    public String getDisplayName() {
        // Once loaded, the raw name overwrites the cached one, so if the status later changes the
        // last loaded name is still returned.
        if (mLoadStatus == LOAD_SUC_STATUS) {
            mDisplayName = mRawData.getDisplayName();
        }

        return mDisplayName;
    }

    public ItemMemberModel setDisplayName(String displayName) {
        this.mDisplayName = displayName;
        return this;
    }


    //--------------------状态信息end-------------------------------------------------------------------//


    public boolean getIsSelf() {
        return mRawData.getIsSelf();
    }

    public MeetingMemberRole getRole() {
        return mRawData.getRole();
    }

    public boolean getChatEnable() {
        return mRawData.getChatEnable();
    }

    public String getModifyName() {
        return mModifyName;
    }

    public void setModifyName(String modifyName) {
        mModifyName = modifyName;
    }

    public boolean getAudioDeviceOn() {
        return mRawData.getAudioDeviceOn();
    }

    public boolean getVideoDeviceOn() {
        return mRawData.getVideoDeviceOn();
    }

    /**
     * 请求性别信息
     */
    public boolean requestFemale() {
        return mRawData.requestFemale();
    }

    /**
     * 获取性别
     */
    public Boolean getRawFemale() {
        return mRawData.getRawFemale();
    }

    public MeetingMemberInfo getRawData() {
        return mRawData;
    }

    @Override
    public int getUserId() {
        // Same pattern as getDisplayName: the raw id replaces the inherited mUserId once loaded
        // and stays after that.
        if (mLoadStatus == LOAD_SUC_STATUS)
            mUserId = mRawData.getUserId();

        return mUserId;
    }

    /**
     * Set only through the four-argument convert or setPos; otherwise 0.
     */
    private int pos;

    public int getPos() {
        return pos;
    }

    public ItemMemberModel setPos(int pos) {
        this.pos = pos;
        return this;
    }
}
