/*
 * ContactGroup subclass that adds a list of ExtraContactData children. Its constructors pass the
 * name and type straight to ContactGroup. setChildList stores the list by reference, and the field
 * is null until it is called.
 */
package com.lanvilio.ylservice.contact.data;

import com.lanvilio.ylservice.model.ContactGroup;

import java.util.List;

public class ExtraContactGroup extends ContactGroup {

    private List<ExtraContactData> mChildList;


    public List<ExtraContactData> getChildList() {
        return mChildList;
    }

    public void setChildList(List<ExtraContactData> childList) {
        this.mChildList = childList;
    }

    public ExtraContactGroup() {
    }

    public ExtraContactGroup(String name) {
        super(name);
    }

    public ExtraContactGroup(String name, int type) {
        super(name, type);
    }

}
