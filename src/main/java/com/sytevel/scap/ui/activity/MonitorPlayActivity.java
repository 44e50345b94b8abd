/*
 * Plays a single video stream full screen with NodePlayer. The caller passes the stream address in
 * an Intent extra through start. initView reads it, sets up a surface view that stretches the
 * picture to fill, and starts playback at once over RTSP/TCP with no buffering. onDestroy stops
 * and releases the player.
 */
package com.sytevel.scap.ui.activity;

import android.app.Activity;
import android.content.Intent;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerView;

import com.sytevel.scap.R;
import com.sytevel.scap.app.AppActivity;

public class MonitorPlayActivity extends AppActivity {

    public static final String KEY_VIDEO_URL = "VIDEO_URL";
    private String mVideoUrl;

    /**
     * The url is stored under KEY_VIDEO_URL, which initView reads back.
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent();
        intent.setClass(activity, MonitorPlayActivity.class);
        intent.putExtra(KEY_VIDEO_URL, url);
        activity.startActivity(intent);
    }

    private NodePlayerView nodePlayerView;
    private NodePlayer nodePlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.monitor_play_activity;
    }

    @Override
    protected void initView() {
        // This is null if the activity was started without the extra.
        mVideoUrl = getIntent().getStringExtra(KEY_VIDEO_URL);
        nodePlayerView = findViewById(R.id.nodePlayer);
        nodePlayerView.setRenderType(NodePlayerView.RenderType.SURFACEVIEW);
        nodePlayerView.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleToFill);//设置画面拉伸模式
        nodePlayer = new NodePlayer(this);
        nodePlayer.setPlayerView(nodePlayerView);//设置播放的view
        // RTSP is carried over TCP instead of the default transport.
        nodePlayer.setRtspTransport("tcp");
        nodePlayer.setInputUrl(mVideoUrl);
        nodePlayer.setVideoEnable(true); //设置是否开启视频
        // Both buffer times are zero, so frames are shown as soon as they arrive rather than after
        // a buffered delay.
        nodePlayer.setBufferTime(0);
        nodePlayer.setMaxBufferTime(0);
        nodePlayer.start(); //开始播放
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped before it is released; it was created in initView, which runs
        // before the activity can be destroyed.
        nodePlayer.stop();
        nodePlayer.release();
    }
}
