package com.lanvilio.call.pop;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.call.model.CallStyle;
import com.lanvilio.call.state.UIProvider;
import com.lanvilio.ylservice.ytms.VersionHelper;
import com.lanvilio.yltalk.R;

/**
 * The More menu of a two-party call: dial pad, sharing the screen (when the call allows it),
 * turning the call into a meeting (not for a Teams call), the local video and feedback. Tags as in
 * MorePopMenu, with 2 for the meeting upgrade and 12 for sharing.
 */
public class PhoneMorePopMenu extends MorePopMenu {
    public static final int TAG_UPGRADE_MEETING = 2;
    public static final int TAG_SHARE = 12;

    private UIProvider mUIProvider;
    private boolean mEnableShare;

    public void setUIProvider(UIProvider uiProvider) {
        mUIProvider = uiProvider;
    }

    public void setEnableShare(boolean enableShare) {
        mEnableShare = enableShare;
    }

    @Override
    protected void buildMenus() {
        addMenu(new Item(AppWrapper.getString(R.string.tk_morepop_dtmf), TAG_DTMF));
        if (mEnableShare) {
            addMenu(new Item(AppWrapper.getString(R.string.tk_morepop_share), TAG_SHARE));
        }
        if (mUIProvider == null || mUIProvider.getCallStyle() != CallStyle.Teams) {
            addMenu(new Item(AppWrapper.getString(R.string.tk_morepop_upgrade_meeting), TAG_UPGRADE_MEETING));
        }
        addLocalVideoMenu();
        addFeedbackMenu();
        if (VersionHelper.isDebug()) {
            addMenu(new Item(AppWrapper.getString(R.string.tk_morepop_video_dump), TAG_VIDEO_DUMP));
        }
    }
}
