/*
 * Feeds a ListView from a flat list of TreePoints, ordered parents before children, plus an id map
 * used to find each point's parent. The list and map are held, not copied, so the owner's later
 * changes show up once notifyDataSetChanged runs. That call rebuilds the shown rows through
 * filter. Rows are indented by depth only while no keyword is set.
 */
package com.sytevel.scap.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytevel.scap.R;
import com.sytevel.scap.entity.data.TreePoint;
import com.sytevel.scap.utils.TreeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows a tree of TreePoints, kept in order (parents before their children): a node shows when
 * all its ancestors are expanded; with a keyword, the nodes whose names hold it show instead.
 */
public class TreeAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<TreePoint> mPointList;
    private final Map<String, TreePoint> mPointMap;
    private final List<TreePoint> mShown = new ArrayList<>();
    private String mKeyword = "";

    public TreeAdapter(Context context, List<TreePoint> pointList, Map<String, TreePoint> pointMap) {
        mContext = context;
        mPointList = pointList;
        mPointMap = pointMap;
        filter();
    }

    public void setKeyword(String keyword) {
        // A null keyword counts as empty and surrounding spaces are dropped, so a keyword of only
        // spaces turns the search off and the tree comes back.
        mKeyword = keyword == null ? "" : keyword.trim();
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilding the rows before the base call is what makes a changed expand flag or keyword
        // visible.
        filter();
        super.notifyDataSetChanged();
    }

    private void filter() {
        mShown.clear();
        for (TreePoint point : mPointList) {
            // With no keyword, a point shows when every ancestor is expanded. With a keyword, a
            // point shows when its name contains the keyword (case-sensitive), whatever its
            // ancestors' state. Null names never match.
            if (TextUtils.isEmpty(mKeyword) ? isOpen(point) : point.getName() != null && point.getName().contains(mKeyword)) {
                mShown.add(point);
            }
        }
    }

    private boolean isOpen(TreePoint point) {
        TreePoint parent = TreeUtils.getTreePoint(point.getParentId(), mPointMap);
        // Climbs one parent at a time until a parent id of "0" or an id missing from the map, and
        // stops at the first collapsed ancestor. For example, C under B under A shows only when B
        // and A are both expanded.
        while (parent != null && !"0".equals(point.getParentId())) {
            if (!parent.isExpand()) {
                return false;
            }
            point = parent;
            parent = TreeUtils.getTreePoint(point.getParentId(), mPointMap);
        }
        return true;
    }

    @Override
    public int getCount() {
        return mShown.size();
    }

    @Override
    public Object getItem(int position) {
        return mShown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tree_item, parent, false);
        }
        TreePoint point = mShown.get(position);
        TextView nameView = convertView.findViewById(R.id.tv_tree_name);
        int level = TextUtils.isEmpty(mKeyword) ? TreeUtils.getLevel(point, mPointMap) : 0;
        float density = mContext.getResources().getDisplayMetrics().density;
        // The left padding is 16dp plus 20dp per level, in pixels. At level 2 on a density-3
        // screen that is (16 + 40) * 3 = 168px.
        nameView.setPadding((int) ((16 + 20 * level) * density), nameView.getPaddingTop(),
                nameView.getPaddingRight(), nameView.getPaddingBottom());
        // Leaves get no mark; other nodes get a down triangle when expanded and a right triangle
        // when collapsed.
        String mark = "1".equals(point.getIsLeaf()) ? "" : point.isExpand() ? "\u25BE " : "\u25B8 ";
        nameView.setText(mark + point.getName());
        return convertView;
    }
}
