package com.lanvilio.ylservice.model;

/**
 * An item that a picker list can select; a group of items may count as several.
 */
public interface ISelectable {

    boolean isSelected();

    int getSelectCount();
}
