/*
 * Shows an emoji drawable resource as a square of mSize pixels, bottom-aligned with the text. The
 * drawable is loaded once on the first getDrawable call: as an animated GIF when a callback was
 * given, otherwise as a plain drawable. The GIF path falls back to the plain one when loading
 * fails. getLength reports the covered length minus one.
 */
package com.lanvilio.base.view.textview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import androidx.core.content.ContextCompat;

import com.lanvilio.base.debug.YLog;

import pl.droidsonroids.gif.GifDrawable;

public class YLEmojiSpan extends DynamicDrawableSpan {

    private Context mContext;
    private int mSize;
    private int mLength;

    private int mResourceId;
    private Drawable mDrawable;
    private Drawable.Callback mCallback;

    /**
     * A non-null gifCallback selects the GIF path and receives the drawable's invalidation calls,
     * which the animation needs to redraw.
     */
    public YLEmojiSpan(final Context context, final int resourceId, final int size, int length, Drawable.Callback gifCallback) {
        super(DynamicDrawableSpan.ALIGN_BOTTOM);
        this.mContext = context;
        this.mResourceId = resourceId;
        this.mSize = size;
        this.mLength = length;
        this.mCallback = gifCallback;
    }

    /**
     * 有一个零宽字符间隔
     */
    public int getLength() {
        return mLength - 1;
    }

    /**
     * The result is cached. If both loaders return null, null is returned and the next call tries
     * again.
     */
    @Override
    public Drawable getDrawable() {
        if (mDrawable == null) {
            if (mCallback != null) {
                mDrawable = getGifDrawable();
            }
            if (mDrawable == null) {
                mDrawable = getNormalDrawable();
            }
        }
        return mDrawable;
    }

    /**
     * Any failure while decoding the resource is logged and yields null, which makes getDrawable
     * fall back to getNormalDrawable.
     */
    private Drawable getGifDrawable() {
        Drawable drawable = null;
        try {
            GifDrawable gifDrawable = GifDrawable.createFromResource(mContext.getResources(), mResourceId);
            if (gifDrawable != null) {
                gifDrawable.setBounds(0, 0, mSize, mSize);
                gifDrawable.setLoopCount(0);//GifDrawable.LOOP_INFINITE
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

    /**
     * A missing resource makes ContextCompat.getDrawable return null or throw; either way the
     * catch logs it and null is returned.
     */
    private Drawable getNormalDrawable() {
        Drawable drawable = null;
        try {
            Drawable normalDrawable = ContextCompat.getDrawable(mContext, mResourceId);
            normalDrawable.setBounds(0, 0, mSize, mSize);
            drawable = normalDrawable;
        } catch (Exception e) {
            YLog.e("EmojiSpan", "getNormalDrawable", e);
        }
        return drawable;
    }
}
