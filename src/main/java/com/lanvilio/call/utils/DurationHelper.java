/*
 * Shows the elapsed call time as HH:MM:SS in a TextView, refreshing once a second through a
 * handler loop. The start time is the meeting join time when a meeting is initialised; otherwise
 * it is the call session's creation time, and failing that, the moment the helper was built.
 * bindTextView creates the handler and starts the loop, so it must run before
 * startCallDurationCounter or cancelCallDurationCount.
 */
package com.lanvilio.call.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.impl.CallSession;

public class DurationHelper implements Handler.Callback {
    private static final String TAG = "DurationHelper";
    private static final int MSG_UPDATE_CALL_DURATION = 101;
    private long mCreatTime;
    private Handler mHandler;
    private IHandlerGroup mApi;
    private TextView mTimeText;

    /**
     * t is in seconds, so 3725 gives 1 h, 2 min and 5 s, which is "01:02:05". Hours are not
     * capped, so 360000 gives "100:00:00".
     */
    public static String toDurationString(int t) {
        int s = t % 60;
        t /= 60;
        int m = t % 60;
        int h = t / 60;
        return formatStr(h) + ":" + formatStr(m) + ":" + formatStr(s);
    }

    private static String formatStr(int time) {
        return time < 10 ? ("0" + time) : time + "";
    }

    public DurationHelper() {
        mApi = ServiceManager.getActiveCall();
        mCreatTime = System.currentTimeMillis();
    }

    public void bindTextView(TextView textView) {
        mTimeText = textView;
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

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_UPDATE_CALL_DURATION) {
            // The next tick is posted only while the view is visible. Hiding the view ends the
            // loop, and only another startCallDurationCounter call resumes it.
            if (mTimeText != null && mTimeText.getVisibility() == View.VISIBLE) {
                long timeCreate = mCreatTime;
                // 会议的优先级高于呼叫
                if (mApi.getMeeting().isInit()) {
                    timeCreate = mApi.getMeeting().getJoinTime();
                } else {
                    CallSession callSession = mApi.getCall().getSession();
                    if (callSession != null && callSession.getTimeCreate() != 0) {
                        timeCreate = callSession.getTimeCreate();
                    }
                }
                mTimeText.setText(toDurationString((int) ((System.currentTimeMillis() - timeCreate) / 1000)));
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_CALL_DURATION, 1000);
            }
        }
        return false;
    }
}
