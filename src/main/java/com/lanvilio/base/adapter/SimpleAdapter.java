/*
 * Keeps its own copy of the items and inflates mLayoutId for each new row. getView makes a
 * CommonViewHolder for a fresh row, or takes the one stored in a reused row's tag, then passes the
 * holder and the item to the subclass's convert. convert must set every view it uses, because
 * reused rows keep their earlier values.
 */
package com.lanvilio.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows all use one layout; subclasses fill a row in convert.
 */
public abstract class SimpleAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final int mLayoutId;
    private final List<T> mData = new ArrayList<>();

    public SimpleAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    public abstract void convert(CommonViewHolder holder, T item);

    /**
     * Copies the items, so later edits to the caller's list are not seen; null leaves the adapter
     * empty.
     */
    public void setData(List<T> data) {
        mData.clear();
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
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = convertView == null
                ? new CommonViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false))
                : (CommonViewHolder) convertView.getTag();
        convert(holder, getItem(position));
        return holder.getConvertView();
    }
}
