/*
 * Arranges a set of cached tile views in an even grid, or shows only one maximized tile across the
 * whole view. Subclasses add and remove tiles in the cache and set the maximized one. update()
 * then syncs the real children with the cache and sets each tile's visibility, and onMeasure and
 * onLayout size every visible tile to one cell of the grid from gridOf. A double tap is caught in
 * dispatchTouchEvent before children see the event, matched to a cache index by hit testing, and
 * passed to the subclass's onDoubleClick.
 */
package com.lanvilio.call.view.svc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its tiles out in an even grid (1 full, 2 side by side or stacked, 3-4 in 2x2, 5-6 in 2x3 or
 * 3x2, and so on), or only the maximized tile over the whole view. The tiles are kept in a cache
 * that subclasses fill; update() puts the cache on screen. A double tap on a tile is reported to
 * onDoubleClick.
 */
public abstract class SplitView extends ViewGroup {

    /**
     * Cache order is the order in which tiles fill grid cells and the index passed to
     * onDoubleClick; it may hold views not yet attached as children.
     */
    private final List<View> mCacheViews = new ArrayList<>();
    private View mMaxScaleView;
    private GestureDetector mGestureDetector;

    public SplitView(Context context) {
        this(context, null);
    }

    public SplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Called from the constructor. The detector gets every event from dispatchTouchEvent, only
     * onDoubleTap is handled, and it always reports the event as consumed.
     */
    public void init() {
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A tap outside every tile, e.g. in the leftover strip below the last row, gives
                // -1 and reports nothing.
                int index = findTileIndexAt(e.getX(), e.getY());
                if (index >= 0) {
                    onDoubleClick(index, getCacheViewAt(index));
                }
                return true;
            }
        });
    }

    /**
     * The tile at index was double tapped.
     */
    protected abstract void onDoubleClick(int index, View view);

    public int getCacheViewCount() {
        return mCacheViews.size();
    }

    public View getCacheViewAt(int index) {
        if (index < 0 || index >= mCacheViews.size()) {
            return null;
        }
        return mCacheViews.get(index);
    }

    public void addCacheView(View view) {
        mCacheViews.add(view);
    }

    /**
     * Clearing the maximized reference matters: otherwise update() would hide every remaining
     * tile, because none would equal a maximized view that is no longer cached.
     */
    public void removeCacheView(View view) {
        mCacheViews.remove(view);
        if (mMaxScaleView == view) {
            mMaxScaleView = null;
        }
    }

    /**
     * The tile shown over the whole view; null shows the grid.
     */
    public void setMaxScaleView(View view) {
        mMaxScaleView = view;
    }

    /**
     * Puts the cached tiles on screen in cache order (only the maximized one when there is one) and
     * lays them out again.
     */
    public void update() {
        // Going backwards keeps the remaining indices valid while children that are no longer
        // cached are removed.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!mCacheViews.contains(child)) {
                removeViewAt(i);
            }
        }
        for (int i = 0; i < mCacheViews.size(); i++) {
            View view = mCacheViews.get(i);
            if (view.getParent() == null) {
                addView(view);
            }
            // GONE tiles are skipped by visibleTiles, so with a maximized tile the grid is 1x1 and
            // that tile fills the view.
            view.setVisibility(mMaxScaleView == null || mMaxScaleView == view ? VISIBLE : GONE);
        }
        requestLayout();
        invalidate();
    }

    /**
     * Returns {columns, rows}. For 3 or more tiles it starts from a ceil(sqrt(count)) square and
     * shrinks one side while the grid still holds them all: 5 tiles start at 3x3, 2x3 still holds
     * 6 >= 5 but 1x3 does not, so portrait gets 2 columns by 3 rows and landscape 3 by 2; 7 tiles
     * stay 3x3.
     */
    private int[] gridOf(int count, boolean landscape) {
        if (count <= 1) {
            return new int[]{1, 1};
        }
        if (count == 2) {
            return landscape ? new int[]{2, 1} : new int[]{1, 2};
        }
        int small = (int) Math.ceil(Math.sqrt(count));
        int large = small;
        while ((small - 1) * large >= count) {
            small--;
        }
        return landscape ? new int[]{large, small} : new int[]{small, large};
    }

    private List<View> visibleTiles() {
        List<View> tiles = new ArrayList<>();
        for (View view : mCacheViews) {
            // Only attached, non-GONE tiles count, so a cached view that update() has not added
            // yet takes no cell.
            if (view.getParent() == this && view.getVisibility() != GONE) {
                tiles.add(view);
            }
        }
        return tiles;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        List<View> tiles = visibleTiles();
        // Landscape is judged from this view's own size. onLayout computes the same grid from the
        // same tiles, so the measured cells and the laid-out cells match.
        int[] grid = gridOf(tiles.size(), width > height);
        int cellWidth = grid[0] == 0 ? width : width / grid[0];
        int cellHeight = grid[1] == 0 ? height : height / grid[1];
        for (View tile : tiles) {
            tile.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        List<View> tiles = visibleTiles();
        int width = r - l;
        int height = b - t;
        int[] grid = gridOf(tiles.size(), width > height);
        // Integer division can leave a few pixels uncovered at the right and bottom, e.g. 1001 px
        // over 2 columns gives 500 px cells.
        int cellWidth = width / grid[0];
        int cellHeight = height / grid[1];
        for (int i = 0; i < tiles.size(); i++) {
            // Cells fill row by row: with 2 columns, tile 2 goes to column 0 of row 1.
            int column = i % grid[0];
            int row = i / grid[0];
            int left = column * cellWidth;
            int top = row * cellHeight;
            tiles.get(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
    }

    private int findTileIndexAt(float x, float y) {
        for (int i = 0; i < mCacheViews.size(); i++) {
            View view = mCacheViews.get(i);
            // The tile must be VISIBLE and hold the point within its bounds; those bounds are in
            // this view's coordinates, the same space as the event.
            if (view.getParent() == this && view.getVisibility() == VISIBLE
                    && x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector is fed before the children handle the event, so a double tap is seen even
        // when a tile consumes the touch.
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming the stream keeps this view the touch target after a down that no tile took, so
        // later events still reach dispatchTouchEvent and the detector.
        return true;
    }
}
