package com.lanvilio.ylservice.chat.data;

/**
 * One row of a mixed result list: its kind (one of SearchManager's SEARCH_TYPE_DATA_*) and its data.
 */
public class TypeItem {

    private final int mType;
    private final Object mData;

    public TypeItem(int type, Object data) {
        mType = type;
        mData = data;
    }

    public int getType() {
        return mType;
    }

    public Object getData() {
        return mData;
    }
}
