/*
 * Polls the active call's statistics once a second on a dedicated background thread and keeps the
 * latest snapshot. From that snapshot, getFpsData formats resolution and frame-rate text for a
 * local, remote or shared video stream. start queues the first poll. stop removes it, quits the
 * thread and drops the singleton, so the next getInstance builds a fresh thread. The snapshot is
 * written by the statistics callback and read by callers, with the lock taken around each access.
 */
package com.lanvilio.call.utils;

import android.os.Handler;
import android.os.HandlerThread;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.CallStatistic;
import com.lanvilio.ylservice.model.VideoSession;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class FpsTotalManager {

    private static final String TAG = "FpsUtils";
    private static final int TIME_INTERVAL = 1000;//ms
    private static Handler mFpsHandler;
    private static HandlerThread mFpsThread;
    private static FpsTotalManager mInstance;
    private CallStatistic mCallStatistic;

    private ReentrantLock mLock;
    private Handler mHandler;

    private FpsTotalManager() {
        mLock = new ReentrantLock();
        mFpsThread = new HandlerThread("CalllogHandler");
        mFpsThread.start();
        mFpsHandler = mHandler = new Handler(mFpsThread.getLooper());
    }

    public synchronized static FpsTotalManager getInstance() {
        return mInstance == null ? mInstance = new FpsTotalManager() : mInstance;
    }

    /**
     * Holds the reference returned when this instance was built; it is not looked up again for
     * each poll.
     */
    private IHandlerGroup mApi = ServiceManager.getActiveCall();

    /**
     * Each run sends one statistics request and reschedules itself only from the callback, on
     * success or failure. The next poll therefore starts one second after an answer arrives, and a
     * request that never answers ends the loop.
     */
    private Runnable mCountFpsTask = new Runnable() {
        @Override
        public void run() {
            mApi.getMedia().getCallStatistic(new CallBack<CallStatistic, BizCodeModel>() {
                @Override
                public void onSuccess(CallStatistic callStatistic) {
                    mLock.lock();
                    mCallStatistic = callStatistic;
                    mLock.unlock();
                    mHandler.postDelayed(mCountFpsTask, TIME_INTERVAL);
                }

                @Override
                public void onFailure(BizCodeModel bizCodeModel) {
                    mHandler.postDelayed(mCountFpsTask, TIME_INTERVAL);
                }
            });
        }
    };

    public void start() {
        mFpsHandler.post(mCountFpsTask);
    }

    public void stop() {
        mFpsHandler.removeCallbacks(mCountFpsTask);
        mFpsThread.quit();
        mInstance = null;
    }

    /**
     * Returns "" when no snapshot has arrived yet, when no remote channel matches id, or for any
     * other type. id is only used for REMOTE.
     */
    public String getFpsData(VideoSession.VideoType type, int id) {

        try {
            mLock.lock();
            CallStatistic statistic = mCallStatistic;
            mLock.unlock();
            if (statistic == null) {
                YLog.w(TAG, "getFpsData " + type + " " + id + " error!");
                return "";
            }
            if (type == VideoSession.VideoType.REMOTE) {
                List<CallStatistic.VideoChannel> recvVideoChannels = statistic.getRecvVideoChannels();
                for (CallStatistic.VideoChannel recvVideoChannel : recvVideoChannels) {
                    if (id == recvVideoChannel.getId()) {
                        String resolution = recvVideoChannel.getWidth() + "*" + recvVideoChannel.getHeight();
                        // The text looks like "分辨率：1280*720  帧率：30" for a 1280 by 720 channel at
                        // 30 fps.
                        return "分辨率：" + resolution + "  " + "帧率：" + recvVideoChannel.getFrameRate();
                    }
                }
            } else if (type == VideoSession.VideoType.SHARE) {
                CallStatistic.VideoChannel recvShareChannel = statistic.getRecvShareChannel();
                String resolution = recvShareChannel.getWidth() + "*" + recvShareChannel.getHeight();
                return "分辨率：" + resolution + "  " + "帧率：" + recvShareChannel.getFrameRate();
            } else if (type == VideoSession.VideoType.LOCAL) {
                CallStatistic.VideoChannel sendVideoChannel = statistic.getSendVideoChannel();
                String resolution = sendVideoChannel.getWidth() + "*" + sendVideoChannel.getHeight();
                return "分辨率：" + resolution + "  " + "帧率：" + sendVideoChannel.getFrameRate();
            }
        } catch (Exception e) {
            YLog.e(TAG, "getFpsData " + type + " " + id + " error:");
            YLog.e(TAG, e.getLocalizedMessage());
        }
        return "";
    }

}
