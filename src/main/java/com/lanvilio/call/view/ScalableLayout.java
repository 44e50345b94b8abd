package com.lanvilio.call.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The small window of a picture-in-picture page: its owner sizes it to the video's aspect and the
 * user drags it; it lays its video out over the whole window.
 */
public class ScalableLayout extends RelativeLayout {

    public ScalableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(true);
    }
}
