package com.lanvilio.call.chat.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.call.utils.HeaderHelper;
import com.lanvilio.module.common.adapter.BaseViewHolder;
import com.lanvilio.module.common.view.MsgView;
import com.lanvilio.yltalk.R;

/**
 * Binds one chat target row. Holders are reused, so every branch sets each view's visibility.
 */
public class SelectChatPersonHolder extends BaseViewHolder<ChatItemWrapper> {

    private CircleImageView mCivPortrait;
    private CircleImageView mCivGroup;
    private MsgView mVUnreadCount;
    private TextView mTvName;
    private TextView mTvRole;

    public SelectChatPersonHolder(ViewGroup parent) {
        super(parent, R.layout.item_select_chat_person);
    }

    @Override
    protected void initView(View itemView) {
        super.initView(itemView);
        mCivPortrait = itemView.findViewById(R.id.civ_portrait);
        mCivGroup = itemView.findViewById(R.id.civ_group);
        mVUnreadCount = itemView.findViewById(R.id.mvg_view);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvRole = itemView.findViewById(R.id.tv_role);
    }

    @Override
    public void updateView(ChatItemWrapper chatPresonItem, int position) {
        super.updateView(chatPresonItem, position);
        // A null item is an avatar placeholder that hides every view and shows an empty header.
        if (chatPresonItem == null) {//头像占位
            mVUnreadCount.setVisibility(View.GONE);
            mCivGroup.setVisibility(View.GONE);
            mTvRole.setVisibility(View.GONE);
            mTvName.setVisibility(View.GONE);
            mCivPortrait.setBackground(null);
            HeaderHelper.setHeader(mCivPortrait,"");
            return;
        }
        if (chatPresonItem.getUnReadNum() == 0) {
            mVUnreadCount.setVisibility(View.GONE);
        } else {
            mVUnreadCount.setVisibility(View.VISIBLE);
            // The long count is narrowed to int, so counts above 2147483647 wrap to negative
            // values.
            mVUnreadCount.show((int) chatPresonItem.getUnReadNum());
        }
        // Co-hosts get the presenter label too, because getIsHoster includes them.
        if (chatPresonItem.getIsHoster()) {
            mTvRole.setVisibility(View.VISIBLE);
            mTvRole.setText(R.string.tk_presenter);
        } else {
            mTvRole.setVisibility(View.GONE);
        }
        String name = chatPresonItem.getName();
        if (chatPresonItem.getHasLeave()) {
            name = name + "(" + AppWrapper.getString(R.string.tk_has_leave_meeting) + ")";
        }
        mTvName.setText(name);

        if (chatPresonItem.isGroupChatPage()) {
            mCivPortrait.setVisibility(View.GONE);
            mCivGroup.setVisibility(View.VISIBLE);
        } else {
            mCivGroup.setVisibility(View.GONE);
            mCivPortrait.setVisibility(View.VISIBLE);
            // The background is cleared before the header is set, because a reused holder may
            // still hold the previous row's background.
            mCivPortrait.setBackground(null);
            HeaderHelper.setHeader(mCivPortrait, chatPresonItem);
        }

    }
}
