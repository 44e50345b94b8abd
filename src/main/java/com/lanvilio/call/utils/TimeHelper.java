/*
 * Shows the elapsed call time as HH:MM:SS in a TextView, refreshed once a second by a Handler that
 * posts a message to itself. bindTextView must be called first, because it creates the Handler
 * that startCallDurationCounter and cancelCallDurationCount use. Elapsed time counts from the
 * creation time, which defaults to construction and can be replaced with setCreatTime in
 * milliseconds.
 */
package com.lanvilio.call.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;

/**
 * 根据通话时长，更新界面上的时间显示
 */
public class TimeHelper implements Handler.Callback {

    private static final String TAG = "TimeHelper";
    private IHandlerGroup mApi = ServiceManager.getActiveCall();

    private static final int MSG_UPDATE_CALL_DURATION = 0x65;
    private TextView mTimeText;
    private Handler mHandler;
    private long mCreatTime;

    public TimeHelper() {
        this.mCreatTime = System.currentTimeMillis();
    }

    public void setCreatTime(long mCreatTime) {
        this.mCreatTime = mCreatTime;
    }

    /**
     * Example: 3725 seconds gives second 5, min 62, minute 2 and hour 1, so "01:02:05". Hours do
     * not wrap, so 100 hours print as "100:00:00".
     */
    public static String toDurationString(int seconds) {
        String strduration;
        int second = seconds % 60;
        int min = seconds / 60;
        int minute = min % 60;
        int hour = min / 60;
        strduration = formatStr(hour) + ":" + formatStr(minute) + ":" + formatStr(second);
        return strduration;
    }

    private static String formatStr(int time) {
        if (time < 10) {
            return "0" + time;
        } else {
            return time + "";
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_UPDATE_CALL_DURATION) {
            // A message that arrives while the view is null or not VISIBLE is dropped without
            // rescheduling, so the counter stops until startCallDurationCounter is called again.
            if (mTimeText != null && mTimeText.getVisibility() == View.VISIBLE) {
                long createTime = mCreatTime;
                // Milliseconds since the creation time are divided by 1000, which truncates them
                // to whole seconds.
                mTimeText.setText(toDurationString((int) ((System.currentTimeMillis() - createTime) / 1000)));
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_CALL_DURATION, 1000);
            }
        }
        return false;
    }

    public void bindTextView(TextView timeText) {
        mTimeText = timeText;
        // Handler(Callback) binds to the calling thread's Looper, so this must run on a thread
        // that has one.
        mHandler = new Handler(this);
        startCallDurationCounter();
    }

    public void startCallDurationCounter() {
        YLog.i(TAG, "startCallDurationCount");
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_CALL_DURATION, 1000);
    }

    public void cancelCallDurationCount() {
        YLog.i(TAG, "cancelCallDurationCount");
        mHandler.removeMessages(MSG_UPDATE_CALL_DURATION);
    }

}
