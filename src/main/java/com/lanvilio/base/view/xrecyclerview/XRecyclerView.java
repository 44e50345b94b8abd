/*
 * Extends RecyclerView with pull-down refresh, pull-up load-more and an optional empty view by
 * wrapping the caller's adapter in an inner adapter. That inner adapter shifts the caller's items
 * behind a refresh header and a layout of extra header views, puts an empty slot in place of the
 * items when there are none, and adds a footer at the end. Touch moves become damped drag
 * distances for the header or footer. A release, or an idle scroll near either end, fires the
 * LoadingDataListener and sets isLoadingData, which blocks further triggers until stopRefresh or
 * stopLoadMore clears it. A data observer on the caller's adapter maps its change notices to
 * wrapper positions and re-checks the empty state, which can turn pulling off and force overscroll
 * to never.
 */
package com.lanvilio.base.view.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanvilio.base.debug.YLog;

public class XRecyclerView extends RecyclerView {
    private final String TAG = "XRecyclerView";
    private static final float DRAG_RATE = 1.8f;//1.8拉动距离

    /**
     * The wrapper's own rows use these view types. The two header types get a recycled-pool size
     * of zero in init and are served from MyViewCacheExtension instead.
     */
    private static final int TYPE_REFRESH_HEADER = -5;   //刷新头
    private static final int TYPE_HEADER = -7;           //用户自定义头
    private static final int TYPE_FOOTER = -3;           //尾

    private static final int TYPE_EMPTY = -9;            //空视图
    /**
     * Returned by getItemViewType for any position that no other rule claims.
     */
    private static final int TYPE_NORMAL = 153;          //用户数据视图

    private WrapAdapter mWrapdapter;
    private boolean pullDownEnabled = true;  //是否启用下拉刷新
    private boolean pullUpEnabled = true;    //是否启用上拉加载

    private boolean isNeedRefresh = false;   //是否需要刷新，默认false
    private boolean isNeedLoadMore = false;  //是否需要加载更多，默认false

    private boolean autoRefresh = false;     //是否自动刷新，意思是RecyclerView在上面，不用向下拉，直接刷新
    private boolean autoLoadMore = false;    //是否自动加载，意思是RecyclerView在底部，不用向上拉，直接加载

    /**
     * Shared by refresh and load-more. It is set when a listener callback is fired and cleared by
     * stopRefresh or stopLoadMore. While it is true, drags are ignored and the auto triggers in
     * onScrollStateChanged stay off.
     */
    private boolean isLoadingData = false;
    /**
     * -1 means no baseline. The next touch event stores its raw Y before computing a delta, so the
     * first MOVE after a reset yields a delta of 0 instead of a jump.
     */
    private float mLastY = -1;
    /**
     * Divides the finger travel before it reaches the header. A 15 px drag moves the header by 15
     * / 1.5 = 10 px, and a 14 px upward drag moves the footer by 14 / 1.4 = 10 px.
     */
    private final float HEAD_DAMP = 1.5F;    // 顶部下拉的阻尼系数
    private final float FOOT_DAMP = 1.4F;    // 底部上拉的阻尼系数
    /**
     * Distance in wrapper positions from either end at which an idle list triggers auto load or
     * auto refresh. With 22 wrapper rows and the default 2, auto load fires once the last visible
     * position is 20 or more.
     */
    private int preLoadCount = 2;            //预加载的Position，自动加载的时候使用
    private View mEmptyView;
    private LinearLayout mHeadLayout;
    private BaseHeaderView mHeaderView;       //头
    private BaseFooterView mFootView;
    private RecyclerView.Adapter mAdapter;
    private LoadingDataListener mListener;    //自定义监听
    private XRecyclerView self;
    private Context mContext;
    /**
     * Captured once by the global layout listener in init and used only to size the footer's
     * bottom margin.
     */
    private int mHeight;  //RecyclerView高度
    /**
     * Written by the delayed runnable in resetBottomMarginOnDataChanged just before the footer
     * margin is computed from it.
     */
    int bottom;           //RecyclerView最后一个子View的底部位置

    private boolean isNotAllowPullOnEmptyViewShow = true;//是否在emptyView显示的时候不允许下拉刷新，默认true
    private int overScrollModeFlag = Integer.MIN_VALUE;//保存的OverScrollMode，未保存时为Integer.MIN_VALUE
    /**
     * True while the user adapter is empty and isNotAllowPullOnEmptyViewShow is on. It removes the
     * refresh header and footer from the wrapper counts, and it makes onTouchEvent hand events
     * straight to RecyclerView.
     */
    private boolean notAllowPullFlag = false;//是否不允许下拉刷新的标志

    private int flag;//下拉或上拉的标志位,0代表未开始;1代表下拉刷新；2代表上拉加载

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public boolean isNotAllowPullOnEmptyViewShow() {
        return isNotAllowPullOnEmptyViewShow;
    }

    /**
     * 设置是否在emptyView显示的时候不允许下拉刷新,默认true
     *
     * @param notAllowPullOnEmptyViewShow
     */
    public void setNotAllowPullOnEmptyViewShow(boolean notAllowPullOnEmptyViewShow) {
        // Nothing happens when the value is unchanged. Turning the option off while pulling is
        // blocked restores the overscroll mode saved when the block began. Either way the block
        // and the saved mode are dropped, so the next empty-state check starts fresh.
        if (isNotAllowPullOnEmptyViewShow != notAllowPullOnEmptyViewShow) {
            if (notAllowPullFlag) {
                if (overScrollModeFlag != Integer.MIN_VALUE && overScrollModeFlag != getOverScrollMode()) {
                    innerSetOverScrollMode(overScrollModeFlag);
                }
            }
            isNotAllowPullOnEmptyViewShow = notAllowPullOnEmptyViewShow;
            notAllowPullFlag = false;
            overScrollModeFlag = Integer.MIN_VALUE;
        }
    }

    /**
     * Records the caller's mode so it can be restored after the empty-state block forces
     * OVER_SCROLL_NEVER.
     */
    @Override
    public void setOverScrollMode(int mode) {
        overScrollModeFlag = mode;
        innerSetOverScrollMode(mode);
    }

    /**
     * Changes the mode without recording it. Only the empty-state logic uses it, so its temporary
     * mode never overwrites the caller's saved one.
     */
    private void innerSetOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
    }

    /**
     * 设置预加载的位置
     *
     * @param preLoadCount
     */
    public void setPreLoadCount(int preLoadCount) {
        this.preLoadCount = preLoadCount;
    }

    /**
     * 设置空界面
     *
     * @param emptyView
     */
    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
    }

    /**
     * 设置自定义的刷新的View
     *
     * @param headerView
     */
    public void setRefreshView(BaseHeaderView headerView) {
        // A null view is ignored. The new view is reset before use.
        if (headerView != null) {
            this.mHeaderView = headerView;
            mHeaderView.reset();
        }
    }

    /**
     * 设置自定义的上拉加载的布局
     *
     * @param footView
     */
    public void setLoadMoreView(BaseFooterView footView) {
        // The wrapper keeps the footer it was built with, so this must be called before setAdapter
        // for the list to show the same footer that the touch code drives.
        if (footView != null) {
            this.mFootView = footView;
            mFootView.reset();
        }
    }

    /**
     * 添加headerView在刷新布局后面 suggest后面也允许拉到刷新
     *
     * @param view
     */
    public void addHeaderView(View view) {
        if (view == null) {
            YLog.e(TAG, "addHeaderView: parameter is null");
            return;
        }
        // Appends at the end of the header layout. However many views it holds, the layout
        // occupies a single wrapper position after the refresh header.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mHeadLayout.addView(view, mHeadLayout.getChildCount(), params);
    }

    public void addHeaderView(View view, LinearLayout.LayoutParams paramse) {
        if (view == null || paramse == null) {
            YLog.e(TAG, "addHeaderView: parameter is not allow null");
            return;
        }
        mHeadLayout.addView(view, mHeadLayout.getChildCount(), paramse);
    }

    /**
     * add headerView 在刷新布局下面
     *
     * @param view
     */
    public void insertHeaderView(View view) {
        if (view == null) {
            YLog.e(TAG, "insertHeaderView: parameter is null");
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Index 0 places the view at the top of the header layout, ahead of views added earlier,
        // but still below the refresh header.
        mHeadLayout.addView(view, 0, params);
    }

    public void insertHeaderView(View view, LinearLayout.LayoutParams paramse) {
        if (view == null || paramse == null) {
            YLog.e(TAG, "insertHeaderView: parameter is not allow null");
            return;
        }
        mHeadLayout.addView(view, 0, paramse);
    }

    public void removeHeaderView(View view) {
        if (view == null) {
            YLog.e(TAG, "removeHeaderView: parameter is null");
            return;
        }
        // Views that are not children of the header layout are ignored.
        int index = mHeadLayout.indexOfChild(view);
        if (index >= 0) {
            mHeadLayout.removeView(view);
        }
    }

    private void init() {
        // A pool size of zero keeps header holders out of the recycled pool. Rebinding then goes
        // through the cache extension, which hands back the single cached header instance.
        getRecycledViewPool().setMaxRecycledViews(TYPE_REFRESH_HEADER, 0);
        getRecycledViewPool().setMaxRecycledViews(TYPE_HEADER, 0);
        setViewCacheExtension(new MyViewCacheExtension());
        //初始化
        if (mHeaderView == null) mHeaderView = new DefaultHeaderView(mContext);
        if (mFootView == null) mFootView = new DefaultFooterView(mContext);
        //开始不可见
        if (mHeaderView.mView != null) mHeaderView.mView.setVisibility(INVISIBLE);
        if (mFootView.mView != null) mFootView.mView.setVisibility(INVISIBLE);
        // Holds every view from addHeaderView and insertHeaderView, so the wrapper can show them
        // all as one row.
        mHeadLayout = new LinearLayout(getContext());
        mHeadLayout.setOrientation(LinearLayout.VERTICAL);
        self = this;
        //获取RecyclerView的高度
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHeight = getHeight();
                self.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaches the data observer from the previous adapter so its changes no longer reach this
        // list.
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mAdapter = adapter;
        mWrapdapter = new WrapAdapter(mHeaderView, mFootView, adapter);
        // Runs before the wrapper is installed, so the first getItemCount already leaves out the
        // header and footer when the list is empty.
        checkIsNotAllowPullOnEmptyViewShow();
        super.setAdapter(mWrapdapter);
        //给adapter注册一个观察者
        mAdapter.registerAdapterDataObserver(mDataObserver);
    }

    /**
     * 判断是否不是哟需要空界面下不允许下拉刷新
     * 不为空时才允许不允许下拉刷新
     */
    void checkIsNotAllowPullOnEmptyViewShow() {
        // Does nothing when the option is off. Otherwise an absent or empty user adapter blocks
        // pulling, and any other count lifts the block.
        if (isNotAllowPullOnEmptyViewShow) {
            if (mWrapdapter.getAdapter() == null || (mWrapdapter.getAdapter() != null && mWrapdapter.getAdapter().getItemCount() == 0)) {
                if (!notAllowPullFlag) {
                    // Saves the current mode only on the first transition, so repeated empty
                    // checks do not overwrite the caller's mode with OVER_SCROLL_NEVER.
                    overScrollModeFlag = getOverScrollMode();
                    notAllowPullFlag = true;
                    self.innerSetOverScrollMode(OVER_SCROLL_NEVER);
                }
            } else {
                if (notAllowPullFlag) {
                    notAllowPullFlag = false;
                    // Leaving the empty state re-adds the refresh header at position 0, so the
                    // list is scrolled back to the start.
                    self.scrollToPosition(0);
                }
                if (overScrollModeFlag != Integer.MIN_VALUE && overScrollModeFlag != getOverScrollMode()) {
                    innerSetOverScrollMode(overScrollModeFlag);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // While pulling is blocked, the event skips all header and footer handling.
        if (notAllowPullFlag) {
            return super.onTouchEvent(e);
        }
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                flag = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                // A pull-down starts only at the top on a downward move, or it continues a gesture
                // already marked as a refresh (flag 1). A gesture already marked as load-more
                // (flag 2) that moves down at the top still enters here but keeps feeding the
                // footer.
                if (isOnTop() && pullDownEnabled && !isLoadingData && (flag == 1 || deltaY > 0)) {
                    if (isNeedRefresh) {
                        // When refresh is wanted, the list is pinned to position 0 so the header
                        // stays in view while it grows.
                        scrollToPosition(0);
                    }
                    if (flag == 0) {
                        flag = 1;
                    }
                    // Example: a 12 px downward move stretches the header by 12 / 1.5 = 8 px.
                    if (flag == 1) {
                        mHeaderView.onMove(deltaY / HEAD_DAMP);
                        if (isNeedRefresh) {
                            // Consuming the event stops RecyclerView from also scrolling the
                            // content by the same delta.
                            return true;
                        }
                    } else {
                        // Reached when a load-more gesture reverses direction at the top. The sign
                        // flip turns the downward delta into a shrinking footer move.
                        mFootView.onMove(-deltaY / FOOT_DAMP);
                    }
                } else if (isOnBottom() && pullUpEnabled && !isLoadingData
                        && (flag == 2 || deltaY < 0)) {
                    // The first qualifying upward move at the bottom claims the gesture for
                    // load-more, and later moves in either direction go to the footer.
                    if (flag == 0) {
                        flag = 2;
                    }
                    if (flag == 2) {
                        mFootView.onMove(-deltaY / FOOT_DAMP);
                    } else {
                        mHeaderView.onMove(deltaY / HEAD_DAMP);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Clearing the baseline on pointer changes makes the next move re-anchor on the
                // current raw Y, so switching fingers does not produce a large delta.
                mLastY = -1;
                break;
            // Any action other than DOWN, MOVE and the pointer actions ends the gesture, including
            // UP and CANCEL.
            default:
                mLastY = -1;
                // Only a gesture marked as a refresh that ends at the top is resolved here. If the
                // header does not accept the release or refresh is not wanted, stopRefresh puts
                // the header back.
                if (isOnTop() && !isLoadingData && flag == 1) {
                    if (mHeaderView.releaseAction() && isNeedRefresh) {
                        isLoadingData = true;
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        stopRefresh();
                    }
                } else if (isOnBottom() && !isLoadingData && flag == 2) {
                    // Load-more fires only when the footer accepts the release and isNeedLoadMore
                    // is set. Otherwise nothing is reset here.
                    if (mFootView.releaseAction() && isNeedLoadMore) {
                        isLoadingData = true;
                        if (mListener != null) {
                            mListener.onLoadMore();
                        }
                    }
                }
                //还原标志位
                flag = 0;
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * 是否滑动到顶部了
     *
     * @return
     */
    private boolean isOnTop() {
        // At the top means the first visible wrapper position is 0 or 1. With no layout manager,
        // getFirstVisiablePosition returns -1, which also counts.
        if (mHeaderView == null) {
            return false;
        }
        //注意getFirstVisiablePosition返回的是索引
        if (mHeadLayout.getChildCount() > 0) {
            // With the header layout present, the first visible index must be 0 or 1. Without it,
            // 0 or 1 likewise counts as the top.
            return getFirstVisiablePosition(getLayoutManager()) <= 1;
        } else {
            return getFirstVisiablePosition(getLayoutManager()) <= 1;
        }
    }

    /**
     * 是否滑动到底部了
     *
     * @return
     */
    private boolean isOnBottom() {
        //因为mFootView在增加到流布局中的时候，必然是最后一个View
        if (mFootView == null) {
            return false;
        }
        // The result depends only on a layout manager existing and the footer view having a
        // parent, that is, the footer row being laid out. Scroll offset is not consulted.
        if (getLayoutManager() == null || mFootView.getParent() == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        //静止的时候就调用下拉或上拉的函数
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // The auto triggers are checked only when scrolling comes to rest, when at least one
            // auto mode is on and no load is running.
            if ((autoLoadMore || autoRefresh) && !isLoadingData) {
                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                int lastVisibleItemPosition = -1;
                // This count includes the refresh header, the header layout, the footer and any
                // empty slot, so the threshold compares wrapper positions, not user-item
                // positions.
                int count = mWrapdapter.getItemCount();
                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    // For staggered grids the last span's entry is used as the last visible
                    // position.
                    int[] into = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
                    if (into != null && into.length > 0) {
                        lastVisibleItemPosition = into[into.length - 1];
                    }
                } else if (layoutManager instanceof GridLayoutManager) {
                    lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
                //自动加载更多
                if (lastVisibleItemPosition >= 0 && lastVisibleItemPosition >= (count - preLoadCount)
                        && autoLoadMore && pullUpEnabled) {
                    // Example: count 22, preLoadCount 2 and last visible position 20 trigger this
                    // branch. The footer is put into state 2 and opened to its full measured
                    // height before onLoadMore is called.
                    isLoadingData = true;
                    mFootView.setState(2);
                    mFootView.setVisiableHeight(mFootView.getMeasureHeight());
                    if (mListener != null) {
                        mListener.onLoadMore();
                    }
                    //自动下拉刷新
                } else if (getFirstVisiablePosition(getLayoutManager()) <= preLoadCount
                        && autoRefresh && !isLoadingData && pullDownEnabled) {
                    // Auto refresh is checked only when auto load did not fire. It expands the
                    // header to its measured height and shows it in state 2 before calling
                    // onRefresh.
                    isLoadingData = true;
                    mHeaderView.setVisiableHeight(mHeaderView.getMeasureHeight());
                    mHeaderView.setVisibility(VISIBLE);
                    mHeaderView.setState(2);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                }
            }
        }
    }

    /**
     * 获取当前显示的第一个位置
     *
     * @param lm
     * @return
     */
    private int getFirstVisiablePosition(RecyclerView.LayoutManager lm) {
        // Returns -1 for a null or unrecognised layout manager. For a staggered grid it takes the
        // entry for the last span.
        int first = -1;
        if (lm instanceof LinearLayoutManager) {
            first = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int[] into = ((StaggeredGridLayoutManager) lm).findFirstVisibleItemPositions(null);
            if (into != null && into.length > 0) {
                first = into[into.length - 1];
            }
        } else if (lm instanceof GridLayoutManager) {
            first = ((GridLayoutManager) lm).findFirstVisibleItemPosition();
        }
        return first;
    }

    /**
     * 获取当前完全显示的最后一个位置
     *
     * @param lm
     * @return
     */
    private int getLastCompleteVisiablePosition(RecyclerView.LayoutManager lm) {
        // Same dispatch as getFirstVisiablePosition, but it asks for completely visible items. It
        // is used to tell whether the final wrapper row is fully on screen.
        int last = -1;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastCompletelyVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int[] into = ((StaggeredGridLayoutManager) lm).findLastCompletelyVisibleItemPositions(null);
            if (into != null && into.length > 0) {
                last = into[into.length - 1];
            }
        } else if (lm instanceof GridLayoutManager) {
            last = ((GridLayoutManager) lm).findLastCompletelyVisibleItemPosition();
        }
        return last;
    }

    /**
     * 获取headerView的数量
     *
     * @return headerView的数量
     */
    public int getHeadersCount() {
        // The refresh header counts only while pull-down is enabled and not blocked. The whole
        // header layout adds one more if it has children. Example: pull-down on and two added
        // views give 1 + 1 = 2.
        int normalCount = pullDownEnabled && !notAllowPullFlag ? 1 : 0;
        return mHeadLayout.getChildCount() > 0 ? normalCount + 1 : normalCount;
    }

    /**
     * 获取footer的数量
     *
     * @return footer的数量
     */
    public int getFooterCount() {
        // The footer takes a wrapper position only while pull-up is enabled and pulling is not
        // blocked.
        return (pullUpEnabled && !notAllowPullFlag) ? 1 : 0;
    }

    /**
     * 加载成功/刷新成功的观察LoadingDataListener
     */
    public interface LoadingDataListener {
        public void onRefresh();

        public void onLoadMore();
    }

    public void setLoadingListener(LoadingDataListener listener) {
        mListener = listener;
    }

    /**
     * Maps wrapper positions to rows in this order: refresh header, header layout, user items or
     * one empty slot, footer. Header and footer counts are read live from the outer view, so
     * changing pull settings changes the mapping.
     */
    private class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private RecyclerView.Adapter adapter;
        private BaseFooterView mFooterView;
        private BaseHeaderView mHeaderViews;
        /**
         * Maps the header views' hash codes to the views themselves, so MyViewCacheExtension can
         * return the same instances for the header types.
         */
        public SparseArray<View> caches = new SparseArray<>();

        public WrapAdapter(BaseHeaderView headerViews, BaseFooterView footView, RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            this.mFooterView = footView;
            this.mHeaderViews = headerViews;
        }

        public RecyclerView.Adapter getAdapter() {
            return adapter;
        }

        public boolean isHeader(int position) {
            return position < getHeadersCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each wrapper view type returns a holder around one shared view instance. Apart from
            // the empty view, these are the outer refresh header, the footer captured in the
            // constructor and the header layout.
            if (viewType == TYPE_REFRESH_HEADER) {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                mHeaderView.setLayoutParams(params);
                caches.put(mHeaderView.hashCode(), mHeaderView);
                return new SimpleViewHolder(mHeaderView);
            } else if (viewType == TYPE_FOOTER) {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                mFooterView.setLayoutParams(params);
                return new SimpleViewHolder(mFooterView);
            } else if (viewType == TYPE_HEADER) {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                mHeadLayout.setLayoutParams(params);
                caches.put(mHeadLayout.hashCode(), mHeadLayout);
                return new SimpleViewHolder(mHeadLayout);
            } else if (viewType == TYPE_EMPTY) {
                // The empty view fills the space below the header layout. For example, 1200 - 300
                // gives 900 px, and a negative result falls back to MATCH_PARENT.
                int height = getMeasuredHeight() - mHeadLayout.getMeasuredHeight();
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height < 0 ? LayoutParams.MATCH_PARENT : height);
                mEmptyView.setLayoutParams(params);
                return new SimpleViewHolder(mEmptyView);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        /**
         * 多类型的头尾布局，普通布局都在这个方法中
         *
         * @param holder
         * @param position
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header rows are not bound, and positions past the user items (the empty slot or
            // footer) fail the count check, so only real items reach the caller's adapter.
            if (isHeader(position)) {
                return;
            }
            // Example: with 2 header rows, wrapper position 5 binds user item 3.
            int adjPosition = position - getHeadersCount();
            int adapterCount;
            if (adapter != null && adjPosition < (adapterCount = adapter.getItemCount())) {
                adapter.onBindViewHolder(holder, adjPosition);
            }
        }

        @Override
        public int getItemCount() {
            if (adapter != null) {
                // With no items and an empty view set, one extra slot is counted for the empty
                // view.
                if (adapter.getItemCount() == 0 && mEmptyView != null) {
                    return getHeadersCount() + getFooterCount() + 1;
                } else {
                    return adapter.getItemCount() + getHeadersCount() + getFooterCount();
                }
            } else {
                return getHeadersCount() + getFooterCount();
            }
        }

        @Override
        public int getItemViewType(int position) {
            //hearder
            if (position < getHeadersCount()) {
                // Position 0 is the refresh header only while it is counted. Otherwise every
                // header position is the header layout.
                return position == 0 && pullDownEnabled && !notAllowPullFlag ? TYPE_REFRESH_HEADER : TYPE_HEADER;
            }
            //footer
            if (position == getItemCount() - 1 && pullUpEnabled && !notAllowPullFlag) {
                // The footer check comes before the user-item lookup, so the last position becomes
                // the footer whenever it is counted.
                return TYPE_FOOTER;
            }
            int adjPosition = position - getHeadersCount();
            int adapterCount;
            if (adapter != null) {
                adapterCount = adapter.getItemCount();
                // When the user adapter is empty, any position past the headers that is not the
                // footer resolves to the empty slot.
                if (adapterCount == 0 && mEmptyView != null) {
                    return TYPE_EMPTY;
                } else if (adjPosition < adapterCount) {
                    return adapter.getItemViewType(adjPosition);
                }
            }
            return TYPE_NORMAL;
        }

        @Override
        public long getItemId(int position) {
            // Header, footer and empty positions report -1. User positions forward the caller's
            // stable id.
            if (adapter != null && position >= getHeadersCount()) {
                int adjPosition = position - getHeadersCount();
                int adapterCount = adapter.getItemCount();
                if (adjPosition < adapterCount) {
                    return adapter.getItemId(adjPosition);
                }
            }
            return -1;
        }

        @Override
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // A wrapper around a null adapter accepts no observers.
            if (adapter != null) {
                super.registerAdapterDataObserver(observer);
            }
        }

        @Override
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            if (adapter != null) {
                super.unregisterAdapterDataObserver(observer);
            }
        }

        /**
         * 当这个View移动出窗口,也就是滑出屏幕外时回调
         *
         * @param holder
         */
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            // A footer that leaves the window while open is reset and marked non-recyclable, so
            // the single shared footer view is not handed to the pool.
            if (holder instanceof SimpleViewHolder && holder.getItemViewType() == TYPE_FOOTER) {
                //当显示了footerView高度才会回收FootView
                if (holder.itemView.getHeight() > 0) {
                    ((BaseFooterView) holder.itemView).reset();
                    holder.setIsRecyclable(false);
                }
            }
            super.onViewDetachedFromWindow(holder);
        }

        private class SimpleViewHolder extends RecyclerView.ViewHolder {
            public SimpleViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * 当attach的时候
         *
         * @param recyclerView
         */
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // The span lookup is installed only if a GridLayoutManager is already set when the
            // wrapper is attached, so the layout manager must be set before setAdapter.
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Headers and the last position (the footer, or the empty view when
                        // there is no footer) span the full grid width. Every other item takes
                        // one span.
                        return (isHeader(position) || (position == getItemCount() - 1 && (getFooterCount() > 0 || getItemViewType(position) == TYPE_EMPTY))) ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
            }
        }

        /**
         * 当ViewHolder的View附加到窗口时调用
         *
         * @param viewHolder
         */
        @Override
        public void onViewAttachedToWindow(ViewHolder viewHolder) {
            int type = viewHolder.getItemViewType();
            // When the refresh header comes back on screen with refresh in use, its loading state
            // is reset.
            if (type == TYPE_REFRESH_HEADER && (autoRefresh || isNeedRefresh)) {
                //当显示了headerView，则重置header的状态，即隐藏刷新Content显示刷新文字，显示箭头
                mHeaderView.resetLoadState();
            }
            super.onViewAttachedToWindow(viewHolder);
            //防止header，footer的线地不只1了,原因是在流布局中仅第一列有效，其他列无效
            ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
            // In staggered grids, header rows and the last wrapper row are made full span, so they
            // stretch across all columns instead of sitting in one.
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams
                    && (isHeader(viewHolder.getLayoutPosition())
                    || viewHolder.getAdapterPosition() == getItemCount() - 1)) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        // If a load is running, it is ended and the header is reset. Otherwise the header is told
        // that refresh completed.
        if (isLoadingData) {
            isLoadingData = false;
            mHeaderView.reset();
        } else {
            mHeaderView.refreshComplate();
        }
    }

    /**
     * 停止加载
     */
    public void stopLoadMore() {
        // Clears the shared loading flag whether it was set by load-more or refresh, then always
        // tells the footer that loading completed.
        if (isLoadingData) {
            isLoadingData = false;
        }
        mFootView.refreshComplate();
    }

    /**
     * 下拉刷新禁用
     *
     * @param enable
     */
    public void setPullDownEnabled(boolean enable) {
        // Toggling pull-down changes the header count, so every wrapper position shifts and a full
        // rebind is needed.
        this.pullDownEnabled = enable;
        if (mWrapdapter != null) mWrapdapter.notifyDataSetChanged();
    }

    /**
     * 上拉加载禁用
     *
     * @param enable
     */
    public void setPullUpEnabled(boolean enable) {
        this.pullUpEnabled = enable;
        // The footer is collapsed to zero height before the wrapper is rebuilt with or without the
        // footer row.
        mFootView.setVisiableHeight(0);
        if (mWrapdapter != null) mWrapdapter.notifyDataSetChanged();
    }

    /**
     * 设置是否需要刷新动画效果
     *
     * @param enable
     */
    public void setIsNeedRefresh(boolean enable) {
        this.isNeedRefresh = enable;
        // Enabling also forces pull-down on but does not notify the wrapper. If pull-down was off,
        // the refresh header row appears only on the next data change.
        if (enable) {
            this.pullDownEnabled = true;
            mHeaderView.mView.setVisibility(VISIBLE);
        } else {
            mHeaderView.mView.setVisibility(INVISIBLE);
        }
        mHeaderView.setIsNeedRefresh(enable);
    }

    /**
     * 设置是否需要加载动画效果
     *
     * @param enable
     */
    public void setIsNeedLoadMore(boolean enable) {
        this.isNeedLoadMore = enable;
        // Enabling also forces pull-up on. As with refresh, the footer row is added to the wrapper
        // only on a later data change.
        if (enable) {
            this.pullUpEnabled = true;
            mFootView.mView.setVisibility(VISIBLE);
        } else {
            mFootView.mView.setVisibility(INVISIBLE);
        }
        mFootView.setNeedLoading(enable);
    }

    /**
     * 设置是否需要自动刷新(还没有下拉就在刷新)
     *
     * @param enable
     */
    public void setAutoRefreshEnabled(boolean enable) {
        this.autoRefresh = enable;
        // Only enabling is passed on. Turning auto refresh off leaves isNeedRefresh as it was.
        if (enable) {
            setIsNeedRefresh(enable);
        }
    }

    /**
     * 设置是否需要自动加载
     *
     * @param enable
     */
    public void setAutoLoadMoreEnabled(boolean enable) {
        this.autoLoadMore = enable;
        if (enable) {
            // The footer is opened to its full height before loading is enabled, so it is visible
            // before any auto load fires.
            mFootView.setVisiableHeight(mFootView.getMeasureHeight());
            setIsNeedLoadMore(enable);
        }
    }

    /**
     * Supplies the cached header instances for the two header types. Every other type returns null
     * and falls through to RecyclerView's normal cache and pool.
     */
    class MyViewCacheExtension extends RecyclerView.ViewCacheExtension {
        @Override
        public View getViewForPositionAndType(RecyclerView.Recycler recycler, int position, int type) {
            if (type == TYPE_REFRESH_HEADER) {
                return mWrapdapter.caches.get(mHeaderView.hashCode());
            } else if (type == TYPE_HEADER) {
                return mWrapdapter.caches.get(mHeadLayout.hashCode());
            }
            return null;
        }
    }

    /**
     * Each callback first re-checks the empty state, then forwards the user adapter's positions
     * shifted by the header count, or a full change when the header, footer or empty slots change.
     */
    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // The empty check runs first, so the header and footer counts used by the wrapper
            // already reflect the new item count.
            checkIsNotAllowPullOnEmptyViewShow();
            mWrapdapter.notifyDataSetChanged();
            resetBottomMarginOnDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            boolean wasNotAllowPull = notAllowPullFlag;
            checkIsNotAllowPullOnEmptyViewShow();
            // A full rebind is used when the block state flips, because the header and footer rows
            // appear or vanish. It is also used when an empty view exists and the inserted count
            // equals the new total, meaning the list was empty and the empty slot is replaced.
            // Example: 0 items, 5 inserted, total 5.
            if (wasNotAllowPull != notAllowPullFlag || (mEmptyView != null && mWrapdapter.getAdapter().getItemCount() == itemCount)) {
                mWrapdapter.notifyDataSetChanged();
            } else {
                // User positions are shifted by the header count. Inserting at user position 0
                // with 2 header rows notifies wrapper position 2.
                mWrapdapter.notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }
            resetBottomMarginOnDataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            checkIsNotAllowPullOnEmptyViewShow();
            // Changes do not alter the item count, so shifting by the header count is enough.
            mWrapdapter.notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            resetBottomMarginOnDataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            checkIsNotAllowPullOnEmptyViewShow();
            mWrapdapter.notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            resetBottomMarginOnDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            boolean wasNotAllowPull = notAllowPullFlag;
            checkIsNotAllowPullOnEmptyViewShow();
            // Dropping to zero items with an empty view set swaps the items for the empty slot, so
            // a full rebind replaces the ranged removal.
            if (wasNotAllowPull != notAllowPullFlag || (mEmptyView != null && mWrapdapter.getAdapter().getItemCount() == 0)) {
                mWrapdapter.notifyDataSetChanged();
            } else {
                mWrapdapter.notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }
            resetBottomMarginOnDataChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            checkIsNotAllowPullOnEmptyViewShow();
            // Both ends of the move are shifted by the same header count.
            mWrapdapter.notifyItemMoved(fromPosition + getHeadersCount(), toPosition + getHeadersCount());
            resetBottomMarginOnDataChanged();
        }

        /**
         * 在数据（长度）改变的时候处理footer的显示，就是当最后一条item不能占满底部的时候，
         * 就需要调整footer的bottom让其显示出来
         */
        private void resetBottomMarginOnDataChanged() {
            //没有footer时不处理
            if (getFooterCount() <= 0) {
                // Without a footer row there is nothing to adjust.
                return;
            }
            //用 getLastCompleteVisiablePosition(getLayoutManager()) == mWrapdapter.getItemCount() - 1
            //判断最后一个view已完全显示
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 100 ms later so the layout has settled. It acts only when the final
                    // wrapper row is fully visible, meaning the content does not fill the list.
                    if (getLastCompleteVisiablePosition(getLayoutManager()) == mWrapdapter.getItemCount() - 1 && mWrapdapter.getItemCount() > 0) {
                        bottom = getChildAt(getChildCount() - 1).getBottom();
                        // Example: a height of 1000 px and a last child bottom of 800 px give the
                        // footer a bottom margin of 1000 + 1 - 800 = 201 px.
                        mFootView.setBottomMargin(mHeight + 1 - bottom);
                    }
                }
            }, 100);
        }
    };

}
