package com.lanvilio.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's avatar: the avatars of up to a few members, each a CircleImageView, placed inside one
 * box by a LayoutManager. With one child it is a plain CircleImageView.
 */
public class CircleCombineImageView extends ViewGroup {
    private final List<CircleImageView> mChildren = new ArrayList<>();
    private LayoutManager mLayoutManager;
    private boolean mInitDefaultImage;

    /**
     * Places count avatars inside a width x height box.
     */
    public interface LayoutManager {
        Rect[] layoutChildren(int width, int height, int count);
    }

    public CircleCombineImageView(Context context) {
        this(context, null);
    }

    public CircleCombineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes the view show count avatars placed by manager.
     *
     * @return the avatars' views, in place order
     */
    public List<CircleImageView> layout(LayoutManager manager, int count) {
        mLayoutManager = manager;
        setChildCount(Math.max(count, 1));
        requestLayout();
        invalidate();
        return new ArrayList<>(mChildren);
    }

    private void setChildCount(int count) {
        while (mChildren.size() > count) {
            CircleImageView child = mChildren.remove(mChildren.size() - 1);
            removeView(child);
        }
        while (mChildren.size() < count) {
            CircleImageView child = new CircleImageView(getContext());
            mChildren.add(child);
            addView(child);
        }
    }

    private CircleImageView single() {
        if (mChildren.size() != 1) {
            mLayoutManager = null;
            setChildCount(1);
        }
        return mChildren.get(0);
    }

    public void setImageResource(int resId) {
        single().setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        single().setImageBitmap(bitmap);
    }

    public void setDefaultColorBackground(int colorResId) {
        single().setDefaultColorBackground(colorResId);
    }

    public void setDefaultText(String text) {
        single().setDefaultText(text);
    }

    public int getDefaultTextCount() {
        return single().getDefaultTextCount();
    }

    public boolean isInitDefaultImage() {
        return mInitDefaultImage;
    }

    public void setInitDefaultImage(boolean initDefaultImage) {
        mInitDefaultImage = initDefaultImage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        Rect[] bounds = childBounds(width, height);
        for (int i = 0; i < mChildren.size(); i++) {
            Rect rect = bounds[i];
            mChildren.get(i).measure(MeasureSpec.makeMeasureSpec(rect.width(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(rect.height(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Rect[] bounds = childBounds(r - l, b - t);
        for (int i = 0; i < mChildren.size(); i++) {
            Rect rect = bounds[i];
            mChildren.get(i).layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    private Rect[] childBounds(int width, int height) {
        int count = mChildren.size();
        Rect[] bounds = mLayoutManager == null || count == 1 ? null : mLayoutManager.layoutChildren(width, height, count);
        if (bounds == null || bounds.length < count) {
            bounds = new Rect[count];
            for (int i = 0; i < count; i++) {
                bounds[i] = new Rect(0, 0, width, height);
            }
        }
        return bounds;
    }
}
