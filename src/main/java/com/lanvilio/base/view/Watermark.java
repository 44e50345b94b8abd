/*
 * Draws a line of text repeated in rotated rows over a screen as a watermark. One shared instance
 * holds the text, color, size, angle and spacing, set through chained setters. show copies these
 * into a new WatermarkDrawable and sets it as the background of a full-size overlay FrameLayout
 * inside the given parent; hide removes that overlay. Because each drawable keeps its own copy,
 * setter calls made after show only take effect at the next show.
 */
package com.lanvilio.base.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvilio.base.R;

public class Watermark {

    /**
     * Created on the first getInstance call; each setter returns it so calls can be chained.
     */
    private static Watermark sInstance;
    private String mText = "";
    private int mTextColor = 0xaeaeaeae;
    private float mTextSize = 18f;
    private float mRotation = -25;
    private int mLineHeight = 50;
    private int mLineWidth = 50;

    private Watermark() {
    }

    public static Watermark getInstance() {
        if (sInstance == null) {
            synchronized (Watermark.class) {
                sInstance = new Watermark();
            }
        }
        return sInstance;
    }

    /**
     * @param text 水印内容
     */
    public Watermark setText(String text) {
        this.mText = text;
        return sInstance;
    }

    public Watermark setTextColor(int color) {
        this.mTextColor = color;
        return sInstance;
    }

    /**
     * @param size 字体的大小，默认18px
     */
    public Watermark setTextSize(float size) {
        this.mTextSize = size;
        return sInstance;
    }

    /**
     * @param rotation 角度，默认值-25
     */
    public Watermark setRotation(float rotation) {
        this.mRotation = rotation;
        return sInstance;
    }

    /**
     * @param height 行间距，默认50px
     */
    public Watermark setLineHeight(int height) {
        this.mLineHeight = height;
        return sInstance;
    }

    /**
     * @param width 字间距，默认50px
     */
    public Watermark setLineWidth(int width) {
        this.mLineWidth = width;
        return sInstance;
    }

    public void show(Activity act) {
        if (null == act) {
            return;
        }
        show((ViewGroup) act.findViewById(android.R.id.content));
    }

    /**
     * @param parent 显示水印的父View
     */
    public void show(ViewGroup parent) {
        if (null == parent) {
            return;
        }

        WatermarkDrawable wmd = new WatermarkDrawable();
        wmd.mText = mText;
        wmd.mTextColor = mTextColor;
        wmd.mTextSize = mTextSize;
        wmd.mRotation = mRotation;
        wmd.mLineHeight = mLineHeight;
        wmd.mLineWidth = mLineWidth;

        // The overlay is found by its id, so a repeated show reuses it and only swaps the drawable
        // instead of stacking another layer.
        View watermarkView = parent.findViewById(R.id.water_mark_view);
        if (null == watermarkView) {
            watermarkView = new FrameLayout(parent.getContext());
            watermarkView.setId(R.id.water_mark_view);
            ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            watermarkView.setLayoutParams(lp);
            parent.addView(watermarkView);
        }
        watermarkView.setBackground(wmd);
        // Reorders the overlay to draw after all its siblings, including views added after it.
        parent.bringChildToFront(watermarkView);
    }

    public void hide(Activity act) {
        if (null == act) {
            return;
        }
        hide((ViewGroup) act.findViewById(android.R.id.content));
    }

    public void hide(ViewGroup parent) {
        if (null == parent) {
            return;
        }
        View watermarkView = parent.findViewById(R.id.water_mark_view);
        if (null != watermarkView) {
            parent.removeView(watermarkView);
        }
    }

    private static class WatermarkDrawable extends Drawable {
        private String mText;
        private int mTextColor;
        private float mTextSize;
        private float mRotation;
        private int mLineHeight;
        private int mLineWidth;

        private Paint mPaint = new Paint();

        @Override
        public void draw(Canvas canvas) {
            mPaint.setColor(mTextColor);
            mPaint.setTextSize(mTextSize);
            mPaint.setAntiAlias(true);
            float textWidth = mPaint.measureText(mText);

            int index = 0;
            float offsetX;
            canvas.drawColor(Color.TRANSPARENT);

            // Rotation pivots on the top-left corner, so rows span from -right to right and down
            // to the diagonal to keep the rotated text covering the whole bounds.
            canvas.rotate(mRotation);

            int right = getBounds().right;
            int bottom = getBounds().bottom;
            // For 1080 x 1920 bounds the diagonal is 2202, which with the default line height
            // gives rows at 50, 100 and so on up to 2200, 44 rows in all.
            int maxDistance = (int) Math.sqrt(right * right + bottom * bottom);

            // mLineHeight must be positive: at zero or below, positionY never exceeds maxDistance
            // and the loop does not end. For the same reason, textWidth + mLineWidth must be
            // positive for the inner loop to end.
            for (int positionY = mLineHeight; positionY <= maxDistance; positionY += mLineHeight) {
                // Odd rows start one text width further right, which staggers each row against the
                // one above.
                offsetX = -right + index % 2 * textWidth; // 单双数偏移
                index++;
                while (offsetX < right) {
                    canvas.drawText(mText, offsetX, positionY, mPaint);
                    offsetX += textWidth + mLineWidth;
                }
            }

            canvas.save();
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            // Reports transparent areas, so the framework still draws the views beneath.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
