/*
 * Shows or hides the two video containers of the double video view, based on the media type and
 * the local member's role in the meeting. On init it may also toast a mobile network notice. init
 * must run before switchMediaType, because switchMediaType reads mRootView and the active call
 * that init stores. The public request codes are shared with other bars; TimerDurationBar passes
 * REQ_CODE_CALLDATA when it opens the call data screen.
 */
package com.lanvilio.call.bar.vc.meeting;

import android.content.Context;
import android.os.Bundle;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.utils.NetworkUtils;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.bar.AbsBar;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.state.UIProvider;
import com.lanvilio.call.view.temp.IDoubleVideoView;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.yltalk.R;

public class VideoContent extends AbsBar {
    private static final String TAG = "VideoContent";
    /**
     * Each request code has a distinct value from 201 to 206, so a result handler can tell the
     * requests apart.
     */
    public static final int REQ_CODE_CALLDATA = 201;
    public static final int REQ_CODE_MEMBER = 202;  //与会人列表
    public static final int REQ_CODE_LAYERSETTING = 203; //分层
    public static final int REQ_CODE_INVITEOTHER = 204; //邀请其他人
    public static final int REQ_CODE_MORE = 205; //更多功能
    public static final int REQ_CODE_CHAT = 206; //聊天

    public static final String KEY_CAMERASTATE = "KEY_CAMERASTATE";
    private IDoubleVideoView mRootView;

    private Context mContext;
    private IHandlerGroup mCallApi;

    @Override
    public void init(UIProvider uiProvider, AbsTalkingState handler, Bundle savedInstanceState) {
        super.init(uiProvider, handler, savedInstanceState);
        mContext = mUIProvider.getActivity();
        mRootView = mUIProvider.getVideoPagerView().getDoubleVideoView();
        // The active call is captured once here, and switchMediaType later reads its meeting for
        // the local member's info.
        mCallApi = ServiceManager.getCallService().getActiveCall();

        //会议内显示蜂窝移动网络提示
        if (!ServiceManager.getSettingsService().enableTrafficNotice() && NetworkUtils.isUsingMobileNetwork(uiProvider.getActivity())) {
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_mobile_net_notice);
        }
    }

    @Override
    public void switchMediaType(int mediaType) {
        // This returns quietly if init has not run yet.
        if (mRootView == null) {
            return;
        }

        // 0: video
        if (mediaType == 0) {
            MeetingMemberInfo selfInfo = mCallApi.getMeeting().selfGetInfo();
            // An INVALID role returns without touching either container, so both keep their
            // current visibility.
            if(selfInfo != null && MeetingMemberRole.INVALID.equals(selfInfo.getRole())){
                return;
            }
            // Members in the lobby and audience members get both containers hidden. A null
            // selfInfo, or any other role outside the lobby, falls to the else branch and shows
            // both.
            if (selfInfo != null && (selfInfo.getInLobby() || MeetingMemberRole.AUDIENCE.equals(selfInfo.getRole()))) {
                mRootView.setSmallVideoVisible(false);
                mRootView.setBigVideoContainerVisible(false);
            } else {
                mRootView.setSmallVideoVisible(true);
                mRootView.setBigVideoContainerVisible(true);
            }
        } else {
            // Any media type other than 0 hides both containers, whatever the member's role.
            mRootView.setBigVideoContainerVisible(false);
            mRootView.setSmallVideoVisible(false);
        }
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
