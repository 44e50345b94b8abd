package com.lanvilio.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.thread.PriorityThreadFactory;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads photos into image views off the main thread and keeps the decoded bitmaps in a memory
 * cache under the load's tag. A load only touches its view if the view still carries the tag.
 * Cached entries of a user can be marked stale (removeBitmapCacheByUserId); the next lookup of a
 * stale key takes the bitmap out of the cache (popCacheBitmap) so that the photo is read again.
 */
public abstract class AbsPhotoLoader {
    protected final ExecutorService mExecutorService = Executors.newFixedThreadPool(3,
            new PriorityThreadFactory("photo-loader", android.os.Process.THREAD_PRIORITY_BACKGROUND));
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final Set<String> mStaleKeys = Collections.synchronizedSet(new HashSet<String>());

    public ExecutorService getExecutorService() {
        return mExecutorService;
    }

    public Bitmap getCacheBitmap(String key) {
        return key == null ? null : mCache.get(key);
    }

    /** Takes the bitmap out of the cache. */
    public Bitmap popCacheBitmap(String key) {
        if (key == null) {
            return null;
        }
        mStaleKeys.remove(key);
        return mCache.remove(key);
    }

    /** Any cached bitmap of the file (whose keys start with the file id), at whatever size. */
    public Bitmap hitCacheBitmap(String fileId) {
        if (fileId == null) {
            return null;
        }
        for (String key : mCache.snapshot().keySet()) {
            if (key.equals(fileId) || key.startsWith(fileId + "-")) {
                return mCache.get(key);
            }
        }
        return null;
    }

    public boolean isNeedRemoveCache(String key) {
        return key != null && mStaleKeys.contains(key);
    }

    /** Marks every cached bitmap of the user (keys starting with the id) as stale. */
    public void removeBitmapCacheByUserId(String userId) {
        if (userId == null) {
            return;
        }
        for (String key : mCache.snapshot().keySet()) {
            if (key.equals(userId) || key.startsWith(userId + "-")) {
                mStaleKeys.add(key);
            }
        }
    }

    public void setImageDefault(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    /**
     * Decodes the picture file at path, scaled down to about loadWidth x loadHeight, into the view
     * that carries tag; defRes shows if it cannot be read.
     */
    public void loadImageInSize(ImageView imageView, String path, int loadWidth, int loadHeight, String tag, int defRes,
                                boolean isGifAni, ImageLoadListener listener) {
        if (imageView == null) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        mExecutorService.execute(new PhotoTask(path, imageView, tag, loadWidth, loadHeight, defRes, isGifAni, listener));
    }

    /**
     * A unit of loading work; Result is what it produced.
     */
    protected abstract class InfoTask<T> implements Runnable {
        public class Result {
            public boolean isSuccess;
            public Bitmap bitmap;
            public T info;
        }
    }

    /**
     * Reads a bitmap (obtainBitmap, on the loader's thread), caches it under the tag, then shows
     * it (doAfter, on the main thread).
     */
    protected class PhotoTask extends InfoTask<String> {
        protected final Object mPath;
        protected final WeakReference<ImageView> mImageViewRef;
        protected final String mTag;
        protected final int mLoadWidth;
        protected final int mLoadHeight;
        protected final int mDefaultId;
        protected final ImageLoadListener mListener;

        public PhotoTask(Object path, ImageView imageView, String tag, int loadWidth, int loadHeight, int defRes,
                         boolean isGif, ImageLoadListener listener) {
            mPath = path;
            mImageViewRef = new WeakReference<>(imageView);
            mTag = tag;
            mLoadWidth = loadWidth;
            mLoadHeight = loadHeight;
            mDefaultId = defRes;
            mListener = listener;
        }

        @Override
        public void run() {
            final Result result = new Result();
            result.info = mPath == null ? null : mPath.toString();
            Bitmap bitmap = null;
            try {
                bitmap = obtainBitmap(AppWrapper.getApp(), result);
            } catch (RuntimeException | OutOfMemoryError e) {
                bitmap = null;
            }
            result.bitmap = bitmap;
            result.isSuccess = bitmap != null;
            if (bitmap != null && mTag != null) {
                mCache.put(mTag, bitmap);
                mStaleKeys.remove(mTag);
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    doAfter(result);
                }
            });
        }

        /** Decodes the file at mPath (a gif gives its first frame). */
        protected Bitmap obtainBitmap(Context context, Result info) {
            if (!(mPath instanceof String)) {
                return null;
            }
            String path = (String) mPath;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight, mLoadWidth, mLoadHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        }

        /** Shows the bitmap, or the default image on failure, if the view still carries the tag. */
        protected void doAfter(Result result) {
            ImageView imageView = mImageViewRef.get();
            if (imageView == null || (mTag != null && !mTag.equals(imageView.getTag()))) {
                return;
            }
            if (result.isSuccess && !result.bitmap.isRecycled()) {
                imageView.setImageBitmap(result.bitmap);
                if (mListener != null) {
                    mListener.onSuccess();
                }
            } else {
                imageView.setImageResource(mDefaultId);
                if (mListener != null) {
                    mListener.onFail();
                }
            }
        }
    }

    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sample;
        }
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }
}
