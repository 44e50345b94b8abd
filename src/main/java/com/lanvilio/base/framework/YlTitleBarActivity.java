package com.lanvilio.base.framework;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.lanvilio.base.DelegateFactory;
import com.lanvilio.base.R;
import com.lanvilio.base.framework.delegate.YlTitleBarDelegate;

/**
 * An activity with the SDK's title bar (in place of an action bar) between the status bar's space
 * and the content. Locations for the setters are YlTitleBarFragment.LOC_*.
 */
public class YlTitleBarActivity extends YlStatusBarActivity {
    private YlTitleBarDelegate mTitleBarDelegate;

    public YlTitleBarDelegate getTitleBarDelegate() {
        if (mTitleBarDelegate == null) {
            mTitleBarDelegate = DelegateFactory.getInstance().getTitleBarDelegate(this);
        }
        return mTitleBarDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        getRootView().addView(getTitleBarDelegate().onCreateTitleView(), 1,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getTitleBarHeight()));
    }

    /** The theme's lanvilioTitleBarHeight, or the default height when the theme has none. */
    private int getTitleBarHeight() {
        TypedValue value = new TypedValue();
        if (getTheme().resolveAttribute(R.attr.lanvilioTitleBarHeight, value, true)) {
            return (int) value.getDimension(getResources().getDisplayMetrics());
        }
        return getResources().getDimensionPixelSize(R.dimen.bs_title_bar_height);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getTitleBarDelegate().setTitle(title);
    }

    public void setTitleBarOnClickListener(int loc, View.OnClickListener listener) {
        getTitleBarDelegate().setTitleBarOnClickListener(loc, listener);
    }

    public void setTitleBarText(int loc, int stringID) {
        getTitleBarDelegate().setTitleBarText(loc, stringID);
    }

    public void setTitleBarText(int loc, CharSequence string) {
        getTitleBarDelegate().setTitleBarText(loc, string);
    }

    public void setTitleBarView(int loc, View view) {
        getTitleBarDelegate().setTitleBarView(loc, view);
    }

    public void setTitleBarTextColorStateList(int loc, int resColorStateListID) {
        getTitleBarDelegate().setTitleBarTextColorStateList(loc, resColorStateListID);
    }

    public void setTitleBarDrawable(int loc, int fgDrawableID, int bgDrawableID) {
        getTitleBarDelegate().setTitleBarDrawable(loc, fgDrawableID, bgDrawableID);
    }
}
