/*
 * Adds tap handling to TreeAdapter. Only branch nodes react, and each tap flips their expanded
 * flag and redraws the list.
 */
package com.sytevel.scap.ui.adapter;

import android.content.Context;

import com.sytevel.scap.entity.data.TreePoint;

import java.util.List;
import java.util.Map;

/**
 * The contact tree: a tap on a department opens or closes it.
 */
public class ContactsAdapter extends TreeAdapter {

    public ContactsAdapter(Context context, List<TreePoint> pointList, Map<String, TreePoint> pointMap) {
        super(context, pointList, pointMap);
    }

    public void onItemClick(int position) {
        TreePoint point = (TreePoint) getItem(position);
        // Only the value "1" marks a leaf. Any other value, null included, makes the node toggle.
        if (!"1".equals(point.getIsLeaf())) {
            point.setExpand(!point.isExpand());
            // The whole list is redrawn, because opening or closing a node changes which rows
            // follow it.
            notifyDataSetChanged();
        }
    }
}
