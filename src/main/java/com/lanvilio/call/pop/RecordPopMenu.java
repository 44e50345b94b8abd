/*
 * The action menu for a running cloud recording. show() rebuilds the items from the meeting's
 * current record state each time it opens, and onMenuClick passes the chosen item to the
 * RecordEvent set through setRecordEvent or restore(). PopWindowManager uses isShowing and
 * getSavedTag to save the open menu's tag, then calls restore() to hand the RecordEvent back after
 * the activity is recreated.
 */
package com.lanvilio.call.pop;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentManager;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.module.common.view.menu.InnerListView;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingRecordStatus;
import com.lanvilio.yltalk.R;

/**
 * The menu of a running cloud recording: pause it (or go on with a paused one) or stop it. The
 * choice goes to the RecordEvent, which a recreated screen hands back through PopWindowManager.
 */
public class RecordPopMenu extends PopWindow implements InnerListView.OnItemClickListener,
        PopWindowManager.ISupportRestore<RecordPopMenu.RecordEvent> {
    /**
     * Item tags that onMenuClick maps to RecordEvent calls; they only need to differ from each
     * other within this menu.
     */
    private static final int TAG_PAUSE = 1;
    private static final int TAG_CONTINUE = 2;
    private static final int TAG_STOP = 3;

    /**
     * Null after a recreation until restore() runs; clicks in that window only close the menu.
     */
    private RecordEvent mRecordEvent;

    public RecordPopMenu() {
        setMenuListner(this);
    }

    public void setRecordEvent(RecordEvent recordEvent) {
        mRecordEvent = recordEvent;
    }

    /**
     * The items follow the recording's state when the menu opens.
     */
    @Override
    public void show(FragmentManager manager) {
        // Clearing first stops items from a previous opening piling up, because the same instance
        // can be shown more than once.
        mData.clear();
        MeetingRecordStatus status = ServiceManager.getActiveCall().getMeeting().getCloudRecordState();
        // A paused recording offers continue and anything else offers pause, so the menu always
        // has exactly one of the two.
        if (MeetingRecordStatus.PAUSE.equals(status)) {
            addMenu(new Item(AppWrapper.getString(R.string.tk_record_continue), TAG_CONTINUE));
        } else {
            addMenu(new Item(AppWrapper.getString(R.string.tk_record_pause), TAG_PAUSE));
        }
        Item stop = new Item(AppWrapper.getString(R.string.tk_record_stop), TAG_STOP);
        stop.color_2 = R.color.red;
        addMenu(stop);
        addCancelMenu();
        super.show(manager);
    }

    @Override
    public void onMenuClick(BaseAdapter adapter, View view, int position, long id) {
        Item item = (Item) adapter.getItem(position);
        // The cancel row and a missing listener fall through to dismiss() alone.
        if (item != null && item.type != Item.TYPE_CANCEL && mRecordEvent != null) {
            switch (item.tag) {
                case TAG_PAUSE:
                    mRecordEvent.pauseRecord();
                    break;
                case TAG_CONTINUE:
                    mRecordEvent.continueRecord();
                    break;
                case TAG_STOP:
                    mRecordEvent.stopRecord();
                    break;
                default:
                    break;
            }
        }
        // Runs for every click, cancel included, so each choice closes the menu.
        dismiss();
    }

    /**
     * Saves nothing beyond the tag PopWindowManager writes, because the menu rebuilds its items
     * from the meeting on show().
     */
    @Override
    public void saved(Bundle outState) {
    }

    @Override
    public void restore(RecordEvent recordEvent) {
        setRecordEvent(recordEvent);
    }

    @Override
    public boolean isShowing() {
        // The menu counts as showing while its fragment is added, which is the test
        // PopWindowManager.savedPopWindow uses before saving.
        return isAdded();
    }

    /**
     * The tag PopWindow adds the menu under.
     */
    @Override
    public String getSavedTag() {
        return getClass().getName();
    }

    /**
     * What the user chose for the recording.
     */
    public interface RecordEvent {
        void continueRecord();

        void pauseRecord();

        void stopRecord();
    }
}
