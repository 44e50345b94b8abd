/*
 * Renders a waiting-room row: every load state goes through updateComView, which sets name and
 * avatar and shows the allow and refuse buttons only when the local user is host.
 */
package com.lanvilio.call.meetingcontrol.render;

import android.view.View;
import android.widget.TextView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.call.action.MeetingMemberAction;
import com.lanvilio.yltalk.R;

/**
 * 等候室
 **/
public class LobbyRender extends BaseLoadableItemRender {

    private CircleImageView mCivPortrait;
    private TextView mTvName;
    private TextView mTvLobbyAllow;
    private TextView mTvLobbyRefuse;

    @Override
    protected int getItemLayoutRes() {
        return R.layout.tk_member_item_lobby;
    }

    @Override
    protected void initViews() {
        mCivPortrait = findView(R.id.civ_portrait);
        mTvName = findView(R.id.tv_name);
        mTvLobbyAllow = findView(R.id.tv_lobbyAllow);
        mTvLobbyRefuse = findView(R.id.tv_lobbyRefuse);

        // The render itself is the click listener for both buttons.
        mTvLobbyAllow.setOnClickListener(this);
        mTvLobbyRefuse.setOnClickListener(this);
    }

    @Override
    protected void showLoadPreView(ItemMemberModel model) {
        updateComView(model);
    }

    @Override
    protected void showLoadingView(ItemMemberModel model) {
        updateComView(model);
    }

    @Override
    protected void showLoadSucView(ItemMemberModel model) {
        updateComView(model);
    }
    @Override
    protected void showLoadFailView(ItemMemberModel model) {
        updateComView(model);
    }

    private void updateComView(ItemMemberModel model) {

        // A new MeetingMemberAction is created per update, so host status is read again each time
        // the row is painted.
        boolean isHoster = new MeetingMemberAction().getSelfIsHoster();

        if (isHoster) {
            mTvLobbyAllow.setVisibility(View.VISIBLE);
            mTvLobbyRefuse.setVisibility(View.VISIBLE);
        } else {
            mTvLobbyAllow.setVisibility(View.GONE);
            mTvLobbyRefuse.setVisibility(View.GONE);
        }
        // Unlike the member rows, the "me" suffix here has spaces inside and outside the
        // parentheses.
        String name = model.getDisplayName() + (model.getIsSelf() ? " ( " + AppWrapper.getString(R.string.me) + " ) " : "");
        mTvName.setText(name);

        updateHeaderView(model, mCivPortrait);
    }

}
