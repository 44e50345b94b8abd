/*
 * Runs a ViewPager whose page 0 is always the single picture-in-picture view; the later pages are
 * split views created on demand and kept by page position. reloadData asks the subclass for the
 * page list, releases split views past its end, lets the adapter drop them, binds the remaining
 * views to their pages, then reports the current page and refreshes the indicator; a page change
 * repeats the last two steps. Touch questions from the pager are answered by the item view at the
 * current position. initialize must run first; before it, reloadData does nothing and the
 * current-page lookups return null or -1.
 */
package com.lanvilio.call.view.svc.controller;

import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.view.pager.YLViewPager;
import com.lanvilio.call.view.svc.IPagerItemView;
import com.lanvilio.call.view.svc.PagerModel;
import com.lanvilio.call.view.svc.SvcDoubleVideoView;
import com.lanvilio.call.view.svc.VideoPagerView;
import com.lanvilio.call.view.svc.VideoSplitView;
import com.lanvilio.call.view.temp.IDoubleVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pager work shared by the meeting and the phone screens: page 0 is the picture-in-picture
 * view, made at initialize; every further page is a split view. Subclasses give the pages.
 */
public abstract class AbsPagerController implements IPagerController {
    private static final String TAG = "PagerController";

    protected VideoPagerView mPagerView;
    protected YLViewPager mViewPager;
    protected SvcDoubleVideoView mDoubleVideoView;
    protected IIndicatorController mIndicatorBar;
    protected final List<PagerModel> mPages = new ArrayList<>();
    /**
     * Keyed by page position; only positions the adapter has instantiated have an entry.
     */
    private final SparseArray<VideoSplitView> mSplitViews = new SparseArray<>();
    private final Adapter mAdapter = new Adapter();

    /**
     * The pages for the call's current state; page 0 must be the picture-in-picture page.
     */
    protected abstract List<PagerModel> loadPages();

    /**
     * The page on screen changed (or was bound again).
     */
    protected void onCurrentPageChanged(PagerModel page) {
    }

    @Override
    public void initialize(VideoPagerView pagerView, YLViewPager viewPager) {
        mPagerView = pagerView;
        mViewPager = viewPager;
        // Made before the adapter is set, since instantiateItem hands out this view for position
        // 0; reloadData runs last so the first pages bind to views that exist.
        mDoubleVideoView = new SvcDoubleVideoView(pagerView.getContext(), null);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        reloadData();
    }

    @Override
    public IDoubleVideoView getDoubleVideoView() {
        return mDoubleVideoView;
    }

    @Override
    public void setIndicatorBar(IIndicatorController indicatorBar) {
        mIndicatorBar = indicatorBar;
        if (mIndicatorBar != null) {
            mIndicatorBar.refresh();
        }
    }

    @Override
    public void reloadData() {
        if (mViewPager == null) {
            return;
        }
        List<PagerModel> pages = loadPages();
        YLog.i(TAG, "reloadData " + pages);
        mPages.clear();
        mPages.addAll(pages);
        // Split views of pages that are gone are released and forgotten.
        for (int i = mSplitViews.size() - 1; i >= 0; i--) {
            int position = mSplitViews.keyAt(i);
            // E.g. going from 4 pages to 2 releases the split views at 2 and 3 and keeps the one
            // at 1.
            if (position >= mPages.size()) {
                VideoSplitView view = mSplitViews.valueAt(i);
                view.release();
                mSplitViews.removeAt(i);
            }
        }
        // Must follow the pruning: getItemPosition then returns POSITION_NONE for the removed
        // views, so the pager destroys them.
        mAdapter.notifyDataSetChanged();
        for (int position = 0; position < mPages.size(); position++) {
            // Split views not yet instantiated are skipped; instantiateItem binds them when they
            // are created.
            IPagerItemView view = position == 0 ? mDoubleVideoView : mSplitViews.get(position);
            if (view != null) {
                view.setData(mPages.get(position));
            }
        }
        // Uses the pager's current item, which may still point past a shortened list; that gives
        // null and no callback.
        PagerModel current = getCurrentPage();
        if (current != null) {
            onCurrentPageChanged(current);
        }
        if (mIndicatorBar != null) {
            mIndicatorBar.refresh();
        }
    }

    public int getCurrentPageType() {
        PagerModel current = getCurrentPage();
        return current == null ? -1 : current.getType();
    }

    protected PagerModel getCurrentPage() {
        if (mViewPager == null) {
            return null;
        }
        int position = mViewPager.getCurrentItem();
        return position >= 0 && position < mPages.size() ? mPages.get(position) : null;
    }

    protected IPagerItemView getCurrentItemView() {
        if (mViewPager == null) {
            return null;
        }
        int position = mViewPager.getCurrentItem();
        // Null for a split page the adapter has not instantiated.
        return position == 0 ? mDoubleVideoView : mSplitViews.get(position);
    }

    @Override
    public boolean isMultiPage() {
        return mPages.size() > 1;
    }

    @Override
    public boolean isDragTargetTouchDown() {
        IPagerItemView view = getCurrentItemView();
        return view != null && view.isDragTargetTouchDown();
    }

    @Override
    public boolean isSingleFinger() {
        IPagerItemView view = getCurrentItemView();
        // With no item view the touch counts as single-finger.
        return view == null || view.isSingleFinger();
    }

    @Override
    public boolean isInSide() {
        return mPagerView != null && mPagerView.isShown();
    }

    @Override
    public boolean intercept(MotionEvent ev) {
        IPagerItemView view = getCurrentItemView();
        return view != null && view.isInDragTargetRect(ev);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onScreenOrientationChanged(int orientation) {
        if (mDoubleVideoView != null) {
            mDoubleVideoView.resetBigVideoScale();
        }
    }

    @Override
    public void onDetachedFromWindow() {
    }

    @Override
    public void release() {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        // Each split view is released, then forgotten.
        for (int i = 0; i < mSplitViews.size(); i++) {
            mSplitViews.valueAt(i).release();
        }
        mSplitViews.clear();
        if (mDoubleVideoView != null) {
            mDoubleVideoView.release();
        }
        mPages.clear();
    }

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Same steps as the end of reloadData, for the page now shown.
            PagerModel current = getCurrentPage();
            if (current != null) {
                onCurrentPageChanged(current);
            }
            if (mIndicatorBar != null) {
                mIndicatorBar.refresh();
            }
        }
    };

    private class Adapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * Page 0 keeps its place; a split view whose page is gone is dropped.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            // The picture-in-picture view always stays at 0, so the pager never destroys it on a
            // data change.
            if (object == mDoubleVideoView) {
                return 0;
            }
            int index = mSplitViews.indexOfValue((VideoSplitView) object);
            // A split view still in the map keeps its position key; one pruned by reloadData is
            // not found and gets destroyed.
            return index >= 0 ? mSplitViews.keyAt(index) : POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view;
            if (position == 0) {
                view = mDoubleVideoView;
            } else {
                VideoSplitView splitView = mSplitViews.get(position);
                // Created on first use and kept, so scrolling back to the position reuses it.
                if (splitView == null) {
                    splitView = new VideoSplitView(container.getContext());
                    mSplitViews.put(position, splitView);
                }
                view = splitView;
            }
            // A reused view may still be attached from an earlier instantiation, and a view can
            // have only one parent, so it is detached before addView.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            ((IPagerItemView) view).setData(mPages.get(position));
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The view is only detached: it stays in mSplitViews (or is the picture-in-picture
            // view) for reuse, and is released in reloadData or release.
            container.removeView((View) object);
        }
    }
}
