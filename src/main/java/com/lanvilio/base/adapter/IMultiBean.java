package com.lanvilio.base.adapter;

/**
 * An item of a list that shows items of several view types.
 */
public interface IMultiBean {
    void setViewType(int viewType);

    int getViewType();
}
