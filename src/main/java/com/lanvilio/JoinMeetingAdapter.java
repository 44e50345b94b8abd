/*
 * Feeds a ListView with HistoryRecord rows from its own copy of the list given to setData. Each
 * getView binds the number and the title, and tags the remove button with the row's position. The
 * one shared remove listener reads that tag to learn which record was tapped.
 */
package com.lanvilio;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The join history list of JoinMeetingActivity: number and title per record, with a remove button
 * whose tag is the record's position.
 */
public class JoinMeetingAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<HistoryRecord> mDataList = new ArrayList<>();
    /**
     * The same listener is set on every row's remove button; when it is null, taps on the button
     * do nothing.
     */
    private View.OnClickListener mRemoveClickListener;

    public JoinMeetingAdapter(Context context) {
        mContext = context;
    }

    public void setRemoveClickListener(View.OnClickListener listener) {
        mRemoveClickListener = listener;
    }

    /**
     * Copies the entries, so later changes to the caller's list do not show here; null empties the
     * adapter.
     */
    public void setData(List<HistoryRecord> data) {
        mDataList.clear();
        if (data != null) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; a change made through it shows only after
     * notifyDataSetChanged.
     */
    public List<HistoryRecord> getDataList() {
        return mDataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public HistoryRecord getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tk_join_meeting_history_item, parent, false);
        }
        HistoryRecord record = getItem(position);
        ((TextView) convertView.findViewById(R.id.history_number)).setText(record.getMeetingNumber());
        TextView titleView = convertView.findViewById(R.id.history_title);
        titleView.setText(record.getTitle());
        // Set both ways on every bind, because a recycled row may still carry the visibility from
        // an earlier record.
        titleView.setVisibility(TextUtils.isEmpty(record.getTitle()) ? View.GONE : View.VISIBLE);
        View removeView = convertView.findViewById(R.id.history_remove);
        // The tag is the position at bind time, so after an entry is removed the list has to be
        // rebound before the tags match the new positions.
        removeView.setTag(position);
        removeView.setOnClickListener(mRemoveClickListener);
        return convertView;
    }
}
