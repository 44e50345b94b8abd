package com.lanvilio.module.common.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup of one inflated layout, sized to its content: getWidth and getHeight give the content's
 * size in px, so a caller can place it before it is shown.
 */
public class CommonPopupWindow extends PopupWindow {

    /** Binds the popup's views once the layout is inflated. */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public CommonPopupWindow(Context context, int layoutResId, ViewInterface viewInterface) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(layoutResId, null);
        setContentView(contentView);
        if (viewInterface != null) {
            viewInterface.getChildView(contentView, layoutResId);
        }
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setWidth(contentView.getMeasuredWidth() > 0 ? contentView.getMeasuredWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(contentView.getMeasuredHeight() > 0 ? contentView.getMeasuredHeight() : ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        setFocusable(false);
    }
}
