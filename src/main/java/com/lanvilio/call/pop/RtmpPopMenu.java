/*
 * The live-stream action menu. Its single stop item and the cancel row are built once in the
 * constructor, and a click on stop asks the active meeting to stop the RTMP stream.
 */
package com.lanvilio.call.pop;

import android.view.View;
import android.widget.BaseAdapter;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.call.utils.GeneralCallback;
import com.lanvilio.module.common.view.menu.InnerListView;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;

/**
 * The menu of a running live stream (RTMP): stop it (a failure is told by a toast).
 */
public class RtmpPopMenu extends PopWindow implements InnerListView.OnItemClickListener {
    private static final int TAG_STOP = 1;

    public RtmpPopMenu() {
        // The items are fixed, so they are built here rather than on each show.
        mData.clear();
        Item stop = new Item(AppWrapper.getString(R.string.tk_rtmp_stop), TAG_STOP);
        stop.color_2 = R.color.red;
        addMenu(stop);
        addCancelMenu();
        setMenuListner(this);
    }

    @Override
    public void onMenuClick(BaseAdapter adapter, View view, int position, long id) {
        Item item = (Item) adapter.getItem(position);
        // Only the stop tag triggers a request; cancel and any other row just close the menu.
        if (item != null && item.type != Item.TYPE_CANCEL && item.tag == TAG_STOP) {
            // Assumes there is an active call when the menu is clicked, since getActiveCall() is
            // dereferenced directly.
            ServiceManager.getActiveCall().getMeeting().stopRtmp(new GeneralCallback<Void>());
        }
        dismiss();
    }
}
