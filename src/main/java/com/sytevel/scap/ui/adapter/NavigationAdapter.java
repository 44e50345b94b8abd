/*
 * Drives the home screen's bottom bar. One position is marked selected, and each row shows its
 * item's icon and text with the selected state. The adapter handles its own clicks: tapping
 * another item asks the optional listener, and the selection moves only when no listener is set or
 * the listener returns true.
 */
package com.sytevel.scap.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.sytevel.scap.R;
import com.sytevel.scap.app.AppAdapter;

/**
 * The bottom navigation of the home screen: one item per tab, one of them selected.
 */
public final class NavigationAdapter extends AppAdapter<NavigationAdapter.MenuItem> implements BaseAdapter.OnItemClickListener {

    /**
     * Selection starts on the first item, position 0.
     */
    private int mSelectedPosition = 0;
    private OnNavigationListener mListener;

    public NavigationAdapter(Context context) {
        super(context);
        // The adapter registers itself as its own click listener, so callers use
        // setOnNavigationListener, not setOnItemClickListener.
        setOnItemClickListener(this);
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * There is no range check here. The whole list is refreshed, so the old item and the new one
     * both rebind.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnNavigationListener(OnNavigationListener listener) {
        mListener = listener;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Tapping the item that is already selected does nothing, and the listener is not called.
        if (mSelectedPosition == position) {
            return;
        }
        // The listener can refuse a change. For example, at 0, tapping 2 moves the selection to 2
        // only if the listener returns true.
        if (mListener == null || mListener.onNavigationItemSelected(position)) {
            setSelectedPosition(position);
        }
    }

    private final class ViewHolder extends AppViewHolder {
        private final ImageView mIconView;
        private final TextView mTitleView;

        ViewHolder() {
            super(R.layout.home_navigation_item);
            mIconView = findViewById(R.id.iv_home_navigation_icon);
            mTitleView = findViewById(R.id.tv_home_navigation_title);
        }

        @Override
        public void onBindView(int position) {
            MenuItem item = getItem(position);
            mIconView.setImageDrawable(item.getDrawable());
            mTitleView.setText(item.getText());
            // Icon and title both take the selected state, so their selector drawables and colours
            // follow the chosen tab.
            mIconView.setSelected(mSelectedPosition == position);
            mTitleView.setSelected(mSelectedPosition == position);
        }
    }

    /**
     * An immutable pair of label and icon for one tab.
     */
    public static class MenuItem {
        private final String mText;
        private final Drawable mDrawable;

        public MenuItem(String text, Drawable drawable) {
            mText = text;
            mDrawable = drawable;
        }

        public String getText() {
            return mText;
        }

        public Drawable getDrawable() {
            return mDrawable;
        }
    }

    /**
     * Return true to let the tapped position become selected, or false to keep the current one.
     */
    public interface OnNavigationListener {
        boolean onNavigationItemSelected(int position);
    }
}
