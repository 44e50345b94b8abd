// Stand-in for NodeMediaClient (cn.nodemedia:nodemediaclient, a live-stream player; not served): the player: takes the stream's address and options, and starts and stops (no stream
// is fetched or decoded here).
package cn.nodemedia;

import android.content.Context;

public class NodePlayer {
    private final Context mContext;
    private NodePlayerView mView;
    private String mInputUrl;
    private String mRtspTransport = "udp";
    private boolean mVideoEnable = true;
    private int mBufferTime;
    private int mMaxBufferTime;
    private boolean mPlaying;
    private boolean mReleased;

    public NodePlayer(Context context) {
        mContext = context;
    }

    public void setPlayerView(NodePlayerView view) {
        mView = view;
    }

    public void setInputUrl(String url) {
        mInputUrl = url;
    }

    public String getInputUrl() {
        return mInputUrl;
    }

    public void setRtspTransport(String transport) {
        mRtspTransport = transport;
    }

    public void setVideoEnable(boolean enable) {
        mVideoEnable = enable;
    }

    public void setBufferTime(int bufferTime) {
        mBufferTime = bufferTime;
    }

    public void setMaxBufferTime(int maxBufferTime) {
        mMaxBufferTime = maxBufferTime;
    }

    /**
     * Starts playing the address; -1 without one or after release.
     */
    public int start() {
        if (mReleased || mInputUrl == null || mInputUrl.isEmpty()) {
            return -1;
        }
        mPlaying = true;
        show("Playing " + mInputUrl);
        return 0;
    }

    public void stop() {
        mPlaying = false;
        show("Stopped");
    }

    public void release() {
        mPlaying = false;
        mReleased = true;
        mView = null;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    private void show(String state) {
        if (mView != null) {
            mView.showState(state);
        }
    }
}
