/*
 * Drives the ship panel's tab strip. Each string is one tab's title, and one position is selected.
 * The adapter handles its own clicks and gives the host a veto over each change. When attached, it
 * lays its RecyclerView out horizontally.
 */
package com.sytevel.scap.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.sytevel.scap.R;
import com.sytevel.scap.app.AppAdapter;

/**
 * The ship panel's tabs (details, track, video): one selected; a tap goes to the listener, and
 * selects the tab when the listener says so.
 */
public final class ShipTabAdapter extends AppAdapter<String> implements BaseAdapter.OnItemClickListener {

    private int mSelectedPosition = 0;
    private OnTabListener mListener;

    public ShipTabAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Attaching replaces any layout manager set earlier with a horizontal, non-reversed one,
        // before the base class runs.
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(
                getContext(), RecyclerView.HORIZONTAL, false));
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * The whole strip is refreshed so the old tab and the new one both redraw.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setOnTabListener(OnTabListener listener) {
        mListener = listener;
    }

    /**
     * A tap on the current tab is ignored. A tap elsewhere selects it only when no listener is set
     * or the listener returns true.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (mSelectedPosition == position) {
            return;
        }
        // The listener also receives the RecyclerView that was tapped.
        if (mListener == null || mListener.onTabSelected(recyclerView, position)) {
            setSelectedPosition(position);
        }
    }

    private final class ViewHolder extends AppViewHolder {
        private final TextView mTitleView;

        ViewHolder() {
            super(R.layout.ship_tab_item);
            mTitleView = findViewById(R.id.tv_ship_tab_title);
        }

        @Override
        public void onBindView(int position) {
            mTitleView.setText(getItem(position));
            // The selected state lets the title's selector mark the current tab.
            mTitleView.setSelected(mSelectedPosition == position);
        }
    }

    /**
     * Return true to accept the tapped tab, or false to keep the current selection.
     */
    public interface OnTabListener {
        boolean onTabSelected(RecyclerView recyclerView, int position);
    }
}
