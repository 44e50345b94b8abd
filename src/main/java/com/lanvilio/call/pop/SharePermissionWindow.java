package com.lanvilio.call.pop;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.yltalk.R;

/**
 * Who may share the screen in the meeting: tag 1 everyone (a share takes over the current one),
 * tag 2 only when the host starts it.
 */
public class SharePermissionWindow extends PopWindow {

    public SharePermissionWindow() {
        mData.clear();
        addMenu(new Item(AppWrapper.getString(R.string.tk_share_permission_all), 1));
        addMenu(new Item(AppWrapper.getString(R.string.tk_share_permission_host), 2));
        addCancelMenu();
    }
}
