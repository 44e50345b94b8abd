package com.lanvilio.module.common.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over BaseViewHolder rows: subclasses create the holders, this binds the items and
 * reports a click on a row (or on a view its holder registered) to the OnItemHolderClickListener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    public interface OnItemHolderClickListener {
        void onItemClick(BaseViewHolder holder, Object item, View view, int position);
    }

    protected final List<T> mData = new ArrayList<>();
    private OnItemHolderClickListener mListener;

    public void setOnItemHolderClickListener(OnItemHolderClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the items; null clears them.
     */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        holder.setOnItemHolderClickListener(mListener);
        holder.itemView.setOnClickListener(holder::performClick);
        holder.updateView(getItem(position), position);
    }
}
