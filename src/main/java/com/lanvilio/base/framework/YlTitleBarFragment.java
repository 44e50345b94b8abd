/*
 * Adds a common title bar to the fragment's view and exposes title-bar customization as thin
 * pass-throughs. onCreateView lets the superclass build the root view. It then inserts the title
 * view produced by the delegate as the root's second child, with a height taken from the theme.
 * Every setter or getter after that forwards its loc argument and values unchanged to that same
 * cached delegate.
 */
package com.lanvilio.base.framework;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.DelegateFactory;
import com.lanvilio.base.R;
import com.lanvilio.base.framework.delegate.YlTitleBarDelegate;

/**
 * 带通用titlebar的Fragment
 */
public abstract class YlTitleBarFragment<D> extends YlStatusBarFragment<D> {

    /**
     * Location codes passed as the loc argument of the title-bar methods below; they are forwarded
     * untouched, and the delegate decides what each code selects.
     */
    public static final int LOC_TOTAL = 0;
    public static final int LOC_LEFT = 1;
    public static final int LOC_RIGHT = 2;
    public static final int LOC_CENTER = 3;
    public static final int LOC_CLOSE = 4;

    /**
     * Created on first use by getTitleBarDelegate and kept afterwards, so the title view built in
     * onCreateView and all later setter calls go through one instance.
     */
    private YlTitleBarDelegate mTitleBarDelegate;

    /**
     * Returns the cached delegate if there is one. Otherwise it asks DelegateFactory, but only
     * when AppWrapper has an instance, and falls back to a plain YlTitleBarDelegate when the
     * factory is skipped or returns null, so the result is never null.
     */
    public YlTitleBarDelegate getTitleBarDelegate() {
        if (mTitleBarDelegate != null) {
            return mTitleBarDelegate;
        }
        if (AppWrapper.getInstance() != null) {
            mTitleBarDelegate = DelegateFactory.getInstance().getTitleBarDelegate(this);
        }
        if (mTitleBarDelegate == null) {
            mTitleBarDelegate = new YlTitleBarDelegate(this);
        }
        return mTitleBarDelegate;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the superclass returns a ViewGroup; a null root skips the title bar
        // entirely and is returned as is.
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            View titlebar = getTitleBarDelegate().onCreateTitleView();
            TypedValue newValue = new TypedValue();
            // The return value of resolveAttribute is ignored, so the theme is expected to define
            // lanvilioTitleBarHeight.
            getContext().getTheme().resolveAttribute(R.attr.lanvilioTitleBarHeight, newValue, true);
            // Converts the theme dimension to pixels with the current display metrics and
            // truncates toward zero, for example 48dp at density 2.75 gives 132 pixels.
            int dimension = (int) newValue.getDimension(getResources().getDisplayMetrics());
            // Inserting at index 1 keeps the root's first child ahead of the title bar, so the
            // root must already hold at least one child. -1 is MATCH_PARENT width, and the
            // LinearLayout params assume the root is a LinearLayout.
            rootView.addView(titlebar, 1, new LinearLayout.LayoutParams(-1, dimension));
        }
        return rootView;
    }

    /**
     * Like every method below, this resolves the delegate through getTitleBarDelegate, so calling
     * it before onCreateView still creates and caches the delegate.
     */
    public void setTitle(CharSequence title) {
        getTitleBarDelegate().setTitle(title);
    }

    public void setTitle(int titleId) {
        getTitleBarDelegate().setTitle(titleId);
    }


    /**
     * 设置 TitleBar 按钮的点击事件
     */
    public void setTitleBarOnClickListener(int loc, View.OnClickListener listener) {
        getTitleBarDelegate().setTitleBarOnClickListener(loc, listener);
    }

    /**
     * 设置 TitleBar 按钮的文字
     */
    public void setTitleBarText(int loc, int stringID) {
        getTitleBarDelegate().setTitleBarText(loc, stringID);
    }

    public void setTitleBarText(int loc, CharSequence string) {
        getTitleBarDelegate().setTitleBarText(loc, string);
    }

    /**
     * 设置 TitleBar 按钮的自定义view
     */
    public void setTitleBarView(int loc, View view) {
        getTitleBarDelegate().setTitleBarView(loc, view);
    }

    /**
     * 获取可定制的titleBar部分，用户定制个性化的或者不规则titleBar其他区域
     *
     * @return 个性化or不规则titleBar
     */
    public View getTitleBarView() {
        return getTitleBarDelegate().getTitleBarView();
    }

    public void setTitleBarVisibility(int loc, int visible) {
        getTitleBarDelegate().setTitleBarVisibility(loc, visible);
    }

    public void setTitleBarEnabled(int loc, boolean enabled) {
        getTitleBarDelegate().setTitleBarEnabled(loc, enabled);
    }

    public void setTitleBarTextColor(int loc, int color) {
        getTitleBarDelegate().setTitleBarTextColor(loc, color);
    }

    public void setTitleBarTextColorStateList(int loc, int resColorStateListID) {
        getTitleBarDelegate().setTitleBarTextColorStateList(loc, resColorStateListID);
    }

    public void setTitleBarTextColorStateList(int loc, ColorStateList listColor) {
        getTitleBarDelegate().setTitleBarTextColorStateList(loc, listColor);
    }

    public void setTitleBarDrawable(int loc, Drawable fgDrawable, Drawable bgDrawable) {
        getTitleBarDelegate().setTitleBarDrawable(loc, fgDrawable, bgDrawable);
    }

    public void setTitleBarDrawable(int loc, int fgDrawableID, int bgDrawableID) {
        getTitleBarDelegate().setTitleBarDrawable(loc, fgDrawableID, bgDrawableID);
    }

    /**
     * Unlike the no-argument getTitleBarView, this returns whatever the delegate holds for the
     * given location.
     */
    public View getTitleBarView(int loc) {
        return getTitleBarDelegate().getTitleBarView(loc);
    }

    public void setTitleBarIconFont(int loc, String str) {
        getTitleBarDelegate().setTitleBarIconFont(loc, str);
    }

    public void setTitleBarIconFont(int loc, int strRes) {
        getTitleBarDelegate().setTitleBarIconFont(loc, strRes);
    }

    public void setTitleBarIconFontVisibility(int loc, int visible) {
        getTitleBarDelegate().setTitleBarIconFontVisibility(loc, visible);
    }

    public void setTitleBarIconFontColorStateList(int loc, int resColorStateListID) {
        getTitleBarDelegate().setTitleBarIconFontColorStateList(loc, resColorStateListID);
    }

    public void setTitleBarIconFontColorStateList(int loc, ColorStateList listColor) {
        getTitleBarDelegate().setTitleBarIconFontColorStateList(loc, listColor);
    }

    public void setTitleBarTextSize(int loc, int sizeRes) {
        getTitleBarDelegate().setTitleBarTextSize(loc, sizeRes);
    }
}
