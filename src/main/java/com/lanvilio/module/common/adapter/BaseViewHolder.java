package com.lanvilio.module.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a BaseRecyclerAdapter, inflated from its layout. Subclasses find their views in
 * initView and bind an item in updateView; views passed to addOnClickListener report clicks to the
 * adapter's OnItemHolderClickListener with the row's item and position.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private T mItem;
    private int mPosition = RecyclerView.NO_POSITION;
    private BaseRecyclerAdapter.OnItemHolderClickListener mListener;

    public BaseViewHolder(ViewGroup parent, int layoutResId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        initView(itemView);
    }

    protected void initView(View itemView) {
    }

    public void updateView(T item, int position) {
        mItem = item;
        mPosition = position;
    }

    protected void addOnClickListener(int viewId) {
        View view = itemView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(this::performClick);
        }
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    void setOnItemHolderClickListener(BaseRecyclerAdapter.OnItemHolderClickListener listener) {
        mListener = listener;
    }

    void performClick(View view) {
        if (mListener != null) {
            mListener.onItemClick(this, mItem, view, mPosition);
        }
    }
}
