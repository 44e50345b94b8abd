/*
 * Keeps one floating overlay window for screen sharing and handles showing, hiding, dragging and
 * tapping it. showWindow waits 100 ms and then adds the view through WindowManager, but only if
 * ActivityStackManager reports no visible activity. hideWindow removes the view at once.
 * mIsShowing, guarded by mWindowLock, records whether a show is in effect, and mOverlayWindowView
 * is the attached view. The helper is both the view's touch listener and its menu callback: drags
 * move the window through its layout params, and the two menu events either bring TransferActivity
 * to the front or stop sharing.
 */
package com.lanvilio.view.overlayWindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.call.TransferActivity;
import com.lanvilio.manager.ScreenCaptureManager;
import com.lanvilio.ylservice.ActivityStackManager;
import com.lanvilio.ylservice.utils.PUtils;

/**
 *
 * @desc 悬浮窗显示、隐藏、更新、移动操作Helper
 */
public class OverlayWindowShowHelper implements View.OnTouchListener, OverlayWindowView.OverlayMenuCallback {

    private static final String TAG = "OverlayWindowShowHelper";

    /**
     * Set by showOverlay and cleared by hideOverlay or by a failed show. showOverlay does nothing
     * while this is non-null, so repeated shows never add a second view.
     */
    private OverlayWindowView mOverlayWindowView;

    private Context mContext;


    /**
     * 上一次触摸点的屏幕坐标
     */
    private int mLastX, mLastY;
    private WindowManager.LayoutParams mLayoutParams;

    /**
     * Screen coordinates where the current gesture started, used on ACTION_UP to tell a tap from a
     * drag.
     */
    private int mDownX, mDownY;
    /**
     * The system's scaled distance in pixels that a finger may move before the gesture counts as a
     * drag.
     */
    private final int mTouchSlop;
    private final Object mWindowLock = new Object();

    private boolean mIsShowing;

    private WindowManager mWindowManager;

    private static OverlayWindowShowHelper sInstance;

    /**
     * Holds the application context, so the singleton does not keep any activity alive.
     */
    private OverlayWindowShowHelper() {
        mContext = AppWrapper.getApp();
        final ViewConfiguration configuration = ViewConfiguration.get(mContext);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    public static OverlayWindowShowHelper getInstance() {
        if (sInstance == null) {
            synchronized (OverlayWindowShowHelper.class) {
                if (sInstance == null) {
                    sInstance = new OverlayWindowShowHelper();
                }
            }
        }
        return sInstance;
    }

    public void showWindow() {
        if (!mIsShowing) {
            // new Handler() binds to the calling thread's Looper, so showWindow must be called
            // from a thread that has one, normally the main thread. The visibility check runs
            // after the 100 ms delay, not at call time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PUtils.screenCaptureMenu(TAG, "[showWindow]");
                    if (!ActivityStackManager.getInstance().hasVisibleActivity()) {
                        synchronized (mWindowLock) {
                            // The flag is set before showOverlay; if the add throws, mIsShowing
                            // and the view are reset so a later showWindow can try again.
                            mIsShowing = true;
                            try {
                                getInstance().showOverlay();
                            } catch (Exception e) {
                                PUtils.screenCaptureMenu(TAG, "show overlay exception");
                                mIsShowing = false;
                                mOverlayWindowView = null;
                            }
                        }
                    }
                }
            }, 100);
        } else {
            PUtils.screenCaptureMenu(TAG, "showWindow Interrupted! isShowing -> " + mIsShowing);
        }
    }

    /**
     * The hide happens at once, but the show runs after the delay. The window therefore comes back
     * about 100 ms later, and only if no activity is visible by then.
     */
    public void relayWindow() {
        hideWindow();
        showWindow();
    }

    public void hideWindow() {
        synchronized (mWindowLock) {
            if (mIsShowing) {
                PUtils.screenCaptureMenu(TAG, "hideWindow");
                mIsShowing = false;
                // mIsShowing is cleared before the view is removed, so a show that was already
                // posted can set it again under the same lock.
                getInstance().hideOverlay();
            } else {
                PUtils.screenCaptureMenu(TAG, "hideWindow Interrupted! isShowing -> " + mIsShowing);
            }
        }
    }

    private void showOverlay() {
        if (mOverlayWindowView != null) {
            return;
        }
        mOverlayWindowView = new OverlayWindowView(mContext);
        mOverlayWindowView.setCallback(this);
        mOverlayWindowView.setChildViewsTouchListener(this);
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        if (mWindowManager == null) {
            return;
        }

        /**设置WindowManager参数**/
        Point size = new Point();
        Display display = mWindowManager.getDefaultDisplay();
        display.getSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;
        // Because gravity is START|TOP, x and y are measured from the top-left corner. On a
        // 1080x1920 display the window starts at x=1030, y=1870, near the bottom-right corner.
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // From O onward, apps must use TYPE_APPLICATION_OVERLAY to draw over other apps.
        // TYPE_PHONE is used only on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // NOT_FOCUSABLE keeps key input and Back with the app underneath. NOT_TOUCH_MODAL passes
        // touches outside the small window to the windows behind it. SHOW_WHEN_LOCKED keeps it
        // visible over the lock screen.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        mLayoutParams.gravity = Gravity.START | Gravity.TOP;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        mLayoutParams.x = screenWidth - 50;
        mLayoutParams.y = screenHeight - 50;
        mWindowManager.addView(mOverlayWindowView, mLayoutParams);
    }

    private void updateOverlay() {
        if (mWindowManager != null && mLayoutParams != null && mOverlayWindowView != null) {
            mWindowManager.updateViewLayout(mOverlayWindowView, mLayoutParams);
        }
    }

    public void hideOverlay() {
        if (mWindowManager != null && mOverlayWindowView != null) {
            mWindowManager.removeView(mOverlayWindowView);
            mOverlayWindowView = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw coordinates are relative to the screen, so they stay steady while the window itself
        // moves under the finger. View-relative coordinates would shift with each update.
        int inScreenX = (int) event.getRawX();
        int inScreenY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                log("down");
                mLastX = (int) event.getRawX();
                mLastY = (int) event.getRawY();
                mDownX = (int) event.getRawX();
                mDownY = (int) event.getRawY();
                if (null != mOverlayWindowView) {
                    // Every new press first makes the children clickable again, undoing any block
                    // left by the previous drag.
                    mOverlayWindowView.setChildViewsClickable(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                log("move");
                log("mInScreenX-> " + inScreenX);
                log("mInScreenY-> " + inScreenY);
                log("mLastX-> " + mLastX);
                log("mLastY-> " + mLastY);
                log("mLayoutParams.x-> " + mLayoutParams.x);
                log("mLayoutParams.y-> " + mLayoutParams.y);

                // The window moves by the finger's change since the last event. For example, with
                // mLastX at 500 and a raw x of 520, the window's x grows by 20, and 520 becomes
                // the new mLastX.
                mLayoutParams.x = mLayoutParams.x + (inScreenX - mLastX);
                mLayoutParams.y = mLayoutParams.y + (inScreenY - mLastY);
                mLastX = inScreenX;
                mLastY = inScreenY;
                log("mLastX-> " + mLastX);
                log("mLastY-> " + mLastY);
                log("mLayoutParams.x-> " + mLayoutParams.x);
                log("mLayoutParams.y-> " + mLayoutParams.y);
                updateOverlay();
                break;
            case MotionEvent.ACTION_UP:
                log("up");
                float upX = event.getRawX();
                float upY = event.getRawY();
                if (null != mOverlayWindowView) {
                    // isClickable is true when the finger moved at least the touch slop on either
                    // axis. With a slop of 24, a move of 30 px in x gives true, so the children
                    // are made not clickable and the release is not taken as a tap.
                    boolean isClickable = !(Math.abs(upX - mDownX) < mTouchSlop) ||
                            !(Math.abs(upY - mDownY) < mTouchSlop);
                    mOverlayWindowView.setChildViewsClickable(!isClickable);
                }
                break;
        }
        // Returning false lets each event carry on to the child views' own handling, which is how
        // taps still reach the menu.
        return false;
    }

    @Override
    public void onLeftEvent() {
        PUtils.screenCaptureMenu(TAG, "onLeftEvent");
        if (null != mContext) {
            // The null check guards mContext, which the constructor sets from AppWrapper.getApp().
            ActivityStackManager.backToFront(mContext, TransferActivity.class);
        }
    }

    @Override
    public void onRightEvent() {
        PUtils.screenCaptureMenu(TAG, "onRightEvent");
        // Stopping the share goes through ScreenCaptureManager. The helper does not hide the
        // window itself here.
        ScreenCaptureManager.stopShareSend();
    }

    private void log(String log) {
    }
}
