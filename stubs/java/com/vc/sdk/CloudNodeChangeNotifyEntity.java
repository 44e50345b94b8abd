package com.vc.sdk;

/**
 * Stand-in for the native core's CloudNodeChangeNotifyEntity (a Djinni record): a node of the phone
 * book that an update inserted, deleted or moved (operate "INSERT", "DELETE", "MOVE"), with its
 * parent before and after.
 */
public final class CloudNodeChangeNotifyEntity {
    final String nodeId;
    final String operate;
    final CloudContactNodeType type;
    final String pid;
    final String oldPid;

    public CloudNodeChangeNotifyEntity(String nodeId, String operate, CloudContactNodeType type, String pid, String oldPid) {
        this.nodeId = nodeId;
        this.operate = operate;
        this.type = type;
        this.pid = pid;
        this.oldPid = oldPid;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getOperate() {
        return operate;
    }

    public CloudContactNodeType getType() {
        return type;
    }

    public String getPid() {
        return pid;
    }

    public String getOldPid() {
        return oldPid;
    }
}
