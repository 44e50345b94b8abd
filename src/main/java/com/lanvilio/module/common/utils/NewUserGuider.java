package com.lanvilio.module.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.module.common.Constance;
import com.lanvilio.module.common.R;
import com.lanvilio.module.common.pop.CommonPopupWindow;

/**
 * The first-use tips of the call bottom bars. "Has shown" (the user has used the feature the tip
 * points at) is kept in preferences across runs; "has checked" (a bar has decided about its tip)
 * lasts while the process runs, and the bars reset it when they are built.
 */
public class NewUserGuider {
    private static final String PREFS_NAME = "new_user_guider";
    private static final NewUserGuider INSTANCE = new NewUserGuider();

    private volatile boolean mHasCheckMeetingBottomBarTips;
    private volatile boolean mHasCheckPhoneBottomBarTips;
    private volatile boolean mHasCheckTeamsBottomBarTips;

    public static NewUserGuider getInstance() {
        return INSTANCE;
    }

    /**
     * A tip bubble with the text; viewInterface binds its views (e.g. a click that
     * dismisses it).
     */
    public static CommonPopupWindow getBottomBarTipsPop(Context context, int textResId, CommonPopupWindow.ViewInterface viewInterface) {
        return new CommonPopupWindow(context, R.layout.module_bottom_bar_tips, (view, layoutResId) -> {
            TextView textView = view.findViewById(R.id.module_tv_tips);
            textView.setText(textResId);
            if (viewInterface != null) {
                viewInterface.getChildView(view, layoutResId);
            }
        });
    }

    private SharedPreferences getPrefs() {
        return AppWrapper.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean hasShowMeetingBottomTips() {
        return getPrefs().getBoolean(Constance.KEY_HAS_SHOW_MEETING_BOTTOM_TIPS, false);
    }

    public void setHasShowMeetingBottomTips(boolean hasShow) {
        getPrefs().edit().putBoolean(Constance.KEY_HAS_SHOW_MEETING_BOTTOM_TIPS, hasShow).apply();
    }

    public boolean hasShowPhoneBottomTips() {
        return getPrefs().getBoolean(Constance.KEY_HAS_SHOW_PHONE_BOTTOM_TIPS, false);
    }

    public void setHasShowPhoneBottomTips(boolean hasShow) {
        getPrefs().edit().putBoolean(Constance.KEY_HAS_SHOW_PHONE_BOTTOM_TIPS, hasShow).apply();
    }

    public boolean hasShowTeamsBottomTips() {
        return getPrefs().getBoolean(Constance.KEY_HAS_SHOW_TEAMS_BOTTOM_TIPS, false);
    }

    public void setHasShowTeamsBottomTips(boolean hasShow) {
        getPrefs().edit().putBoolean(Constance.KEY_HAS_SHOW_TEAMS_BOTTOM_TIPS, hasShow).apply();
    }

    public boolean getHasCheckMeetingBottomBarTips() {
        return mHasCheckMeetingBottomBarTips;
    }

    public void setHasCheckMeetingBottomBarTips(boolean hasCheck) {
        mHasCheckMeetingBottomBarTips = hasCheck;
    }

    public boolean getHasCheckPhoneBottomBarTips() {
        return mHasCheckPhoneBottomBarTips;
    }

    public void setHasCheckPhoneBottomBarTips(boolean hasCheck) {
        mHasCheckPhoneBottomBarTips = hasCheck;
    }

    public boolean getHasCheckTeamsBottomBarTips() {
        return mHasCheckTeamsBottomBarTips;
    }

    public void setHasCheckTeamsBottomBarTips(boolean hasCheck) {
        mHasCheckTeamsBottomBarTips = hasCheck;
    }
}
