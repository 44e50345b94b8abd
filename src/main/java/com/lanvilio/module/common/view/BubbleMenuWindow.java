/*
 * Shows a popup menu whose items sit four per row inside a speech-bubble container, placed above
 * or below an anchor view with the bubble's leg pointing at it. setMenuItems builds the grid and
 * measures the container to fix the window size. show reads that size, so it must follow
 * setMenuItems. show centres the window on the anchor and keeps the leg under the anchor's centre
 * when the window would cross a screen edge. When the space above the anchor runs into the status
 * and action bars, the window flips below the anchor.
 */
package com.lanvilio.module.common.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.lanvilio.base.utils.DensityUtils;
import com.lanvilio.base.utils.DisplayUtils;
import com.lanvilio.base.view.YLIconFontView;
import com.lanvilio.module.common.R;

public class BubbleMenuWindow {

    /**
     * Column count of the grid; item i goes to row i / 4, column i % 4.
     */
    private static final int LINE_ITEMS = 4;
    private BubbleRelativeLayout mMenuContainer;

    private PopupWindow mBubbleWindow;
    private Context mContext;
    private GridLayout mGridLayout;
    /**
     * popupHeight and popupWidth are set by setMenuItems and read by show; both stay 0 until
     * setMenuItems runs.
     */
    private int popupHeight;
    private int popupWidth;

    public BubbleMenuWindow(Context context) {
        mContext = context;
        initBubbleWindow();
    }

    /**
     * set menu item
     */
    public void setMenuItems(MenuItem... menuItems) {
        // A null array keeps the current items; an empty array clears the grid and shrinks the
        // window to the bare container.
        if (menuItems == null) {
            return;
        }
        mGridLayout.removeAllViews();
        for (int i = 0; i < menuItems.length; i++) {
            MenuItem item = menuItems[i];

            LinearLayout menuIcon = (LinearLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.bubble_window_menu, null);

            // Each cell is at least 64 dp square, so short titles still give evenly sized tiles.
            int squareSize = DensityUtils.dp2px(mGridLayout.getContext(), 64);
            menuIcon.setMinimumWidth(squareSize);
            menuIcon.setMinimumHeight(squareSize);

            TextView menuTitle = menuIcon.findViewById(R.id.bubble_menu_title);
            menuTitle.setText(item.getTitle());

            YLIconFontView menuIconFont = menuIcon.findViewById(R.id.bubble_menu_icon);
            // Resource 0 means no icon, and the icon view keeps the visibility the layout gives
            // it.
            if (item.getIconFontStrRes() != 0) {
                menuIconFont.setVisibility(View.VISIBLE);
                menuIconFont.setText(item.getIconFontStrRes());
            }

            menuIcon.setOnClickListener(item.getListener());

            // Weight 1 on both specs shares spare space evenly; e.g. the sixth item (i = 5) lands
            // in row 1, column 1.
            GridLayout.Spec rowSpec = GridLayout.spec(i / LINE_ITEMS, 1, 1f);
            GridLayout.Spec columnSpec = GridLayout.spec(i % LINE_ITEMS, 1, 1f);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
            mGridLayout.addView(menuIcon, layoutParams);
        }
        // Measuring with 0, 0 passes UNSPECIFIED specs, so the container reports its natural size,
        // which then replaces WRAP_CONTENT as the window size.
        mMenuContainer.measure(0, 0);
        popupWidth = mMenuContainer.getMeasuredWidth();
        popupHeight = mMenuContainer.getMeasuredHeight();

        mBubbleWindow.setWidth(popupWidth);
        mBubbleWindow.setHeight(popupHeight);
    }

    public void show(View anchorView) {
        if (anchorView == null) {
            return;
        }

        int[] parentLocation = new int[2];
        anchorView.getLocationOnScreen(parentLocation);

        // Pixels the window may spill past a screen edge before the leg is moved off centre.
        int padding = 30;

        // Centres the window horizontally on the anchor and puts its bottom at the anchor's top.
        int xPos = parentLocation[0] + anchorView.getWidth() / 2 - popupWidth / 2;
        int yPos = parentLocation[1] - popupHeight;

        int top = getTop(anchorView.getContext());
        int legOffset;
        // Left overflow: anchor at x 100, width 80, window 400 wide gives xPos -60 and legOffset
        // 140, the anchor centre's screen x.
        if (xPos + padding < 0) {
            legOffset = popupWidth / 2 + xPos;
        } else if (xPos + popupWidth - padding > DisplayUtils.getScreenWidth(anchorView.getContext())) {
            int rightStatusBar = DisplayUtils.getScreenWidth(anchorView.getContext()) - parentLocation[0];
            legOffset = popupWidth - rightStatusBar + anchorView.getWidth() / 2;
        } else {
            legOffset = popupWidth / 2;
        }

        // If the window would reach into the status bar and action bar, it goes under the anchor
        // instead and the leg points up.
        if (yPos < top) {
            yPos = parentLocation[1] + anchorView.getHeight();
            mMenuContainer.setBubbleParams(BubbleRelativeLayout.BubbleLegOrientation.TOP, legOffset);
        } else {
            mMenuContainer.setBubbleParams(BubbleRelativeLayout.BubbleLegOrientation.BOTTOM, legOffset);
        }

        mBubbleWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xPos, yPos);
    }

    /**
     * Lowest y the window's top may take when shown above the anchor.
     */
    private int getTop(Context context) {
        return DisplayUtils.getStatusBarHeight(context) +
                context.getResources().getDimensionPixelOffset(R.dimen.action_bar_height);
    }

    public void dismiss() {
        mBubbleWindow.dismiss();
    }

    private void initBubbleWindow() {

        mMenuContainer = (BubbleRelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.bubble_window2, null);
        mGridLayout = mMenuContainer.findViewById(R.id.gridlayout);
        mGridLayout.setColumnCount(LINE_ITEMS);
        // 创建PopupWindow对象
        mBubbleWindow = new PopupWindow(mMenuContainer,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);

        // 设置可获得焦点
        mBubbleWindow.setFocusable(true);
        //设置点击窗口外边窗口消失
        mBubbleWindow.setBackgroundDrawable(new BitmapDrawable());
        // 点击窗口外部可触发消失
        mBubbleWindow.setOutsideTouchable(true);
        mBubbleWindow.setTouchable(true);
    }

    /**
     * Pass 0 as strRes for a title-only item.
     */
    public static MenuItem createMenu(String title, int strRes, View.OnClickListener listener) {
        MenuItem item = new MenuItem();
        item.setTitle(title);
        item.setIconFontStrRes(strRes);
        item.setListener(listener);
        return item;
    }

    public static class MenuItem {
        private String mTitle;
        private int mIconFontStrRes;
        private View.OnClickListener mListener;

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public int getIconFontStrRes() {
            return mIconFontStrRes;
        }

        public void setIconFontStrRes(int iconFontStrRes) {
            mIconFontStrRes = iconFontStrRes;
        }

        public View.OnClickListener getListener() {
            return mListener;
        }

        public void setListener(View.OnClickListener listener) {
            mListener = listener;
        }
    }

}
