/*
 * Adapter that owns its item list and reports every change to the base adapter; holders inflate a
 * layout id against the adapter's RecyclerView.
 */
package com.sytevel.scap.app;

import android.content.Context;
import android.view.LayoutInflater;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a data set; its holders inflate their own item layout.
 */
public abstract class AppAdapter<T> extends BaseAdapter<AppAdapter<T>.AppViewHolder> {

    private final List<T> mDataSet = new ArrayList<>();

    public AppAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public List<T> getData() {
        return mDataSet;
    }

    public void setData(List<T> data) {
        // Items are copied into the owned list, so later changes to the caller's list are not
        // seen; null just empties it.
        mDataSet.clear();
        if (data != null) {
            mDataSet.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        mDataSet.add(item);
        // The new item is last, so a third item is reported at position 2.
        notifyItemInserted(mDataSet.size() - 1);
    }

    public void clearData() {
        mDataSet.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mDataSet.get(position);
    }

    public abstract class AppViewHolder extends BaseAdapter<AppAdapter<T>.AppViewHolder>.BaseViewHolder {

        public AppViewHolder(int id) {
            // False leaves the view unattached for the RecyclerView to add itself.
            super(LayoutInflater.from(getContext()).inflate(id, getRecyclerView(), false));
        }
    }
}
