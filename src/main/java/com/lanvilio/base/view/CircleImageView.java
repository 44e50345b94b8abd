package com.lanvilio.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

/**
 * An avatar drawn inside a circle. Without a photo it shows a placeholder: a circle of the default
 * colour with the default text (a name's initials) in its middle.
 */
public class CircleImageView extends AppCompatImageView {
    /** How many characters of a name the placeholder shows. */
    private static final int DEFAULT_TEXT_COUNT = 2;

    private final Path mClipPath = new Path();
    private int mDefaultColor = Color.GRAY;
    private float mDefaultTextSize;
    private boolean mInitDefaultImage;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDefaultTextSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * @param colorResId the colour resource of the placeholder's circle
     */
    public void setDefaultColorBackground(int colorResId) {
        mDefaultColor = ContextCompat.getColor(getContext(), colorResId);
        Drawable drawable = getDrawable();
        if (drawable instanceof PlaceholderDrawable) {
            PlaceholderDrawable shown = (PlaceholderDrawable) drawable;
            setImageDrawable(new PlaceholderDrawable(mDefaultColor, shown.mText, shown.mTextSize));
        }
    }

    /** Shows the placeholder with this text in place of any photo. */
    public void setDefaultText(String text) {
        setImageDrawable(new PlaceholderDrawable(mDefaultColor, text == null ? "" : text, mDefaultTextSize));
    }

    public int getDefaultTextCount() {
        return DEFAULT_TEXT_COUNT;
    }

    /** @param textSize in pixels */
    public void setDefaultTextSize(float textSize) {
        mDefaultTextSize = textSize;
    }

    public boolean isInitDefaultImage() {
        return mInitDefaultImage;
    }

    public void setInitDefaultImage(boolean initDefaultImage) {
        mInitDefaultImage = initDefaultImage;
    }

    /** The placeholder's text, or null when a photo or other image shows. */
    public String getDefaultText() {
        Drawable drawable = getDrawable();
        return drawable instanceof PlaceholderDrawable ? ((PlaceholderDrawable) drawable).mText : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        mClipPath.reset();
        mClipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }

    private static class PlaceholderDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mColor;
        private final String mText;
        private final float mTextSize;

        PlaceholderDrawable(int color, String text, float textSize) {
            mColor = color;
            mText = text;
            mTextSize = textSize;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            mPaint.setColor(mColor);
            canvas.drawRect(bounds, mPaint);
            mPaint.setColor(Color.WHITE);
            mPaint.setTextSize(mTextSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(mText, bounds.exactCenterX(), baseline, mPaint);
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
}
