// Stand-in for NodeMediaClient (cn.nodemedia:nodemediaclient, a live-stream player; not served): the player: takes the stream's address and options, and starts and stops; a start
// opens the address (an HTTP-FLV stream: the stream's header is read, nothing is decoded) and shows whether it plays.
package cn.nodemedia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Transport, video and buffer settings are stored but never read here, unlike NodeMediaClient,
 * where they shape playback; start() returns 0 at once and only the view's text shows whether the
 * first three bytes read as an FLV header.
 */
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
        String url = mInputUrl;
        show("Connecting " + url);
        new Thread(() -> {
            String state;
            try (InputStream in = new URL(url).openStream()) {
                byte[] head = new byte[3];
                state = in.read(head) == 3 && "FLV".equals(new String(head, StandardCharsets.US_ASCII)) ? "Playing " + url : "Not a stream: " + url;
            } catch (Exception e) {
                state = "Cannot play " + url + ": " + e;
            }
            String shown = state;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (mPlaying) {
                    show(shown);
                }
            });
        }).start();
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
