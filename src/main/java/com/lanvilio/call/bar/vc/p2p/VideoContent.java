/*
 * Content bar for a two-party video call. On init it caches the activity, the double video view
 * and the active call. It shows a toast when the traffic-notice setting is off and the device is
 * on a mobile network. Results for the listed request codes set a static allow-close-camera flag
 * to true.
 */
package com.lanvilio.call.bar.vc.p2p;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.NetworkUtils;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.bar.AbsBar;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.state.UIProvider;
import com.lanvilio.call.view.temp.IDoubleVideoView;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.yltalk.R;

public class VideoContent extends AbsBar {

    private static final String TAG = "VideoContent";
    private Context mContext;
    /** 视频容器 */
    private IDoubleVideoView mRootView;

    /**
     * Request codes for activities started from the call screen; onActivityResult sets the camera
     * flag to true when any of them returns.
     */
    public final static int REQ_CODE_CALLDATA = 201;
    public final static int REQ_CODE_MEMBER = 202;
    public final static int REQ_CODE_LAYERSETTING = 203;
    public final static int REQ_CODE_INVITEOTHER = 204;
    public final static int REQ_CODE_MORE = 205;
    public final static int REQ_CODE_CHAT = 206;

    public static final String KEY_CAMERASTATE="KEY_CAMERASTATE";
    private IHandlerGroup mCallApi;
    /**
     * Static, so a change made through setAllowCloseCamera applies to every instance and outlives
     * this bar.
     */
    private static boolean ALLOW_CLOSE_CAMERA = true;


    @Override
    public void init(UIProvider uiProvider, AbsTalkingState absTalkingState, Bundle savedInstanceState) {
        super.init(uiProvider, absTalkingState, savedInstanceState);
        mContext = mUIProvider.getActivity();
        mRootView = mUIProvider.getVideoPagerView().getDoubleVideoView();
        mCallApi = ServiceManager.getCallService().getActiveCall();

        // 未开启流量提醒且正在使用移动网络时，弹出提示
        if (!ServiceManager.getSettingsService().enableTrafficNotice()) {
            if (NetworkUtils.isUsingMobileNetwork(uiProvider.getActivity())) {
                ToastUtil.toast(AppWrapper.getApp(), R.string.tk_mobile_net_notice);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes not listed here leave the flag unchanged.
        switch (requestCode){
            case REQ_CODE_MEMBER:
            case REQ_CODE_CALLDATA:
            case REQ_CODE_LAYERSETTING:
            case REQ_CODE_INVITEOTHER:
            case REQ_CODE_CHAT:
                setAllowCloseCamera(true);
                break;
            case  REQ_CODE_MORE:
                setAllowCloseCamera(true);
                break;
        }
    }

    /**
     * Logs each new value before storing it in the shared static flag.
     */
    public static void setAllowCloseCamera(boolean allowCloseCamera){
        YLog.i(TAG, "setAllowCloseCamera " + allowCloseCamera);
        ALLOW_CLOSE_CAMERA = allowCloseCamera;
    }


    @Override
    public void switchMediaType(int mediaType) {

    }
}
