package com.lanvilio.base.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of YLBaseRecyclerAdapter, which binds it to its item (null for a position out of range).
 */
public abstract class YLBaseViewHolder<T> extends RecyclerView.ViewHolder {
    public YLBaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindView(T item, int position);
}
