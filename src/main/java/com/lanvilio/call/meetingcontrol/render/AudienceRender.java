/*
 * Renders an audience row: the shared member layout with role text and share, record and camera
 * icons hidden, so a loaded row shows only name, avatar and mic state.
 */
package com.lanvilio.call.meetingcontrol.render;

import android.view.View;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.yltalk.R;

/**
 * 观众
 **/
public class AudienceRender extends BaseMemberItemRender {
    @Override
    protected void initViews() {
        super.initViews();

        mTvRole.setVisibility(View.GONE);
        mIvShare.setVisibility(View.GONE);
        mIvRecord.setVisibility(View.GONE);
        mIvCamera.setVisibility(View.GONE);
    }


    @Override
    protected void showLoadSucView(ItemMemberModel model) {
        // The local member gets the localized "me" label appended in parentheses.
        String name = model.getDisplayName() + (model.getIsSelf() ? "(" + AppWrapper.getString(R.string.me) + ")" : "");
        mTvName.setText(name);
        updateHeaderView(model, mCivPortrait);
        updateMicStatus(model);

    }

}
