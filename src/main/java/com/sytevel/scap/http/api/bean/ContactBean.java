package com.sytevel.scap.http.api.bean;

import java.util.List;

/**
 * A node of the contact tree (a department or a person).
 */
public class ContactBean {

    private String id;
    private String name;
    private String parentId;
    private List<ContactBean> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public List<ContactBean> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        return name;
    }
}
