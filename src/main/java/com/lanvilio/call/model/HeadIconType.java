package com.lanvilio.call.model;

import com.lanvilio.yltalk.R;

/**
 * Kind of avatar a meeting member gets, from its endpoint type. The member types draw the name on
 * a colour; the others show an icon.
 */
public enum HeadIconType {
    DEFAULT(R.drawable.tk_head_default),
    WECHAT_MINI_PROGRAM(R.drawable.tk_head_wechat),
    MEMBER(R.drawable.tk_head_default),
    MEMBER_WITH_CUSTOM(R.drawable.tk_head_default),
    THIRD_PARTY_JOIN(R.drawable.tk_head_third_party),
    PSTN(R.drawable.tk_head_pstn),
    HARDWARE(R.drawable.tk_head_hardware);

    private final int mIconRes;

    HeadIconType(int iconRes) {
        mIconRes = iconRes;
    }

    public int getIconRes() {
        return mIconRes;
    }
}
