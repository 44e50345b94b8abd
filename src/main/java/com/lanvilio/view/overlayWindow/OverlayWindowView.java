package com.lanvilio.view.overlayWindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilio.yltalk.R;

/**
 * The floating menu shown over other apps while the screen is shared: the left button goes back to
 * the meeting, the right one stops the share.
 */
public class OverlayWindowView extends LinearLayout implements View.OnClickListener {

    public interface OverlayMenuCallback {
        void onLeftEvent();

        void onRightEvent();
    }

    private final TextView mLeftView;
    private final TextView mRightView;
    private OverlayMenuCallback mCallback;

    public OverlayWindowView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xCC303030);
        mLeftView = addButton(context, R.string.tk_overlay_back_to_meeting);
        mRightView = addButton(context, R.string.tk_overlay_stop_share);
    }

    private TextView addButton(Context context, int textId) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFFFFFFFF);
        view.setText(textId);
        view.setOnClickListener(this);
        addView(view);
        return view;
    }

    public void setCallback(OverlayMenuCallback callback) {
        mCallback = callback;
    }

    /**
     * The listener gets the touches on both buttons, so a drag on either moves the window.
     */
    public void setChildViewsTouchListener(View.OnTouchListener listener) {
        mLeftView.setOnTouchListener(listener);
        mRightView.setOnTouchListener(listener);
    }

    public void setChildViewsClickable(boolean clickable) {
        mLeftView.setClickable(clickable);
        mRightView.setClickable(clickable);
    }

    @Override
    public void onClick(View v) {
        if (mCallback == null) {
            return;
        }
        if (v == mLeftView) {
            mCallback.onLeftEvent();
        } else if (v == mRightView) {
            mCallback.onRightEvent();
        }
    }
}
