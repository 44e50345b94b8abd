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
    private boolean mDrawing;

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

    public int getShareVid() {
        return mShareVid;
    }

    public void startDraw() {
        mDrawing = mShareVid != -100;
        setVisibility(mDrawing ? VISIBLE : GONE);
        invalidate();
    }

    public void stopDraw() {
        mDrawing = false;
        setVisibility(GONE);
    }

    public boolean isDrawing() {
        return mDrawing;
    }
}
