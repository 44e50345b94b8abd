package com.lanvilio.call.chat.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilio.base.utils.TimeUtils;
import com.lanvilio.call.chat.ChatAdapter;
import com.lanvilio.call.chat.model.ChatRecordModel;

/**
 * Draws one chat bubble row of the ChatAdapter: the row is created once per recycled view and
 * bound to a position on each setData.
 */
public abstract class BaseRecordRender {
    /**
     * Messages closer than this to the one before share its time label.
     */
    private static final long TIME_LABEL_GAP_MS = 5 * 60 * 1000L;

    protected Context mContext;

    /**
     * Sets the context the row is inflated with, then creates it.
     */
    public final View createView(Context context, ViewGroup parent) {
        mContext = context;
        return onViewCreate(context, parent);
    }

    public abstract View onViewCreate(Context context, ViewGroup parent);

    public abstract void setData(int position, ChatAdapter adapter, ChatAdapter.ItemListenerAdaper itemListenerAdaper);

    /**
     * Shows the time above the first message and above one that comes more than five minutes after
     * the message before it; hides it otherwise.
     */
    protected void setTimeText(TextView timeView, int position, ChatRecordModel current, ChatRecordModel previous) {
        boolean show = position == 0 || previous == null
                || Math.abs(current.getTimeStamp() - previous.getTimeStamp()) > TIME_LABEL_GAP_MS;
        if (!show) {
            timeView.setVisibility(View.GONE);
            return;
        }
        String time = TimeUtils.getFormatTimeForMinuteStr(current.getTimeStamp(), mContext.getResources());
        current.setFormatDisplayTime(time);
        timeView.setText(time);
        timeView.setVisibility(View.VISIBLE);
    }
}
