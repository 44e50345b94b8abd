/*
 * Shows a bottom sheet: a fragment with no layout of its own that builds a dimmed full-screen
 * background and a bottom-anchored panel, and adds them straight into the activity's content view.
 * show() adds the fragment with a back stack entry, and dismiss() pops that entry and removes the
 * fragment. onCreateView inserts the overlay and starts the enter animations. onDestroyView starts
 * the exit animations, removes the overlay once they end, and notifies the SheetListener.
 * Subclasses fill the panel in onCreateContentView and pass the animation and outside-touch flags
 * as arguments built by Builder.
 */
package com.lanvilio.base.view.sheet;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvilio.base.R;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.base.utils.DisplayUtils;
import com.lanvilio.base.utils.YLUtils;

public abstract class AbsSheet extends YlCompatFragment implements View.OnClickListener {
    private static final String TAG = "AbsActionSheet";
    private static final int ALPHA_DURATION = 256;
    private static final int TRANSLATE_DURATION = 256;
    private static final int BG_VIEW_ID = R.id.bs_action_sheet_bg_view;
    private static final String ARG_ANIMATION_ENABLE = "arg_animation_enable";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";

    private View mBg;
    private LinearLayout mPanel;

    protected SheetListener mSheetListener;

    /**
     * Starts true so the first show() goes ahead. show() sets it false and dismiss() sets it true,
     * and each returns early when the flag is already in its target state, so repeated calls do
     * nothing.
     */
    private boolean mDismissed = true;
    private ViewGroup mGroup;
    private View mView;
    private FragmentManager mFragmentManager;
    private boolean mIsNavigationTransparent = false;

    protected abstract View onCreateContentView(LinearLayout parent);


    /**
     * Adds the fragment under the caller's tag. The back stack entry lets the back key pop the
     * sheet, and commitAllowingStateLoss avoids an exception when the host state is already saved.
     * mDismissed is cleared before the transaction, so it stays false even if the commit throws.
     */
    public void show(FragmentManager fragmentManager, String tag) {
        if (!mDismissed) {
            return;
        }
        mFragmentManager = fragmentManager;
        mDismissed = false;
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            YLog.e(TAG, "show", e);
        }

    }

    /**
     * Same as show(fm, tag), but the tag is the class's simple name, so two sheets of the same
     * class share a tag.
     */
    public void show(FragmentManager fragmentManager) {
        if (!mDismissed) {
            return;
        }
        mFragmentManager = fragmentManager;
        mDismissed = false;
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, this.getClass().getSimpleName());
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            YLog.e(TAG, "show", e);
        }

    }

    /**
     * After the state is saved, a pop is not attempted; the request is parked in isPopBackStack
     * and mDismissed is left untouched, so onStart runs this method again. Otherwise it pops the
     * entry added by show() and removes the fragment. mFragmentManager is set only by show(), and
     * mDismissed starts true, so calling this before show() returns early.
     */
    public void dismiss() {
        if (isStateSaved()) {
            isPopBackStack = true;
            return;
        }
        if (mDismissed) {
            return;
        }
        mDismissed = true;

        try {
            mFragmentManager.popBackStack();
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.remove(this);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            YLog.e(TAG, "show", e);
        }
    }

    /**
     * Set only by a deferred dismiss(). onStart consumes it and onDestroyView clears it.
     */
    private boolean isPopBackStack = false;

    @Override
    public void onStart() {
        super.onStart();
        if (isPopBackStack) {
            dismiss();
        }
    }

    /**
     * The keyboard is hidden first so it doesn't cover the panel. The overlay goes into
     * android.R.id.content rather than being returned, so it sits above the activity content. The
     * returned view comes from the base class.
     */
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            View v = mActivity.getCurrentFocus();
            if (v != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        mGroup = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        mView = createView();
        // Must follow createView(), because mPanel is assigned there. The returned view is
        // ignored, so a subclass has to add its own views to parent.
        onCreateContentView(mPanel);
        mGroup.addView(mView);
        boolean animated = getAnimationEnable();
        if (animated) {
            mBg.startAnimation(createAlphaInAnimation());
            mPanel.startAnimation(createTranslationInAnimation());
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Final and empty, with a layout id of 0 below, so subclasses can't supply a layout through
     * the base class; all content goes through onCreateContentView.
     */
    @Override
    protected final void initView(View view) {

    }

    @Override
    protected final int getLayoutResID() {
        return 0;
    }

    /**
     * Background alpha 136 of 255 gives black at about 53% opacity. The panel spans the full
     * width, wraps its height and sticks to the bottom. It is added after mBg, so it draws on top
     * of it.
     */
    private View createView() {

        FrameLayout container = new FrameLayout(mActivity);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mBg = new View(getActivity());
        mBg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBg.setBackgroundColor(Color.argb(136, 0, 0, 0));
        mBg.setId(BG_VIEW_ID);
        mBg.setOnClickListener(this);

        mPanel = new LinearLayout(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        mPanel.setLayoutParams(params);
        mPanel.setOrientation(LinearLayout.VERTICAL);

        container.addView(mBg);
        container.addView(mPanel);
        // Applies a flag that setNavigationTransparent may have stored before mPanel existed.
        setNavigationTransparent(mIsNavigationTransparent);
        return container;
    }

    /**
     * Stores the flag. Once the panel exists and the flag is true, it sets the panel's bottom
     * margin to the navigation bar height in portrait when YLUtils.hasBottomNavBar is true, and to
     * 0 otherwise. Passing false only stores the flag and leaves any existing margin as it is.
     */
    public AbsSheet setNavigationTransparent(boolean isTransparent) {
        mIsNavigationTransparent = isTransparent;
        if (mPanel != null && mIsNavigationTransparent) {
            boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            boolean noNavBar = isPortrait && YLUtils.hasBottomNavBar(mActivity);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPanel.getLayoutParams();
            if (noNavBar) {
                int bottomHeight = DisplayUtils.getNavigationBarHeight(getContext(), true);
                layoutParams.bottomMargin = bottomHeight;
            } else {
                layoutParams.bottomMargin = 0;
            }
            mPanel.setLayoutParams(layoutParams);
        }
        return this;
    }

    /**
     * Defaults to true both when there are no arguments and when the key is missing.
     */
    private boolean getAnimationEnable() {
        if (getArguments() == null) {
            return true;
        }
        return getArguments().getBoolean(ARG_ANIMATION_ENABLE, true);
    }

    /**
     * With no arguments this returns true. With arguments that lack the key, getBoolean's default
     * gives false. Builder always writes both keys.
     */
    private boolean getCancelableOnTouchOutside() {
        if (getArguments() == null) {
            return true;
        }
        return getArguments().getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE);
    }


    /**
     * Slides the panel up from one panel height below its place (Y goes from 1 to 0 of its own
     * height).
     */
    private Animation createTranslationInAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0
        );
        animation.setDuration(TRANSLATE_DURATION);
        return animation;
    }

    private Animation createAlphaInAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(ALPHA_DURATION);
        return alphaAnimation;
    }

    /**
     * Slides the panel down by its own height. fillAfter keeps it off screen until the delayed
     * removal in onDestroyView.
     */
    private Animation createTranslationOutAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1
        );
        animation.setDuration(TRANSLATE_DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    private Animation createAlphaOutAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(ALPHA_DURATION);
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    /**
     * A tap on the background is ignored when outside-touch cancel is off. Any other view using
     * this listener always dismisses. onDestroyView also calls onDismiss, so the listener can hear
     * of one dismissal twice.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == BG_VIEW_ID && !getCancelableOnTouchOutside()) {
            return;
        }
        dismiss();
        if (mSheetListener != null) {
            mSheetListener.onDismiss();
        }
    }


    /**
     * Assumes mPanel and mBg were built in onCreateView. The overlay is removed after
     * ALPHA_DURATION (256 ms) so the exit animation can play, or on the next frame when animation
     * is off. Both fields are then cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPopBackStack = false;
        boolean animated = getAnimationEnable();
        if (animated) {
            mPanel.startAnimation(createTranslationOutAnimation());
            mBg.startAnimation(createAlphaOutAnimation());
        }
        if (mView != null) {
            mView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mGroup != null) {
                        mGroup.removeView(mView);
                    }
                    mView = null;
                    mGroup = null;
                }
            }, animated ? ALPHA_DURATION : 0);
        }
        if (mSheetListener != null) {
            mSheetListener.onDismiss();
        }
    }

    protected void setSheetListener(SheetListener SheetListener) {
        this.mSheetListener = SheetListener;
    }

    interface SheetListener {
        void onDismiss();
    }

    /**
     * Collects the two flags. prepareArguments always writes both keys and then calls
     * processBundle, so a subclass can add its own entries to the same Bundle.
     */
    protected static class Builder {

        private boolean mEnable = true;

        private boolean mCancelableOnTouchOutside = true;

        public Builder setAnimationEnable(boolean enable) {
            mEnable = enable;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }


        public Builder() {

        }

        final Bundle prepareArguments() {
            Bundle args = new Bundle();

            args.putBoolean(ARG_ANIMATION_ENABLE, mEnable);
            args.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);

            processBundle(args);
            return args;
        }

        /**
         * Hook for subclass builders. The default adds nothing.
         */
        void processBundle(Bundle args) {

        }
    }
}
