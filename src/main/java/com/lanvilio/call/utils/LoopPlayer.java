/*
 * Plays one raw audio resource in a loop on a chosen audio stream through a MediaPlayer. The
 * constructor builds and prepares the player from the resource's file descriptor. start begins
 * playback at most once, and stop releases the player; after that, start does nothing because the
 * player field is null.
 */
package com.lanvilio.call.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.lanvilio.base.debug.YLog;

import java.io.IOException;

/**
 * 循环播放音频资源
 */
public class LoopPlayer {
    private static final String TAG = LoopPlayer.class.getSimpleName();

    private MediaPlayer mPlayer;
    private boolean mIsStarted;

    /**
     * @param resId      The resource ID of the audio file
     * @param streamType The audiostream type
     */
    public LoopPlayer(Context context, int resId, int streamType) {
        // Any failure is logged and swallowed. This includes a null from create, which makes
        // setLooping throw. mPlayer can therefore be null, and start and stop both check for that.
        try {
            mPlayer = create(context, resId);
            mPlayer.setLooping(true);
            mPlayer.setAudioStreamType(streamType);
            mPlayer.prepare();
        } catch (Exception e) {
            YLog.e(TAG, "LoopPlayer create failed:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns an unprepared MediaPlayer that reads only the resource's byte range (start offset
     * and length) from the descriptor, or null when the descriptor cannot be opened or set.
     */
    private static MediaPlayer create(Context context, int resId) {
        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);
            if (afd == null) return null;

            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            return mp;
        } catch (IOException ex) {
            YLog.e(TAG, "create failed:", ex);
            // fall through
        } catch (IllegalArgumentException ex) {
            YLog.e(TAG, "create failed:", ex);
            // fall through
        } catch (SecurityException ex) {
            YLog.e(TAG, "create failed:", ex);
            // fall through
        }

        return null;
    }

    public void start() {
        // The flag keeps repeated start calls from restarting playback.
        if (mPlayer == null || mIsStarted) {
            return;
        }
        mIsStarted = true;
        mPlayer.start();
    }

    public void stop() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
