/*
 * Declares organisation-tree callbacks, each with an empty body. Node events identify nodes by
 * string id and often pass an int type, while the two load-finished callbacks carry no data.
 */
package com.lanvilio.ylservice.listener;

import java.util.ArrayList;

public abstract class OrgListener {

    public void orgLoadFinished() {
    }

    public void orgLocalLoadFinished() {
    }

    public void orgEventAddNode(String nodeId, int type, String parentID) {
    }

    public void orgEventMoveNode(String nodeId, String oldParentID, String newParendID,
            int type) {
    }

    public void orgEventDelNode(String nodeId, int type) {
    }

    /**
     * Deletions arrive one at a time through orgEventDelNode and as a batch list here, so a
     * subclass that tracks deletions must override both to see either form.
     */
    public void orgEventDelNodeList(ArrayList<String> delIdList) {
    }

    public void orgEventNodeChanged(String nodeId, String strChangeDetail) {
    }

    public void orgEventDepartmentUserCountChanged(String nodeId, int recurseSum,
            int onlineRecurseSum) {
    }

    public void orgEventDepartmentDataChanged(String nodeId, String strChangeDetail) {
    }

    public void orgAllUserOffline() {
    }
}
