package com.lanvilio.call.meetingcontrol.memberlist;

import android.view.View;

import com.lanvilio.call.meetingcontrol.render.IItemModel;

/**
 * A row of the member list (or a button on it, told by the view's id) was clicked.
 */
public interface ItemEventCallback {
    void onItemClick(IItemModel item, View view);
}
