package com.lanvilio.module.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The red unread badge of a button: the count in white on a red pill, "99+" above 99.
 */
public class MsgView extends AppCompatTextView {
    private static final int MAX_COUNT = 99;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    /**
     * Shows the badge with the count, or hides it for a count of 0 or less.
     */
    public void showRedDot(int count) {
        if (count <= 0) {
            setText("");
            setVisibility(View.GONE);
            return;
        }
        show(count);
        setVisibility(View.VISIBLE);
    }

    /**
     * Sets the count text; the caller sees to the visibility.
     */
    public void show(int count) {
        setText(count > MAX_COUNT ? MAX_COUNT + "+" : String.valueOf(count));
    }
}
