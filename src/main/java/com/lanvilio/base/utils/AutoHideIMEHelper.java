package com.lanvilio.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.HashSet;
import java.util.Set;

/**
 * Hides the soft keyboard when the user touches the screen outside the focused text field (and
 * outside the views whose ids are ignored).
 */
public class AutoHideIMEHelper {
    private final Activity mActivity;
    private final Set<Integer> mIgnoreViewIds = new HashSet<>();
    private boolean mEnabled;

    public AutoHideIMEHelper(Activity activity) {
        mActivity = activity;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void addIgnoreViewId(int viewId) {
        mIgnoreViewIds.add(viewId);
    }

    public void removeIgnoreViewId(int viewId) {
        mIgnoreViewIds.remove(viewId);
    }

    /**
     * @return always false: the touch goes on to the activity
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mEnabled || ev.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        View focus = mActivity.getCurrentFocus();
        if (!(focus instanceof EditText) || isInside(focus, ev)) {
            return false;
        }
        for (Integer id : mIgnoreViewIds) {
            View view = mActivity.findViewById(id);
            if (view != null && isInside(view, ev)) {
                return false;
            }
        }
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        return false;
    }

    private static boolean isInside(View view, MotionEvent ev) {
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }
}
