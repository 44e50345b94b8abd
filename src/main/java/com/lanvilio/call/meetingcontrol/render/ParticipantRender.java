/*
 * Fills a loaded participant row: name with a "me" suffix for the local member, spotlight
 * background on the avatar, a role line combining host label and endpoint type, share and record
 * icons, camera state and mic state.
 */
package com.lanvilio.call.meetingcontrol.render;

import android.text.TextUtils;
import android.view.View;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.call.model.HeadIconType;
import com.lanvilio.call.utils.HeaderHelper;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.yltalk.R;

/**
 * 参会者
 **/
public class ParticipantRender extends BaseMemberItemRender {
    @Override
    protected void showLoadSucView(ItemMemberModel model) {
        String name = model.getDisplayName() + (model.getIsSelf() ? "(" + AppWrapper.getString(R.string.me) + ")" : "");
        updateHeaderView(mModel, mCivPortrait);
        mTvName.setText(name);

        // The background marks a spotlighted member; passing null clears it when the row is reused
        // for another member.
        mCivPortrait.setBackground(model.getIsSpotLight() ? mDrawablePortraitBg : null);


        //显示角色：主持人在前，终端类型在后

        boolean isHoster = model.GetIsHoster();

        String endpontType = null;
        HeadIconType headIconType = HeaderHelper.getHeadIconType(model.getRawData().getEndpointType());
        // Only the four listed endpoint types get a label; every other type leaves it null.
        switch (headIconType) {

            case WECHAT_MINI_PROGRAM:
            case PSTN:
            case HARDWARE:
            case THIRD_PARTY_JOIN:
                endpontType = AppWrapper.getString(headIconType.getStrId());
                break;
            default:
                break;
        }
        String role = endpontType;


        // Example: a host joining by PSTN gets "presenter label, PSTN label"; a non-host with an
        // unlisted type gets null and the role view is hidden.
        if (isHoster) {
            String presenter = AppWrapper.getString(R.string.tk_presenter);
            if (endpontType == null)
                role = presenter;
            else
                role = presenter + ", " + endpontType;
        }
        if (TextUtils.isEmpty(role))
            mTvRole.setVisibility(View.GONE);
        else {
            mTvRole.setVisibility(View.VISIBLE);
            mTvRole.setText(role);
        }

        mIvShare.setVisibility(model.getIsShareSending() ? View.VISIBLE : View.GONE);
        mIvRecord.setVisibility(model.getIsRecording() ? View.VISIBLE : View.GONE);


        // Made visible first because resetOriginView may have hidden it, then hidden again when
        // the OEM flag disables video.
        mIvCamera.setVisibility(View.VISIBLE);
        mIvCamera.setImageDrawable(model.getCameraOn() ? mDrawableCameraOn : mDrawableCameraOff);

        if (Oem.getInstance().isNoButtonVideo()) {
            mIvCamera.setVisibility(View.GONE);
        }

        updateMicStatus(model);
    }
}
