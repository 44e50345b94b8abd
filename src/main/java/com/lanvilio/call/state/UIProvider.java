/*
 * Gives a talking state the activity, views and call style it needs during a call; TalkingState
 * here uses the activity, the video layer and the video pager view.
 */
package com.lanvilio.call.state;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.call.model.CallStyle;
import com.lanvilio.call.view.AudioVideoLayer;
import com.lanvilio.call.view.svc.VideoPagerView;

/**
 * 为TalkingState提供通话时的UI元素
 */
public interface UIProvider {
    /**
     * TalkingState saves and restores system UI visibility on this activity's window decor view.
     */
    AppCompatActivity getActivity();

    ViewGroup getContentView();

    FrameLayout getOverlayerLayout();

    AudioVideoLayer getVideoLayer();

    CallStyle getCallStyle();

    View getSharingView();

    VideoPagerView getVideoPagerView();

    RelativeLayout getTopOfVideoLayer();

    /**
     * 在一些页面需要 通话状态主动回收 一些在 逻辑层已被释放的引用资源时需要实现。
     */
    CallBack.Releasable getReleasable();
}
