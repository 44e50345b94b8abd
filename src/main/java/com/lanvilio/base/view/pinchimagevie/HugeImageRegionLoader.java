package com.lanvilio.base.view.pinchimagevie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads parts of a picture file too large to decode whole, through BitmapRegionDecoder, on its
 * executor.
 */
public class HugeImageRegionLoader {
    private final Context mContext;
    private final String mPath;
    private ExecutorService mOwnExecutor = Executors.newSingleThreadExecutor();
    private Executor mExecutor = mOwnExecutor;
    private BitmapRegionDecoder mDecoder;

    public HugeImageRegionLoader(Context context, String path) {
        mContext = context.getApplicationContext();
        mPath = path;
    }

    public void setDefaultExecutor(Executor executor) {
        if (executor != null) {
            mExecutor = executor;
        }
    }

    Executor getExecutor() {
        if (mExecutor == mOwnExecutor && mOwnExecutor.isShutdown()) {
            mOwnExecutor = Executors.newSingleThreadExecutor();
            mExecutor = mOwnExecutor;
        }
        return mExecutor;
    }

    /** The picture's full size, opening the decoder; null when the file cannot be read. */
    synchronized Point open() {
        try {
            if (mDecoder == null) {
                mDecoder = BitmapRegionDecoder.newInstance(mPath, false);
            }
            return mDecoder == null ? null : new Point(mDecoder.getWidth(), mDecoder.getHeight());
        } catch (IOException e) {
            return null;
        }
    }

    /** The region of the picture, scaled down by sampleSize (a power of two). */
    synchronized Bitmap decodeRegion(Rect region, int sampleSize) {
        if (mDecoder == null || mDecoder.isRecycled()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return mDecoder.decodeRegion(region, options);
    }

    synchronized void recycle() {
        mOwnExecutor.shutdown();
        if (mDecoder != null) {
            mDecoder.recycle();
            mDecoder = null;
        }
    }
}
