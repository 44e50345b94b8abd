/*
 * Feeds a list view with its own copy of the prompts and draws each row by the prompt's type,
 * routing taps back through OnItemClick. Rows are recycled, so getView sets the text, the action's
 * visibility and all listeners again on every call. A tap on the action text, or on the row itself
 * for non-notice prompts, reports false; the close button reports true. Notice prompts go to
 * onClickRichTextBtn, every other type to onItemBtnClick.
 */
package com.lanvilio.call.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvilio.call.model.MessageModel;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The prompts of a banner list on the meeting screen. A count prompt reads "n members ..." and
 * opens its list; a chat prompt shows the sender and the message; a notice shows its text and a
 * link. Every row has a close button.
 */
public class MessageAdapter extends BaseAdapter {

    /**
     * Told of a tap on a row (selected false) or on its close button (selected true).
     */
    public interface OnItemClick {
        /**
         * Called for count and chat prompts, and for any type other than a notice.
         */
        void onItemBtnClick(MessageModel model, boolean selected);

        /**
         * Called instead of onItemBtnClick for TYPE_RICH_TEXT prompts, with the flag meaning the
         * same.
         */
        void onClickRichTextBtn(MessageModel model, boolean selected);
    }

    private final Context mContext;
    /**
     * setData copies the caller's entries in, so later changes to the caller's list show only
     * after the next setData.
     */
    private final List<MessageModel> mData = new ArrayList<>();
    private OnItemClick mOnItemClick;

    public MessageAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public void setData(List<MessageModel> data) {
        mData.clear();
        // A null list leaves the adapter empty rather than failing.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public MessageModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change whenever setData reorders the prompts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A recycled row still holds the texts, visibility and listeners of an earlier prompt;
            // every branch below overwrites them.
            view = LayoutInflater.from(mContext).inflate(R.layout.tk_message_item, parent, false);
        }
        final MessageModel model = getItem(position);
        TextView text = view.findViewById(R.id.message_text);
        TextView action = view.findViewById(R.id.message_action);
        View close = view.findViewById(R.id.message_close);

        // Worked out once so both click listeners below capture whether this row is a notice.
        final boolean richText = model.getType() == MessageModel.TYPE_RICH_TEXT;
        switch (model.getType()) {
            case MessageModel.TYPE_CHAT:
                // The resource string is a format filled with the sender's name and the message.
                text.setText(mContext.getString(R.string.tk_message_chat, model.getName(), model.getContent()));
                action.setVisibility(View.GONE);
                break;
            case MessageModel.TYPE_RICH_TEXT:
                text.setText(model.getContent());
                action.setText(model.getRichText());
                action.setVisibility(View.VISIBLE);
                break;
            default:
                // Count prompts, and any unknown type, fill the tag's text with the content: a tag
                // text "%s ..." with content "3" gives "3 ...". For tags whose getMessage is
                // empty, such as TAG_MEETING_CHAT_MESSAGE, the row text is empty.
                text.setText(String.format(MessageModel.getMessage(model.getTag()), model.getContent()));
                action.setText(R.string.tk_message_view);
                action.setVisibility(View.VISIBLE);
                break;
        }

        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatch(model, richText, false);
            }
        };
        action.setOnClickListener(open);
        // Notice rows react only through their link; null clears a listener left on a recycled row
        // by an earlier prompt.
        view.setOnClickListener(richText ? null : open);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatch(model, richText, true);
            }
        });
        return view;
    }

    /**
     * With no listener set, taps are dropped.
     */
    private void dispatch(MessageModel model, boolean richText, boolean closed) {
        if (mOnItemClick == null) {
            return;
        }
        if (richText) {
            mOnItemClick.onClickRichTextBtn(model, closed);
        } else {
            mOnItemClick.onItemBtnClick(model, closed);
        }
    }
}
