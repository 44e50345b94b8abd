/*
 * Shows a message for a given number of milliseconds, either as a system Toast or, when the app's
 * notifications are disabled, as a PopupWindow over the top activity. Each constructor inflates
 * and measures the view, then lets checkNotificationsEnabled possibly replace the application
 * context with the top activity. It then builds only one of the two: a PopupWindow when that
 * context is a live Activity, otherwise a Toast. show displays whichever exists and schedules
 * cancel after the duration.
 */
package com.lanvilio.base.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.lanvilio.base.R;
import com.lanvilio.base.framework.delegate.YlActivityDelegate;
import com.lanvilio.base.thread.ThreadPool;

import java.lang.ref.WeakReference;

public class ToastWindow {
    private final View mView;
    private Toast mToast;
    /**
     * Weak, so a pending message does not keep an Activity alive; show gives up once it is
     * cleared.
     */
    private WeakReference<Activity> mActivityRef;
    private PopupWindow mWindow;
    private final long mDuration;
    private final int mYOffset;

    private Context mContext;

    /**
     * Set by show and cleared only by cancel. It does not follow the Toast hiding by itself, so
     * isShowing stays true until cancel runs.
     */
    private boolean isOriginToastShowing = false;
    private static final boolean ENABLE_OVERRIDE_TOAST = true;

    public ToastWindow(Context context, String msg, long duration, int offsetY) {
        // Starts as the application context. Only checkNotificationsEnabled can swap in an
        // Activity, so the popup branch is taken only when notifications are off and a top
        // activity exists.
        mContext = context.getApplicationContext();
        mDuration = duration;
        mYOffset = offsetY;
        mView = LayoutInflater.from(mContext).inflate(R.layout.bs_yl_toast, null);
        TextView textView = mView.findViewById(R.id.textView);
        textView.setText(msg);
        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Must run before isPopupTypeToast, since it decides what mContext is.
        checkNotificationsEnabled();
        if (isPopupTypeToast()) {
            mActivityRef = new WeakReference<>((Activity) mContext);
            mWindow = new PopupWindow(mView);
            mWindow.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            mWindow.setAnimationStyle(R.style.bs_anim_pop_window);
        }else {
            createToast(context, msg);
            mToast.setGravity(Gravity.CENTER, 0, offsetY);
        }
    }


    /**
     * 创建ToastWindow
     *
     * @param context  取activity 的 content 作为parrent, 在指定位置展示
     * @param layoutId 自定义样式
     * @param duration 显示时间, 单位为毫秒
     * @param offsetY  显示的位置Y的偏移量, 正数为向下, 负数为向上
     */

    public ToastWindow(Context context, int layoutId, long duration, int offsetY) {
        mContext = context.getApplicationContext();
        mDuration = duration;
        mYOffset = offsetY;
        mView = LayoutInflater.from(mContext).inflate(layoutId, null);
        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        checkNotificationsEnabled();
        if (isPopupTypeToast()) {
            mActivityRef = new WeakReference<>((Activity) mContext);
            mWindow = new PopupWindow(mView);
            mWindow.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            mWindow.setAnimationStyle(R.style.bs_anim_pop_window);
        }else {
            mToast = new Toast(context);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setView(mView);
            mToast.setGravity(Gravity.CENTER, 0, offsetY);
        }
    }

    private boolean isPopupTypeToast() {
        // This is re-evaluated on every call. If the Activity finishes later, show takes the
        // toast branch, where mToast is null on this path, so it does nothing.
        return ENABLE_OVERRIDE_TOAST && (mContext instanceof Activity) && !((Activity) mContext).isFinishing();
    }

    private void createToast(Context context, String msg) {
        // On API 30 or newer with a target of exactly 30, a plain text Toast built from msg is
        // used and mView is not attached. Every other combination shows the inflated view.
        if (Build.VERSION.SDK_INT >= 30 && context.getApplicationInfo().targetSdkVersion == 30) {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        } else {
            mToast = new Toast(context);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setView(mView);
        }
    }

    private void checkNotificationsEnabled() {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(mContext);
        boolean isOpened = notificationManagerCompat.areNotificationsEnabled();

        if (!isOpened) {
            // 通知被关闭时改用顶部Activity展示
            if (YlActivityDelegate.getTopActivity() != null) {
                mContext = YlActivityDelegate.getTopActivity();
            }
        }
    }

    public void cancel() {
        try {
            // The popup is checked first: an instance built for the popup has no Toast, and one
            // built for the Toast has no window.
            if (mWindow != null) {
                mWindow.dismiss();
            }else if (mToast != null) {
                isOriginToastShowing = false;
                mToast.cancel();
            }
        }catch(Exception e) {
                e.printStackTrace();
            }
    }

    public void show() {
        try {
            if (isPopupTypeToast()) {
                // Returns before scheduling cancel, so nothing stays pending for a collected
                // Activity.
                if (mActivityRef == null || mActivityRef.get() == null) {
                    return;
                }
                ViewGroup viewGroup = mActivityRef.get().getWindow().getDecorView().findViewById(android.R.id.content);
                int[] position = new int[2];
                viewGroup.getLocationInWindow(position);
                // With CENTER gravity, y is an offset from the window's centre, and the content
                // top is added to it. With content starting at 72 px and mYOffset 0, the popup
                // sits 72 px below centre.
                mWindow.showAtLocation(viewGroup, Gravity.CENTER, 0, position[1] + mYOffset);
            }else if (mToast != null) {
                isOriginToastShowing = true;
                mToast.show();
            }
            // Scheduled after either branch, even when nothing was shown; cancel then acts on a
            // window or Toast that is not visible.
            ThreadPool.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cancel();
                    }
                }, mDuration);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        public boolean isShowing() {
            if (isPopupTypeToast()) {
                return mWindow.isShowing();
            }else if (mToast != null) {
                return isOriginToastShowing;
            }
            return false;
        }
    }
