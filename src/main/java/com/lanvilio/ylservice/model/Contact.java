/*
 * Represents one node of a cloud contact tree, either a person or a department, for selection
 * lists and avatar display. Each node links to its parent and may hold a child list, whose loading
 * progress is tracked by childLoadStatus. The node id serves as selection id, model id and head id
 * alike. The pinyin name drives the display name and the language check. Department nodes report
 * their member count as the number of selections they stand for.
 */
package com.lanvilio.ylservice.model;

import com.vc.sdk.CloudContactMemberGender;
import com.vc.sdk.CloudContactNodeType;
import com.vc.sdk.CloudNodeInfo;
import com.vc.sdk.ScheduleMemberRole;
import com.lanvilio.ylservice.contact.data.IHasHead;

import java.util.List;

public class Contact extends SelectableModel implements IHasHead {

    private CloudNodeInfo info;
    private String nodeId;
    private CloudContactNodeType type;
    /**
     * Null until set, since nothing here creates it; callers must check for null before iterating.
     */
    private List<Contact> childList;
    /**
     * Starts at 0. This class defines no other status values.
     */
    private int childLoadStatus = 0;
    private Contact parent;
    private int count;
    private PinyinModel name;
    private ScheduleMemberRole mPermissionRole;
    private int role;
    private boolean isEmail = false;


    public CloudNodeInfo getInfo() {
        return info;
    }

    public void setInfo(CloudNodeInfo info) {
        this.info = info;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public CloudContactNodeType getType() {
        return type;
    }

    public void setType(CloudContactNodeType type) {
        this.type = type;
    }

    public List<Contact> getChildList() {
        return childList;
    }

    public void setChildList(List<Contact> childList) {
        this.childList = childList;
    }

    public int getChildLoadStatus() {
        return childLoadStatus;
    }

    public void setChildLoadStatus(int childLoadStatus) {
        this.childLoadStatus = childLoadStatus;
    }

    public Contact getParent() {
        return parent;
    }

    public void setParent(Contact parent) {
        this.parent = parent;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public PinyinModel getName() {
        return name;
    }

    public void setName(PinyinModel name) {
        this.name = name;
    }

    @Override
    public String getSelectedId() {
        return nodeId;
    }

    @Override
    public String getId() {
        return nodeId;
    }

    public ScheduleMemberRole getPermissionRole() {
        return mPermissionRole;
    }

    public void setPermissionRole(ScheduleMemberRole permissionRole) {
        this.mPermissionRole = permissionRole;
    }

    /**
     * Only ORGANIZER and PRESENTER count as host; a null role is not a host.
     */
    public boolean isHost() {
        if (mPermissionRole == null) {
            return false;
        }
        return mPermissionRole == ScheduleMemberRole.ORGANIZER ||
                mPermissionRole == ScheduleMemberRole.PRESENTER;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isEmail() {
        return isEmail;
    }

    public void setEmail(boolean email) {
        isEmail = email;
    }

    @Override
    public String getHeadId() {
        return nodeId;
    }

    @Override
    public String getUserName() {
        // Returns an empty string, not null, when no name is set.
        if(name != null){
            return name.getValue();
        }else {
            return "";
        }
    }

    @Override
    public boolean isFemale() {
        // False when info is null or the gender is anything other than FEMALE.
        return info != null && info.getGender() == CloudContactMemberGender.FEMALE;
    }

    @Override
    public boolean isChinese() {
        if(name != null){
            return name.isChinese();
        }else {
            return false;
        }
    }

    @Override
    public int getSelectCount() {
        // A department selection stands for count members, so a department with count 12
        // contributes 12. Any other node type, including a null type, counts as one.
        if (type == CloudContactNodeType.DEPARTMENT) {
            return count;
        } else {
            return 1;
        }
    }

    /**
     * Contacts supply no avatar id or head path, and setHeadPath discards its argument.
     */
    @Override
    public String getHeadAvatarId() {
        return "";
    }

    @Override
    public String getHeadPath() {
        return "";
    }

    @Override
    public void setHeadPath(String str) {}

    /**
     * Every contact reports online, whatever its real state.
     */
    @Override
    public boolean isOnline() {
        return true;
    }
}
