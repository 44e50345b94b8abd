/*
 * Holds its own copy of the chat records and turns each into a row through a render chosen by the
 * record's side: RIGHT records get RightTextRender, every other record gets LeftTextRender.
 * getView builds a render only for a fresh row and otherwise rebinds the render stored in the row.
 * It passes this adapter and the item listener, so the render reads its record by position.
 * setData and addData notify the ListView themselves; a caller that edits the live list from
 * getData must call notifyDataSetChanged itself.
 */
package com.lanvilio.call.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvilio.call.chat.model.ChatRecordModel;
import com.lanvilio.call.chat.model.RecordPositionType;
import com.lanvilio.call.chat.render.BaseLeftRender;
import com.lanvilio.call.chat.render.BaseRecordRender;
import com.lanvilio.call.chat.render.BaseRightRender;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatMessageStatus;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one chat: others' on the left, the local user's on the right with their sending
 * state (a spinner while sending, a retry mark when sending failed). Row views keep their render in
 * their tag.
 */
public class ChatAdapter extends BaseAdapter {
    /**
     * View type ids. getViewTypeCount returns 2, so the ListView recycles left rows only into left
     * rows and right rows only into right rows, and a reused row's render always matches its side.
     */
    private static final int TYPE_LEFT = 0;
    private static final int TYPE_RIGHT = 1;

    private final Context mContext;
    private final List<ChatRecordModel> mData = new ArrayList<>();
    /**
     * May stay null; RightTextRender then attaches no retry handler to failed messages.
     */
    private ItemListenerAdaper mItemListener;

    public ChatAdapter(Context context) {
        mContext = context;
    }

    public void setItemListener(ItemListenerAdaper listener) {
        mItemListener = listener;
    }

    /**
     * Copies the given records, so later changes to the caller's list do not reach the adapter;
     * null just empties it.
     */
    public void setData(List<ChatRecordModel> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(ChatRecordModel model) {
        mData.add(model);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy; ChatActivity removes records from it directly.
     */
    public List<ChatRecordModel> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Null out of range, e.g. for the row before the first.
     */
    @Override
    public ChatRecordModel getItem(int position) {
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when records are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ChatRecordModel model = getItem(position);
        // An out-of-range position, or a record whose side is not RIGHT, is drawn on the left.
        return model != null && RecordPositionType.RIGHT.equals(model.getRecordPositionType()) ? TYPE_RIGHT : TYPE_LEFT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseRecordRender render;
        View view = convertView;
        // A convertView whose tag does not hold a render is treated as fresh, and a new render and
        // row are built for it.
        if (view == null || !(view.getTag() instanceof BaseRecordRender)) {
            render = getItemViewType(position) == TYPE_RIGHT ? new RightTextRender() : new LeftTextRender();
            view = render.createView(mContext, parent);
        } else {
            render = (BaseRecordRender) view.getTag();
        }
        // Binding runs for fresh and reused rows alike; the render gets the adapter and the
        // position rather than the record.
        render.setData(position, this, mItemListener);
        return view;
    }

    /**
     * What a row reports: a tap on the retry mark of a message that failed to send.
     */
    public static class ItemListenerAdaper {
        public void onRetryClick(ChatRecordModel chatRecordModel) {
        }
    }

    static class LeftTextRender extends BaseLeftRender {
        private TextView mContent;

        @Override
        protected void initViewStub(ViewStub viewStub) {
            viewStub.setLayoutResource(R.layout.chat_item_text_left);
            View body = viewStub.inflate();
            mContent = body.findViewById(R.id.tv_content);
        }

        @Override
        protected void updateData(ChatRecordModel chatRecordItem, int position, ChatAdapter adapter, ItemListenerAdaper lsnr) {
            mContent.setText(chatRecordItem.getContent());
        }
    }

    static class RightTextRender extends BaseRightRender {
        private TextView mContent;
        private View mSending;
        private View mFailed;

        @Override
        protected void initViewStub(ViewStub viewStub) {
            viewStub.setLayoutResource(R.layout.chat_item_text_right);
            View body = viewStub.inflate();
            mContent = body.findViewById(R.id.tv_content);
            mSending = body.findViewById(R.id.pb_sending);
            mFailed = body.findViewById(R.id.iv_failed);
        }

        @Override
        protected void updateData(final ChatRecordModel chatRecordItem, int position, ChatAdapter adapter, final ItemListenerAdaper lsnr) {
            mContent.setText(chatRecordItem.getContent());
            MeetingChatMessageStatus status = chatRecordItem.getStatus();
            mSending.setVisibility(MeetingChatMessageStatus.PROCESSING.equals(status) ? View.VISIBLE : View.GONE);
            boolean failed = MeetingChatMessageStatus.FAILURE.equals(status);
            mFailed.setVisibility(failed ? View.VISIBLE : View.GONE);
            // The retry mark is clickable only while the record has failed and a listener exists;
            // otherwise any earlier handler is cleared.
            mFailed.setOnClickListener(failed && lsnr != null ? v -> lsnr.onRetryClick(chatRecordItem) : null);
        }
    }
}
