/*
 * Shows a view as its own window through WindowManager and lets the user drag it around the
 * screen. Both constructors end in _init, which reads the title bar height and touch slop, builds
 * the layout params and installs the drag listener. show adds the view with those params; the drag
 * listener and resetSize update them, and destroy removes the view. The window is anchored
 * top-right, so x counts leftward from the right edge while y counts down from the top.
 * getWindowParams hands out the same params object that show reads.
 */
package com.lanvilio.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lanvilio.base.R;
import com.lanvilio.base.utils.ToastUtil;

public class FloatWindow {
    private Context mContext;
    private WindowManager.LayoutParams mWmParams;
    private WindowManager mWindowManager;
    private Resources mResources;
    protected ViewGroup mFloatLayout;

    /**
     * Stays 0 when the theme does not resolve lanvilioTitleBarHeight, so the window then starts at
     * the very top.
     */
    private int mActionBarHeight;
    /**
     * Distance in pixels a finger must move from the down point before dragging starts.
     */
    private int mTouchSlop;

    /**
     * Position is kept as floats and rounded only when written to mWmParams, so small fractional
     * move deltas add up instead of being lost on each step.
     */
    private float mCurrentY,mCurrentX;
    private float mDownX,mDownY;
    private float mLastX,mLastY;

    /**
     * mStartMove turns true once the slop is exceeded, and from then on each move event drags the
     * window.
     */
    private boolean mTouchDown,mStartMove;

    public FloatWindow(Context context, int layout) {
        ViewGroup layoutView =  (ViewGroup)View.inflate(context,layout,null);
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mResources = mContext.getResources();
        mFloatLayout = layoutView;
        _init();
    }
    public FloatWindow(Context context, ViewGroup viewGroup) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mResources = mContext.getResources();
        mFloatLayout = viewGroup;
        _init();
    }

    private void _init() {
        TypedValue typedValue = new TypedValue();
        if (mContext.getTheme().resolveAttribute(R.attr.lanvilioTitleBarHeight, typedValue, true)) {
            mActionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, mResources.getDisplayMetrics());
        }

        mWmParams = new WindowManager.LayoutParams();
        ViewConfiguration config = ViewConfiguration.get(mContext);
        mTouchSlop = config.getScaledTouchSlop();
        // The compound assignment truncates back to int: a slop of 8 px becomes 12, and 7 becomes
        // 10.
        mTouchSlop *= 1.5 ;
        createFloatView();
    }

    private void createFloatView(){

        createWindowParams();

        mFloatLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getRawX();
                        mDownY = event.getRawY();
                        mLastX = mDownX;
                        mLastY = mDownY;
                        mTouchDown = true;
                        mStartMove = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mTouchDown) {
                            if (mStartMove) {
                                updateWmParams(event.getRawX() - mLastX, event.getRawY() - mLastY);
                                mLastX = event.getRawX();
                                mLastY = event.getRawY();
                            } else {//表示还没有触发移动事件
                                // Distance is measured from the down point, not the last event, so
                                // slow movement still adds up, and squares avoid a square root.
                                // The move that crosses the slop does not shift the window.
                                // mLastX/mLastY still hold the down point, so the next move
                                // applies the whole distance travelled so far.
                                int dx = (int) Math.abs(event.getRawX() - mDownX);
                                int dy = (int) Math.abs(event.getRawY() - mDownY);
                                if (dx * dx + dy * dy > mTouchSlop * mTouchSlop) {
                                    mStartMove = true;
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Consuming the up event after a drag keeps it from the view's own
                        // handling, so a drag does not also act as a click; a tap without movement
                        // falls through to return false.
                        if (mStartMove) {
                            resetState();
                            return true;
                        }
                        break;
                }
                return false;
            }
        });

    }

    private void resetState(){
        mTouchDown = false;
        mStartMove = false;
    }

    /**
     * 更新悬浮窗LayoutParams大小
     */
    public void resetSize(int width,int height){
        if (mWmParams==null){
            return;
        }
        mWmParams.width = width;
        mWmParams.height = height;
        // A window that is not visible only gets the new size stored; show adds the view with
        // these same params, so the size takes effect then.
        if (mFloatLayout!=null && mFloatLayout.getWindowVisibility()==View.VISIBLE){
            mWindowManager.updateViewLayout(mFloatLayout, mWmParams);
        }
    }

    /**
     * Runs from the constructor chain, so an override executes before any subclass field
     * initialisers.
     */
    protected void createWindowParams() {
        if (mContext instanceof Activity){
            mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION; // 设置window type
        }else{
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }else{
                mWmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT; // 设置window type
            }
        }
        mWmParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明

        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 悬浮窗不获取焦点

        mWmParams.gravity = Gravity.RIGHT | Gravity.TOP;

        mCurrentX = 0;
        mCurrentY = mActionBarHeight;
        mLastX = 0;
        mLastY = mActionBarHeight;
        mWmParams.x = 0;
        mWmParams.y = Math.round(mCurrentY);

        // 设置悬浮窗口长宽数据
        mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    private void updateWmParams(float dx, float dy) {
        // Subtracted because with right gravity a larger x moves the window left: dragging 40 px
        // left (dx = -40) from x = 0 gives x = 40.
        mCurrentX = mCurrentX - dx;
        mCurrentY = mCurrentY  + dy;
        mWmParams.x = Math.round(mCurrentX);
        mWmParams.y = Math.round(mCurrentY);

        mWindowManager.updateViewLayout(mFloatLayout, mWmParams);
    }

    /**
     * @return WindowManager.LayoutParams
     */
    public WindowManager.LayoutParams getWindowParams() {
        return mWmParams;
    }

    public void show() {
        try {
            // Re-reads the position from the params, so changes made through getWindowParams
            // before showing are where dragging continues from.
            mCurrentX = mWmParams.x;
            mCurrentY = mWmParams.y;
            mLastX = mCurrentX;
            mLastY = mCurrentY;

            mWindowManager.addView(mFloatLayout,mWmParams);
            int specMode = View.MeasureSpec.UNSPECIFIED;
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0,specMode);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0,specMode);
            // Measured with UNSPECIFIED specs right after adding, so the view's wanted size is
            // available at once.
            mFloatLayout.measure(widthSpec, heightSpec);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toast(mContext,R.string.bs_pop_up_authorization);
        }
    }

    /**
     * Returns true only when this call removed the view, so a second call returns false.
     * isAttachedToWindow needs KitKat, so older versions use window visibility instead.
     */
    public boolean destroy() {
        if (mFloatLayout!=null) {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                if (mFloatLayout.isAttachedToWindow()){
                    mWindowManager.removeView(mFloatLayout);
                    return true;
                }
            }else{
                if (mFloatLayout.getWindowVisibility() == View.VISIBLE){
                    mWindowManager.removeView(mFloatLayout);
                    return true;
                }
            }
        }
        return false;
    }

}
