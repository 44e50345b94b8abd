/*
 * Keeps its own copy of the statistics list. setData replaces the copy and tells the list view to
 * redraw. getView reuses a row view when one is passed in, or inflates one, and fills the name and
 * value for that position.
 */
package com.lanvilio.call.calldata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvilio.ylservice.model.DebugStatsItem;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the call data page's debug panel: one statistic per row, its name and its value.
 */
public class DebugFormAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The adapter's own list: later changes to the list given to setData do not show until setData
     * is called again.
     */
    private final List<DebugStatsItem> mData = new ArrayList<>();

    public DebugFormAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<DebugStatsItem> data) {
        mData.clear();
        // A null list leaves the adapter empty, so getCount returns 0.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public DebugStatsItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so ids are not stable when setData changes the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row already has the layout and only needs new text, so it is inflated only
        // when no row is passed in.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.tk_calldata_debug_item, parent, false);
        }
        DebugStatsItem item = getItem(position);
        TextView key = view.findViewById(R.id.tv_key);
        TextView value = view.findViewById(R.id.tv_value);
        key.setText(item.getName());
        value.setText(item.getValue());
        return view;
    }
}
