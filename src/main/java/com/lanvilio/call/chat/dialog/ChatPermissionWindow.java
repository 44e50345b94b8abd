/*
 * Builds four choice items tagged 1 to 4 and a cancel item, and listens for its own clicks. A
 * choice maps its tag to a MeetingChatPermission and sends it through a MeetingAction created on
 * first use; cancel sends nothing. Every click closes the menu. onDestroy releases the action.
 */
package com.lanvilio.call.chat.dialog;

import android.view.View;
import android.widget.BaseAdapter;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.call.action.MeetingAction;
import com.lanvilio.module.common.view.menu.InnerListView;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingChatPermission;
import com.lanvilio.yltalk.R;

/**
 * The host's choice of whom attendees may chat with: everyone and in private, only everyone, only
 * the hosts, or nobody. A choice is sent to the meeting and closes the menu.
 */
public class ChatPermissionWindow extends PopWindow implements InnerListView.OnItemClickListener {
    private static final int TAG_ALL = 1;
    private static final int TAG_PUBLIC = 2;
    private static final int TAG_HOST = 3;
    private static final int TAG_DISABLED = 4;

    private MeetingAction mMeetingAction;

    public ChatPermissionWindow() {
        // Empties the menu data before adding this window's items, so any items already present do
        // not appear alongside them.
        mData.clear();
        addMenu(new Item(AppWrapper.getString(R.string.tk_chat_permission_all), TAG_ALL));
        addMenu(new Item(AppWrapper.getString(R.string.tk_chat_permission_public), TAG_PUBLIC));
        addMenu(new Item(AppWrapper.getString(R.string.tk_chat_permission_host), TAG_HOST));
        addMenu(new Item(AppWrapper.getString(R.string.tk_chat_permission_disabled), TAG_DISABLED));
        addCancelMenu();
        setMenuListner(this);
    }

    @Override
    public void onMenuClick(BaseAdapter adapter, View view, int position, long id) {
        Item item = (Item) adapter.getItem(position);
        // A click that yields no item does nothing, and the menu stays open.
        if (item == null) {
            return;
        }
        if (item.type != Item.TYPE_CANCEL) {
            MeetingChatPermission permission = toPermission(item.tag);
            if (permission != null) {
                // Created lazily, so opening and cancelling the menu never builds a MeetingAction.
                if (mMeetingAction == null) {
                    mMeetingAction = new MeetingAction();
                }
                mMeetingAction.setAttendeeChatPermission(permission);
            }
        }
        // Runs for choices and for cancel alike.
        dismiss();
    }

    /**
     * An unknown tag maps to null, and the click then sends nothing.
     */
    private static MeetingChatPermission toPermission(int tag) {
        switch (tag) {
            case TAG_ALL:
                return MeetingChatPermission.ALL;
            case TAG_PUBLIC:
                return MeetingChatPermission.PUBLIC;
            case TAG_HOST:
                return MeetingChatPermission.HOST;
            case TAG_DISABLED:
                return MeetingChatPermission.DISABLED;
            default:
                return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMeetingAction != null) {
            mMeetingAction.release();
            mMeetingAction = null;
        }
    }
}
