package org.lanvilio.webrtc;

/**
 * Stand-in for the renderer library's frame consumer (org.lanvilio.webrtc.VideoSink): anything
 * that frames are delivered to, such as a renderer view.
 */
public interface VideoSink {
    void onFrame(VideoFrame frame);
}
