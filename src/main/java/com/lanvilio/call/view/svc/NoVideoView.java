/*
 * Draws a placeholder icon centred on a solid video-container background whenever a tile has no
 * picture. The icon bitmap is loaded once into a static field that every instance shares, and
 * onDraw scales it, keeping its aspect ratio, into a box at most 36% of the view's width and
 * height.
 */
package com.lanvilio.call.view.svc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.lanvilio.yltalk.R;

/**
 * NoVideo View：当前视频窗口无画面时显示
 *
 * 获取入口
 * {@link MemberView#showNoVideo()}
 */
public class NoVideoView extends View {
    /**
     * Fraction of the view's width and height that bounds the icon box.
     */
    private static final float RATIO = 0.36F;
    /**
     * Static and filled by the first instance's init; later instances reuse it without loading the
     * drawable again.
     */
    private static Bitmap mBitmap;
    private Rect mRect;

    public NoVideoView(Context context) {
        super(context);
        init();
    }

    public NoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (null == mBitmap){
            mBitmap = getBitmapFromDrawable(getContext(),R.drawable.tk_no_video);
        }
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tk_bg_video_container));
        // Without this a plain View may skip onDraw, and the icon would never be painted.
        setWillNotDraw(false);
        mRect = new Rect();
    }

    /**
     * Get a bitmap from the given drawable.
     *
     * @param drawableId the drawable id which should be converted.
     * @return the converted bitmap.
     */
    public static Bitmap getBitmapFromDrawable(Context context, int drawableId) {
        // Bitmap drawables give back their own bitmap; vector drawables are rendered at their
        // intrinsic size into a new ARGB_8888 bitmap; any other type throws.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawable || drawable instanceof VectorDrawableCompat) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: a 1000x400 view with a 100x100 bitmap starts with a 360x144 box; wh2 is 1.0 and
        // viewWh is 2.5, so the else branch makes w2 144, which gives a 144x144 box at left 428,
        // top 128.
        int w2 = (int) (getWidth() * RATIO);
        int h2 = (int) (getHeight() * RATIO);
        float wh2 = mBitmap.getWidth() * 1.0f / mBitmap.getHeight();
        float viewWh = getWidth() * 1.0f / getHeight();

        // A bitmap wider than the view keeps the width limit and takes its height from it;
        // otherwise the height limit is kept and the width is taken from it.
        if (wh2 > viewWh) {
            h2 = (int) (w2 / wh2);
        } else {
            w2 = (int) (h2 * wh2);
        }

        int left = (getWidth() - w2) / 2;
        int top = (getHeight() - h2) / 2;

        mRect.set(left, top, w2 + left, h2 + top);
        // A null source rect draws the whole bitmap scaled into mRect.
        canvas.drawBitmap(mBitmap, null, mRect, null);
    }
}
