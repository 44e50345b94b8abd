package com.sytevel.scap.utils;

import com.sytevel.scap.entity.data.TreePoint;

import java.util.Map;

/**
 * Walks a tree of TreePoints kept by id.
 */
public final class TreeUtils {

    private TreeUtils() {
    }

    /**
     * 0 for a top node (parent "0"), else one more than its parent's level.
     */
    public static int getLevel(TreePoint point, Map<String, TreePoint> pointMap) {
        int level = 0;
        TreePoint parent = getTreePoint(point.getParentId(), pointMap);
        while (!"0".equals(point.getParentId()) && parent != null) {
            level++;
            point = parent;
            parent = getTreePoint(point.getParentId(), pointMap);
        }
        return level;
    }

    public static TreePoint getTreePoint(String id, Map<String, TreePoint> pointMap) {
        return pointMap.get(id);
    }
}
