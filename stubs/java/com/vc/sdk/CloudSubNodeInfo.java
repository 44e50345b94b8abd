package com.vc.sdk;

import java.util.ArrayList;

/**
 * Stand-in for the native core's CloudSubNodeInfo (a Djinni record): one page of nodes, with the
 * number of nodes in all pages.
 */
public final class CloudSubNodeInfo {
    final ArrayList<CloudNodeInfo> cloudInfoList;
    final int total;

    public CloudSubNodeInfo(ArrayList<CloudNodeInfo> cloudInfoList, int total) {
        this.cloudInfoList = cloudInfoList;
        this.total = total;
    }

    public ArrayList<CloudNodeInfo> getCloudInfoList() {
        return cloudInfoList;
    }

    public int getTotal() {
        return total;
    }
}
