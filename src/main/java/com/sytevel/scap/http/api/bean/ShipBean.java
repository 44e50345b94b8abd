package com.sytevel.scap.http.api.bean;

import java.util.List;

/**
 * A node of the ship tree (a fleet or a ship).
 */
public class ShipBean {

    private String id;
    private String name;
    private String parentId;
    private List<ShipBean> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public List<ShipBean> getChildren() {
        return children;
    }
}
