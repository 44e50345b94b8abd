package com.lanvilio.call.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanvilio.base.debug.YLog;

/**
 * The drawing layer over a received share: it belongs to the share stream with the given video id
 * and shows while drawing is started.
 */
public class FGLView extends View {
    private static final String TAG = "FGLView";
    private int mShareVid = -100;

    public FGLView(Context context) {
        this(context, null);
    }

    public FGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * -100 detaches the layer from any share.
     */
    public void updateShareVideoSession(int vid) {
        YLog.i(TAG, "updateShareVideoSession " + vid);
        mShareVid = vid;
    }

    public void startDraw() {
        setVisibility(mShareVid != -100 ? VISIBLE : GONE);
        invalidate();
    }

    public void stopDraw() {
        setVisibility(GONE);
    }
}
