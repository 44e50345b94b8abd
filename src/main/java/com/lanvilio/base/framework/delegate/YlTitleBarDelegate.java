package com.lanvilio.base.framework.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvilio.base.R;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.base.framework.YlTitleBarFragment;
import com.lanvilio.base.view.YLIconFontView;

/**
 * The title bar of YlTitleBarActivity and YlTitleBarFragment: a left button (back by default), a
 * close button, a centred title and a right button. Each button is addressed by its location
 * (YlTitleBarFragment.LOC_*; LOC_TOTAL is the whole bar) and holds an icon-font glyph and a text.
 */
public class YlTitleBarDelegate {
    private static final int LOC_TOTAL = YlTitleBarFragment.LOC_TOTAL;
    private static final int LOC_LEFT = YlTitleBarFragment.LOC_LEFT;
    private static final int LOC_RIGHT = YlTitleBarFragment.LOC_RIGHT;
    private static final int LOC_CENTER = YlTitleBarFragment.LOC_CENTER;
    private static final int LOC_CLOSE = YlTitleBarFragment.LOC_CLOSE;

    private YlTitleBarActivity mActivity;
    private YlTitleBarFragment mFragment;
    private RelativeLayout mTitleBarView;
    private final LinearLayout[] mSlots = new LinearLayout[5];
    private final TextView[] mTexts = new TextView[5];
    private final TextView[] mIcons = new TextView[5];

    public YlTitleBarDelegate(YlTitleBarActivity activity) {
        mActivity = activity;
    }

    public YlTitleBarDelegate(YlTitleBarFragment fragment) {
        mFragment = fragment;
    }

    private Context getContext() {
        return mActivity != null ? mActivity : mFragment.getContext();
    }

    private Activity getHostActivity() {
        return mActivity != null ? mActivity : mFragment.getActivity();
    }

    /**
     * @return the title bar, detached from any earlier parent so that it can be added again
     */
    public View onCreateTitleView() {
        View view = getTitleBarView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /** The whole bar, made on first use. */
    public View getTitleBarView() {
        if (mTitleBarView == null) {
            createTitleBar();
        }
        return mTitleBarView;
    }

    public View getTitleBarView(int loc) {
        getTitleBarView();
        return loc == LOC_TOTAL ? mTitleBarView : mSlots[loc];
    }

    private void createTitleBar() {
        Context context = getContext();
        mTitleBarView = new RelativeLayout(context);
        mTitleBarView.setId(R.id.title_bar);
        mTitleBarView.setBackgroundColor(ContextCompat.getColor(context, R.color.bs_title_bar_bg));
        int padding = context.getResources().getDimensionPixelSize(R.dimen.bs_title_bar_padding);
        for (int loc = LOC_LEFT; loc <= LOC_CLOSE; loc++) {
            LinearLayout slot = new LinearLayout(context);
            slot.setOrientation(LinearLayout.HORIZONTAL);
            slot.setGravity(Gravity.CENTER);
            slot.setPadding(padding, 0, padding, 0);
            slot.setId(View.generateViewId());
            TextView icon = new YLIconFontView(context);
            icon.setVisibility(View.GONE);
            icon.setTextColor(ContextCompat.getColor(context, R.color.bs_title_bar_text));
            TextView text = new TextView(context);
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(ContextCompat.getColor(context, R.color.bs_title_bar_text));
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
                    loc == LOC_CENTER ? R.dimen.bs_title_bar_title_size : R.dimen.bs_title_bar_button_size));
            slot.addView(icon);
            slot.addView(text);
            mSlots[loc] = slot;
            mIcons[loc] = icon;
            mTexts[loc] = text;
        }
        RelativeLayout.LayoutParams params = slotParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mTitleBarView.addView(mSlots[LOC_LEFT], params);
        params = slotParams();
        params.addRule(RelativeLayout.RIGHT_OF, mSlots[LOC_LEFT].getId());
        mTitleBarView.addView(mSlots[LOC_CLOSE], params);
        params = slotParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mTitleBarView.addView(mSlots[LOC_RIGHT], params);
        params = slotParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTitleBarView.addView(mSlots[LOC_CENTER], params);

        // The left button goes back until a caller gives it other work.
        mTexts[LOC_LEFT].setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.bs_title_back), null, null, null);
        mSlots[LOC_LEFT].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getHostActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        mSlots[LOC_CLOSE].setVisibility(View.GONE);
        if (mActivity != null) {
            mTexts[LOC_CENTER].setText(mActivity.getTitle());
        }
    }

    private static RelativeLayout.LayoutParams slotParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private TextView text(int loc) {
        getTitleBarView();
        return mTexts[loc];
    }

    private TextView icon(int loc) {
        getTitleBarView();
        return mIcons[loc];
    }

    public void setTitle(CharSequence title) {
        text(LOC_CENTER).setText(title);
    }

    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public void setTitleBarOnClickListener(int loc, View.OnClickListener listener) {
        getTitleBarView(loc).setOnClickListener(listener);
    }

    public void setTitleBarText(int loc, int stringID) {
        setTitleBarText(loc, getContext().getText(stringID));
    }

    public void setTitleBarText(int loc, CharSequence string) {
        text(loc).setText(string);
        text(loc).setVisibility(View.VISIBLE);
        getTitleBarView(loc).setVisibility(View.VISIBLE);
    }

    /**
     * Puts a caller's view in place of what the button at loc shows (for LOC_TOTAL, of the whole
     * bar's content).
     */
    public void setTitleBarView(int loc, View view) {
        ViewGroup container = (ViewGroup) getTitleBarView(loc);
        container.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        container.setVisibility(View.VISIBLE);
    }

    public void setTitleBarVisibility(int loc, int visible) {
        getTitleBarView(loc).setVisibility(visible);
    }

    public void setTitleBarEnabled(int loc, boolean enabled) {
        View view = getTitleBarView(loc);
        view.setEnabled(enabled);
        if (loc != LOC_TOTAL) {
            text(loc).setEnabled(enabled);
            icon(loc).setEnabled(enabled);
        }
    }

    public void setTitleBarTextColor(int loc, int color) {
        text(loc).setTextColor(color);
    }

    public void setTitleBarTextColorStateList(int loc, int resColorStateListID) {
        setTitleBarTextColorStateList(loc, ContextCompat.getColorStateList(getContext(), resColorStateListID));
    }

    public void setTitleBarTextColorStateList(int loc, ColorStateList listColor) {
        if (listColor != null) {
            text(loc).setTextColor(listColor);
        }
    }

    /**
     * @param fgDrawable shown before the button's text, or null for none
     * @param bgDrawable the button's background, or null for none
     */
    public void setTitleBarDrawable(int loc, Drawable fgDrawable, Drawable bgDrawable) {
        if (loc != LOC_TOTAL) {
            text(loc).setCompoundDrawablesWithIntrinsicBounds(fgDrawable, null, null, null);
        }
        getTitleBarView(loc).setBackground(bgDrawable);
        if (fgDrawable != null) {
            getTitleBarView(loc).setVisibility(View.VISIBLE);
        }
    }

    /** A resource id of 0 means none. */
    public void setTitleBarDrawable(int loc, int fgDrawableID, int bgDrawableID) {
        Context context = getContext();
        setTitleBarDrawable(loc, fgDrawableID == 0 ? null : ContextCompat.getDrawable(context, fgDrawableID),
                bgDrawableID == 0 ? null : ContextCompat.getDrawable(context, bgDrawableID));
    }

    public void setTitleBarIconFont(int loc, String str) {
        icon(loc).setText(str);
        icon(loc).setVisibility(View.VISIBLE);
        getTitleBarView(loc).setVisibility(View.VISIBLE);
    }

    public void setTitleBarIconFont(int loc, int strRes) {
        setTitleBarIconFont(loc, getContext().getString(strRes));
    }

    public void setTitleBarIconFontVisibility(int loc, int visible) {
        icon(loc).setVisibility(visible);
    }

    public void setTitleBarIconFontColorStateList(int loc, int resColorStateListID) {
        setTitleBarIconFontColorStateList(loc, ContextCompat.getColorStateList(getContext(), resColorStateListID));
    }

    public void setTitleBarIconFontColorStateList(int loc, ColorStateList listColor) {
        if (listColor != null) {
            icon(loc).setTextColor(listColor);
        }
    }

    public void setTitleBarTextSize(int loc, int sizeRes) {
        text(loc).setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(sizeRes));
    }
}
