/*
 * Builds and fills a chat row for messages shown on the right side, mirroring the left-side
 * render. onViewCreate inflates the right-hand layout, finds the avatar, name and time views, and
 * lets the subclass inflate its body into the view stub. setData fills time, name and avatar for
 * the record at a position, then passes control to the subclass through updateData. Unlike the
 * left render, the name shown is a fixed string resource rather than the record's sender name.
 */
package com.lanvilio.call.chat.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.call.chat.ChatAdapter;
import com.lanvilio.call.chat.model.ChatRecordModel;
import com.lanvilio.module.common.router.IContactRouter;
import com.lanvilio.module.router.ModuleManager;
import com.lanvilio.yltalk.R;

public abstract class BaseRightRender extends BaseRecordRender {
    private static final String TAG = "BaseRightRender";
    private CircleImageView mHeadIcon;
    public TextView mTime;
    public TextView mName;
    public View itemView;
    private View mHeadWrapperView;

    @Override
    public View onViewCreate(Context context, ViewGroup parent) {
        // Uses the mContext field, not the context argument, so that field must be set before
        // inflation.
        itemView = LayoutInflater.from(mContext).inflate(R.layout.chat_item_base_right, parent, false);

        mHeadIcon = itemView.findViewById(R.id.head_icon);

        mHeadWrapperView = itemView.findViewById(R.id.right_wrapper);
        mName = itemView.findViewById(R.id.record_nick_name);
        mTime = itemView.findViewById(R.id.record_time);
        ViewStub viewStub = itemView.findViewById(R.id.view_stub);
        // The subclass body is inflated here, before the row is tagged and returned.
        initViewStub(viewStub);

        // Keeps this render reachable from the row view through its tag.
        itemView.setTag(this);
        return itemView;
    }

    @Override
    public void setData(int position, ChatAdapter adapter, ChatAdapter.ItemListenerAdaper itemListenerAdaper) {
        ChatRecordModel chatRecordModel = adapter.getItem(position);
        if (chatRecordModel == null) {
            return;
        }
        // Passes the previous record so the time label can be set relative to it; at position 0
        // the requested index is -1.
        ChatRecordModel preChatRecordModel = adapter.getItem(position  - 1);

        setTimeText(mTime, position, chatRecordModel,preChatRecordModel);

        // Right rows always show the same label from R.string.tk_chat_me and ignore the record's
        // sender name.
        mName.setText(mContext.getResources().getString(R.string.tk_chat_me));
        IContactRouter iContactRouter = (IContactRouter) ModuleManager.getService("/ylcontacts/router");
        if (iContactRouter != null) {
            // Null is passed as the first argument, as in the left render, so the same call is
            // made for every row.
            iContactRouter.setHeaderIcon(null, mHeadIcon);
        }

        // The subclass fills the body after the shared header.
        updateData(chatRecordModel, position, adapter, itemListenerAdaper);
    }

    protected abstract void initViewStub(ViewStub viewStub);
    protected abstract void updateData(ChatRecordModel chatRecordItem, int position,  ChatAdapter adapter, ChatAdapter.ItemListenerAdaper lsnr);
}
