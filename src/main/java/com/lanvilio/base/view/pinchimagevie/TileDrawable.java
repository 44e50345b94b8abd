/*
 * A Drawable that shows one bitmap decoded from a HugeImageRegionLoader. init opens the loader on
 * the loader's executor and picks a power-of-two sample size so the decoded bitmap is no smaller
 * than needed for the target size. It decodes the whole picture at that sample and then posts to
 * the main thread, where it stores the bitmap and size, invalidates itself and calls InitCallback.
 * The intrinsic size is the picture's full size, and draw stretches the smaller bitmap over the
 * bounds.
 */
package com.lanvilio.base.view.pinchimagevie;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.lanvilio.base.AppWrapper;

/**
 * Shows a picture too large to decode whole: init reads it through a HugeImageRegionLoader,
 * scaled down to fit the given size (by default the screen), and tells the InitCallback with that
 * bitmap (null when the file cannot be read).
 */
public class TileDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Used to move the decode result back onto the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private InitCallback mInitCallback;
    private HugeImageRegionLoader mLoader;
    private Bitmap mBitmap;
    /**
     * The picture's full size from the decoder, not the decoded bitmap's size; it stays null until
     * init completes or when the file cannot be read.
     */
    private Point mImageSize;

    public interface InitCallback {
        void onInit(Bitmap defaultBitmap, Drawable drawable);
    }

    public void setInitCallback(InitCallback initCallback) {
        mInitCallback = initCallback;
    }

    public void init(HugeImageRegionLoader loader) {
        android.util.DisplayMetrics metrics = AppWrapper.getApp().getResources().getDisplayMetrics();
        init(loader, new Point(metrics.widthPixels, metrics.heightPixels));
    }

    public void init(final HugeImageRegionLoader loader, final Point viewSize) {
        mLoader = loader;
        loader.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Point size = loader.open();
                Bitmap bitmap = null;
                if (size != null) {
                    int sample = 1;
                    // Doubles the sample while the picture, divided by the doubled sample, still
                    // covers the target on both axes. For example, 8000x6000 with a 1080x1920
                    // target: at 2, 4000 >= 1080 and 3000 >= 1920, so the sample becomes 2; at 4,
                    // 1500 < 1920, so it stops, giving a 4000x3000 bitmap. A picture smaller than
                    // the target keeps a sample of 1.
                    while (size.x / (sample * 2) >= viewSize.x && size.y / (sample * 2) >= viewSize.y) {
                        sample *= 2;
                    }
                    bitmap = loader.decodeRegion(new Rect(0, 0, size.x, size.y), sample);
                }
                final Bitmap result = bitmap;
                final Point imageSize = size;
                // Fields are set and invalidateSelf runs on the main thread, so draw never sees a
                // half-set state from the worker.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mBitmap = result;
                        mImageSize = imageSize;
                        invalidateSelf();
                        if (mInitCallback != null) {
                            mInitCallback.onInit(result, TileDrawable.this);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getIntrinsicWidth() {
        // A value of -1 means no intrinsic size until the image size is known.
        return mImageSize == null ? -1 : mImageSize.x;
    }

    @Override
    public int getIntrinsicHeight() {
        return mImageSize == null ? -1 : mImageSize.y;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            // A null source rectangle draws the whole bitmap, scaled into the bounds.
            canvas.drawBitmap(mBitmap, null, getBounds(), mPaint);
        }
    }

    /**
     * Frees the bitmap and then calls the loader's recycle, which shuts down the loader's own
     * executor and frees its decoder.
     */
    public void recycle() {
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (mLoader != null) {
            mLoader.recycle();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
