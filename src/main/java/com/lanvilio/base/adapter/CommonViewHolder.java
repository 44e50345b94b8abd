/*
 * Caches a row's child views by id in a SparseArray and sets itself as the row's tag.
 * SimpleAdapter reads that tag to find the holder again when a row is reused.
 */
package com.lanvilio.base.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holds a SimpleAdapter row's views, found once by id.
 */
public class CommonViewHolder {
    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public CommonViewHolder(View convertView) {
        mConvertView = convertView;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: if V does not match the view's real class, the caller fails with
        // ClassCastException.
        return (V) view;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        // Returns this so that several setText calls can be chained.
        return this;
    }
}
