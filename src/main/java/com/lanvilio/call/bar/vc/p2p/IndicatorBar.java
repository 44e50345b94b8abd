/*
 * Keeps a page indicator at the bottom of the video layer in step with the video pager. It shows
 * dots for 2 to 8 pages, an "n/total" counter above 8 pages, and nothing for 0 or 1 page. init
 * attaches the bar, listens for call share events and page selection, and hands itself to the
 * pager view. refresh reads the current item and the adapter count from the pager. destroy
 * unregisters both listeners and detaches the bar.
 */
package com.lanvilio.call.bar.vc.p2p;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvilio.call.bar.AbsBar;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.state.UIProvider;
import com.lanvilio.call.view.pager.YLViewPager;
import com.lanvilio.call.view.svc.controller.IIndicatorController;
import com.lanvilio.module.common.view.indicator.IndicatorView;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallLsnrAdapter;
import com.lanvilio.ylservice.call.ICallListener;
import com.lanvilio.yltalk.R;

public class IndicatorBar extends AbsBar implements IIndicatorController {
    private ViewGroup mContentView;
    private IndicatorView mIndicatorDotView;
    private TextView mIndicatorNumberView;
    private ViewGroup mRootView;
    private YLViewPager mViewPager;

    private final ICallListener mPhoneListener = new CallLsnrAdapter() {

        @Override
        public void onShareSendStart(int cid) {
            // While the local side is sending a share, the whole bar is hidden, whatever the page
            // count.
            mContentView.setVisibility(View.GONE);
        }

        @Override
        public void onShareSendStop(int cid) {
            // After sending stops, the bar comes back only if the dot view's getTotal() is above
            // 1. This uses the dot view's own total instead of re-reading the adapter.
            if (mIndicatorDotView.getTotal() > 1) {
                mContentView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void init(UIProvider uiProvider, AbsTalkingState handler, Bundle savedInstanceState) {
        super.init(uiProvider, handler, savedInstanceState);

        mRootView = uiProvider.getVideoLayer();

        // The bar is inflated against mRootView to get its layout params, then attached by the
        // addView that follows.
        mContentView = (ViewGroup)(LayoutInflater.from(uiProvider.getActivity()).inflate(R.layout.tk_indicator_bar, mRootView, false));
        mIndicatorDotView = mContentView.findViewById(R.id.indicator_view);
        mIndicatorNumberView = mContentView.findViewById(R.id.indicator_number);

        mRootView.addView(mContentView);

        ServiceManager.getCallService().addCallListener(mPhoneListener);

        bindPagerView(uiProvider.getVideoPagerView().getViewPager());
        // The pager view receives this bar as its indicator through setIndicatorBar.
        uiProvider.getVideoPagerView().setIndicatorBar(this);

        // The position rule is applied after addView, once the inflated layout params are in
        // place.
        addIndicatBarPositionRule();
    }


    @Override
    public void refresh() {
        int currentItem = mUIProvider.getVideoPagerView().getViewPager().getCurrentItem();
        int itemCount = mUIProvider.getVideoPagerView().getViewPager().getAdapter().getCount();

        // For example, 5 pages show the dots, 9 pages show the counter, and 1 page hides the bar.
        if(itemCount > 1){
            mContentView.setVisibility(View.VISIBLE);
            if(itemCount > 8) {
                mIndicatorDotView.setVisibility(View.GONE);
                mIndicatorNumberView.setVisibility(View.VISIBLE);
            } else {
                mIndicatorDotView.setVisibility(View.VISIBLE);
                mIndicatorNumberView.setVisibility(View.GONE);
            }
        }else{
            mContentView.setVisibility(View.GONE);
        }

        // The dots and the counter text are updated even when the bar is hidden, so they are
        // already current when it shows again.
        mIndicatorDotView.setNum(itemCount);
        mIndicatorDotView.setSelected(currentItem);

        // The pager counts from 0; index 2 of 5 pages gives "3/5".
        String str = (currentItem + 1) + "/" + itemCount;
        mIndicatorNumberView.setText(str);
    }

    @Override
    public void onScreenOrientationChanged(int orientation) {
    }

    @Override
    public void destroy() {
        ServiceManager.getCallService().removeCallListener(mPhoneListener);
        // mViewPager is set only by bindPagerView, so it is null if no pager was bound.
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(mPagerChangeLsnr);
        if(mRootView!= null) mRootView.removeView(mContentView);
    }

    @Override
    public void switchMediaType(int mediaType) {
        super.switchMediaType(mediaType);
        // After a media type switch, the bottom-alignment rule is applied again to the bar's
        // layout params.
        addIndicatBarPositionRule();
    }

    public void bindPagerView(YLViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(mPagerChangeLsnr);
    }

    private YLViewPager.OnPageChangeListener mPagerChangeLsnr = new YLViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only page selection refreshes the indicator; scroll callbacks are ignored.
            refresh();
        }

    };

    private void addIndicatBarPositionRule() {
        if (mContentView == null) return;

        // The method returns if the bar has no params yet. The cast assumes the params inflated
        // against mRootView are RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContentView.getLayoutParams();
        if (layoutParams == null) return;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // With alignWithParent set, the parent stands in for any anchor view that a rule names but
        // that is missing.
        layoutParams.alignWithParent = true;
        mContentView.setLayoutParams(layoutParams);
    }
}
