/*
 * An image span for one emoji. Its drawable is built on the first getDrawable call and then
 * cached. When a callback was given, it first tries a GIF from the resource; otherwise, or if that
 * fails, it loads a static drawable. Either way the bounds are mSize by mSize pixels.
 */
package com.lanvilio.module.common.view.richtext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import androidx.core.content.ContextCompat;

import com.lanvilio.base.debug.YLog;

import pl.droidsonroids.gif.GifDrawable;

public class EmojiSpan extends DynamicDrawableSpan {

    private Context mContext;

    private int mResourceId;

    private int mSize;

    private Drawable mDrawable;

    /**
     * Character count passed in by the creator; getLength reports one less than this.
     */
    private int mLength;

    private Drawable.Callback mCallback;

    EmojiSpan(final Context context, final int resourceId, final int size, int length, Drawable.Callback gifCallback) {
        mContext = context;
        mResourceId = resourceId;
        mSize = size;
        mLength = length;
        mCallback = gifCallback;
    }

    public int getLength() {
        return mLength - 1;
    }

    @Override
    public Drawable getDrawable() {
        if (null == mDrawable) {
            if (mCallback != null) {
                mDrawable = getGifDrawable();
            }

            // Also reached when GIF loading failed; if both loads fail, null is returned and the
            // next call tries again.
            if (mDrawable == null) {
                mDrawable = getNormalDrawable();
            }
        }

        return mDrawable;
    }

    private Drawable getGifDrawable() {
        Drawable drawable = null;
        try {
            GifDrawable gifDrawable = GifDrawable.createFromResource(mContext.getResources(), mResourceId);
            if (gifDrawable != null) {
                gifDrawable.setBounds(0, 0, mSize, mSize);
                // A loop count of 0 means the GIF loops forever; the callback is what lets the
                // animation redraw its host.
                gifDrawable.setLoopCount(0);
                if (mCallback != null) {
                    gifDrawable.setCallback(mCallback);
                }
            }
            drawable = gifDrawable;
        } catch (Exception e) {
            YLog.e("EmojiSpan", "getGifDrawable", e);
        }

        return drawable;
    }

    private Drawable getNormalDrawable() {
        Drawable drawable = null;
        try {
            drawable = ContextCompat.getDrawable(mContext, mResourceId);
            // Any failure here is logged and yields null.
            drawable.setBounds(0, 0, mSize, mSize);
        } catch (Exception e) {
            YLog.e("EmojiSpan", "getNormalDrawable", e);
        }

        return drawable;
    }
}
