package com.lanvilio.call.model;

import com.lanvilio.yltalk.R;

/**
 * Kind of avatar a meeting member gets, from its endpoint type. The member types draw the name on
 * a colour; the others show an icon and are named by a label (the kind of endpoint).
 */
public enum HeadIconType {
    DEFAULT(R.drawable.tk_head_default, R.string.tk_endpoint_member),
    WECHAT_MINI_PROGRAM(R.drawable.tk_head_wechat, R.string.tk_endpoint_wechat),
    MEMBER(R.drawable.tk_head_default, R.string.tk_endpoint_member),
    MEMBER_WITH_CUSTOM(R.drawable.tk_head_default, R.string.tk_endpoint_member),
    THIRD_PARTY_JOIN(R.drawable.tk_head_third_party, R.string.tk_endpoint_third_party),
    PSTN(R.drawable.tk_head_pstn, R.string.tk_endpoint_pstn),
    HARDWARE(R.drawable.tk_head_hardware, R.string.tk_endpoint_hardware);

    private final int mIconRes;
    private final int mStrId;

    HeadIconType(int iconRes, int strId) {
        mIconRes = iconRes;
        mStrId = strId;
    }

    public int getIconRes() {
        return mIconRes;
    }

    public int getStrId() {
        return mStrId;
    }
}
