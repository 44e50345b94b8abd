/*
 * Draws a page indicator at the bottom of the video layer for the video pager. It shows dots for
 * up to eight pages and a current/total label beyond that, and nothing when there are fewer than
 * two pages or the member is sending a share. init inflates and attaches the bar, binds the pager
 * and registers with the pager view; refresh recomputes everything from the pager's adapter and
 * current item. Page selection stores the position and refreshes. A return-to-first label appears
 * from the fifth page on, and clicking the bar jumps back to page 0.
 */
package com.lanvilio.call.bar.vc.meeting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvilio.call.action.MeetingMemberAction;
import com.lanvilio.call.bar.AbsBar;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.state.UIProvider;
import com.lanvilio.call.view.pager.YLViewPager;
import com.lanvilio.call.view.svc.controller.IIndicatorController;
import com.lanvilio.module.common.view.indicator.IndicatorView;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.yltalk.R;

public class IndicatorBar extends AbsBar implements IIndicatorController, View.OnClickListener {

    private ViewGroup mContentView;
    private ViewGroup mRootView;
    private IndicatorView mIndicatorDotView;
    private TextView mIndicatorNumberView;
    private YLViewPager mViewPager;
    /**
     * Last page reported by onPageSelected, starting at 0; only this value drives the
     * return-to-first label, while refresh reads the pager's current item for the indicator
     * itself.
     */
    private int mCurPosition;
    /**
     * When false, clicks on the bar no longer jump to the first page.
     */
    private boolean mClickEnableReturnFirst;

    private TextView mTvReturnToFirst;
    private MeetingMemberAction mMeetingMemberAction;

    /**
     * Toggled by hide and show; it controls only the return-to-first label, not the bar.
     */
    private boolean mNeedShowReturn = true;

    private final IMeetingListener mMediaListener = new MeetingLsnAdapter() {
        @Override
        public void onShareSendStart(int cid) {
            // Hides the bar as soon as a share starts sending, matching the getShareSending check
            // in refresh.
            mContentView.setVisibility(View.GONE);
        }

        @Override
        public void onShareSendStop(int cid) {
            // When sharing stops, the bar comes back only if the pager has more than one page.
            if (mViewPager != null && mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > 1) {
                mContentView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void init(UIProvider uiProvider, AbsTalkingState state, Bundle argument) {
        super.init(uiProvider, state, argument);

        mRootView = uiProvider.getVideoLayer();

        mContentView = (ViewGroup) LayoutInflater.from(uiProvider.getActivity()).inflate(R.layout.tk_indicator_bar, mRootView, false);
        mIndicatorDotView = mContentView.findViewById(R.id.indicator_view);
        mIndicatorNumberView = mContentView.findViewById(R.id.indicator_number);
        mTvReturnToFirst = mContentView.findViewById(R.id.tv_returnToFirst);
        mTvReturnToFirst.setVisibility(View.GONE);
        mRootView.addView(mContentView);
        ServiceManager.getCallService().addMeetingListener(mMediaListener);
        // refresh() below reads the self info, so the action must exist first
        mMeetingMemberAction = new MeetingMemberAction();
        setClickReturnFirstEnable(true);
        bindPagerView(uiProvider.getVideoPagerView().getViewPager());
        uiProvider.getVideoPagerView().setIndicatorBar(this);
        addIndicatBarPositionRule();
        refresh();
    }

    @Override
    public void refresh() {
        if (mContentView == null) {
            return;
        }
        // A missing pager or adapter, or a single page, hides the bar and skips the self-info
        // lookup.
        if (mViewPager == null || mViewPager.getAdapter() == null || mViewPager.getAdapter().getCount() < 2) {
            mContentView.setVisibility(View.GONE);
            return;
        }
        MeetingMemberInfo selfMember = mMeetingMemberAction.getSelfInfo();
        if (selfMember.getShareSending()) {
            mContentView.setVisibility(View.GONE);
        } else {
            mContentView.setVisibility(View.VISIBLE);
        }
        int position = mViewPager.getCurrentItem();
        int count = mViewPager.getAdapter().getCount();
        String numberText;
        // For count 12 at position 4 the label reads 5/12; for count 5 the dot view shows 5 dots
        // with index 4 selected.
        if (count > 8) {
            mIndicatorDotView.setVisibility(View.GONE);
            mIndicatorNumberView.setVisibility(View.VISIBLE);
            numberText = String.valueOf(position + 1) + "/" + count;
            mIndicatorNumberView.setText(numberText);
        } else {
            mIndicatorDotView.setVisibility(View.VISIBLE);
            mIndicatorNumberView.setVisibility(View.GONE);
            mIndicatorDotView.setNum(count);
            mIndicatorDotView.setSelected(position);
        }
        // Shown when mCurPosition is 4 or more, that is from the fifth page, unless hide has
        // turned it off.
        if (mCurPosition > 3 && mNeedShowReturn) {
            mTvReturnToFirst.setVisibility(View.VISIBLE);
        } else {
            mTvReturnToFirst.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroy() {
        // Unregisters from the meeting service and the pager before removing the view, so no
        // callback refreshes a detached bar.
        ServiceManager.getCallService().removeMeetingListener(mMediaListener);
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPagerChangeLsnr);
        }
        if (mRootView != null) {
            mRootView.removeView(mContentView);
        }
        //移除selfmember的监听
        mMeetingMemberAction.release();
    }

    @Override
    public void switchMediaType(int currentMediaType) {
        super.switchMediaType(currentMediaType);
        addIndicatBarPositionRule();
    }

    public void bindPagerView(YLViewPager pager) {
        // A null pager is ignored, leaving mViewPager null so that refresh keeps the bar hidden.
        if (pager == null) {
            return;
        }
        mViewPager = pager;
        // 这里目前是使用一个固定的实现
        mViewPager.addOnPageChangeListener(mPagerChangeLsnr);
        // The bar becomes clickable only once a pager is bound.
        mContentView.setOnClickListener(this);
    }

    public void setClickReturnFirstEnable(boolean enable) {
        mClickEnableReturnFirst = enable;
    }

    private YLViewPager.OnPageChangeListener mPagerChangeLsnr = new YLViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mCurPosition = position;
            refresh();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    private void addIndicatBarPositionRule() {
        if (mContentView == null) {
            return;
        }
        // The params come from inflating against mRootView and are cast to RelativeLayout params;
        // without params nothing is changed.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContentView.getLayoutParams();
        if (params == null) {
            return;
        }
        // Pins the bar to the parent's bottom edge; switchMediaType calls this method again to
        // reapply the rule.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.alignWithParent = true;
        mContentView.setLayoutParams(params);
    }

    @Override
    public void onScreenOrientationChanged(int orientation) {

    }

    @Override
    public void onClick(View v) {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        // Jumps with smooth scrolling only when jumping is enabled, there are at least two pages
        // and the pager is not already on the first page.
        if (mClickEnableReturnFirst && mViewPager.getAdapter().getCount() > 1 && mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(0, true);
        }
    }

    /**
     * Both hide and show change only the label flag and leave the rest to refresh.
     */
    @Override
    public void hide() {
        mNeedShowReturn = false;
        refresh();
    }

    @Override
    public void show() {
        mNeedShowReturn = true;
        refresh();
    }
}
