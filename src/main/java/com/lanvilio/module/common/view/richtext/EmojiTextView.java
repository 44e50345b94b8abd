/*
 * A text view whose setText copies the text into a SpannableStringBuilder, adds URL and phone
 * spans when clickable, and then passes it to EmojiHandler.addEmojis before showing it. mClickable
 * picks one of two touch modes. In the first, a GestureDetector feeds down and single-tap events
 * to the movement method so that spans receive clicks. In the second, a manual tap test tells a
 * real click apart from a tap that only dismisses a selection. With GIF support on, the view
 * redraws itself and posts the drawables' frame runnables.
 */
package com.lanvilio.module.common.view.richtext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanvilio.module.common.R;

import java.util.regex.Matcher;

/**
 * TextView that converts emoji codes in its text to drawables and adds URL, phone and @ spans.
 * When GIF support is enabled, this view is passed to EmojiHandler.addEmojis as the drawable callback.
 */
public class EmojiTextView extends AppCompatTextView {

    private GestureDetector mGestureDetector;
    private int mEmojiSize;
    private int linkTextColor;
    private int atTextColor;
    private OnDoubleClickListener mOnDoubleClickListener;
    /**
     * Starts true, but the movement method is only installed by setAiteClickable; false skips URL
     * and phone spans and switches onTouchEvent to its manual tap test.
     */
    private boolean mClickable = true;
    private YLSpanClickListener mSpanClickListener;
    private long mLastActionDownTime = 0;
    /**
     * Whether a non-empty selection existed at the last event passed to super.onTouchEvent, so
     * that the next tap dismisses it instead of clicking.
     */
    private boolean mSelectedText = false;
    /**
     * Only set from the supportGif attribute.
     */
    private boolean supportGif = false;

    public EmojiTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        init(attrs);
    }

    public EmojiTextView(final Context context) {
        this(context, null);
    }

    public EmojiTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(final AttributeSet attrs) {
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Forwarding DOWN and the tap's UP lets the movement method find and trigger the
                // span under the finger; returning true keeps the detector receiving the gesture.
                if (mClickable && getMovementMethod() != null) {
                    getMovementMethod().onTouchEvent(EmojiTextView.this, (Spannable) getText(), e);
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mClickable && getMovementMethod() != null) {
                    getMovementMethod().onTouchEvent(EmojiTextView.this, (Spannable) getText(), e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {

                if (mOnDoubleClickListener != null) {
                    mOnDoubleClickListener.onDoubleClick(EmojiTextView.this);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });


        // Without attributes, atTextColor and linkTextColor stay 0.
        if (null == attrs) {
            mEmojiSize = (int) getTextSize();
        } else {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EmojiTextView);

            try {
                mEmojiSize = (int) a.getDimension(R.styleable.EmojiTextView_emojiSize, getTextSize());
                atTextColor = a.getColor(R.styleable.EmojiTextView_atTextColor, 0);
                supportGif = a.getBoolean(R.styleable.EmojiTextView_supportGif, false);
                linkTextColor = getResources().getColor(R.color.app_primary);
            } finally {
                a.recycle();
            }
        }
        // This runs after the superclass constructor, which may already have called this setText
        // before mClickable and the sizes held their values, so the text is set again with them.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null) {
            text = "";
        }
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        if (mClickable) {
            // 先处理URL，再处理电话号码，然后处理emoji，处理电话号码时需要判断urlSpan是否已覆盖
            Matcher urlMatcher = YLURLSpan.PATTERN.matcher(text);
            while (urlMatcher.find()) {
                int start = urlMatcher.start();
                int end = urlMatcher.end();
                // Zero-length matches get no span.
                if (start != end) {
                    String url = urlMatcher.group();
                    span.setSpan(new YLURLSpan(url, linkTextColor, mSpanClickListener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            Matcher phoneMatcher = YLPhoneSpan.PATTERN.matcher(text);
            while (phoneMatcher.find()) {
                // Only capture group 1 gets a span, and a number that overlaps a URL span already
                // added is skipped, so digits inside a link stay part of the link.
                int start = phoneMatcher.start(1);
                int end = phoneMatcher.end(1);
                YLURLSpan[] urlSpans = span.getSpans(start, end, YLURLSpan.class);
                if (urlSpans != null && urlSpans.length != 0) {
                    continue;
                }
                if (start != end) {
                    String phone = phoneMatcher.group(1);
                    span.setSpan(new YLPhoneSpan(phone, linkTextColor, mSpanClickListener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        EmojiHandler.addEmojis(getContext(), span, mEmojiSize, atTextColor, mSpanClickListener, supportGif ? this : null);
        super.setText(span, type);
    }

    public void setAiteClickable(boolean clickable) {
        if (clickable) {
            super.setMovementMethod(YLLinkMovementMethod.getInstance());
        } else {
            super.setMovementMethod(null);
        }
        // Affects the next setText and later touches only; spans on the current text are not
        // rebuilt.
        mClickable = clickable;
    }

    public boolean canSelectAllText() {
        // True only when the text is selectable, non-empty and not already fully selected; for
        // length 10 with selection 0..10 it returns false.
        return canSelectText() && (getSelectionStart() != 0 || getSelectionEnd() != getText().length());
    }

    private boolean canSelectText() {
        return getText() != null && getText().length() != 0 && isTextSelectable();
    }

    public boolean selectAllText() {
        if (getText() == null) {
            return false;
        }
        int length = getText().length();
        Selection.setSelection((Spannable) getText(), 0, length);
        // Returns false for empty text, although the selection is still set to 0..0.
        return length > 0;
    }

    public CharSequence getSelectText() {
        if (!TextUtils.isEmpty(getText())) {
            int length = getText().length();
            if (isFocused()) {
                int selStart = getSelectionStart();
                int selEnd = getSelectionEnd();
                // Start and end are ordered and clamped at 0, so a reversed selection 7..3 yields
                // 3..7, and no selection (-1, -1) yields an empty sequence.
                return getText().subSequence(Math.max(0, Math.min(selStart, selEnd)), Math.max(0, Math.max(selStart, selEnd)));
            }
            // When unfocused, the whole text is returned whatever the selection.
            return getText().subSequence(0, length);
        }
        return "";
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // View.invalidateDrawable only redraws for drawables the view owns, such as its
        // background, so span GIFs need this explicit invalidate.
        super.invalidateDrawable(drawable);
        invalidate();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        super.scheduleDrawable(who, what, when);
        // when is an uptimeMillis timestamp, so the delay is its distance from now; a frame due at
        // now + 40 is posted 40 ms later.
        postDelayed(what, when - SystemClock.uptimeMillis());
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        super.unscheduleDrawable(who, what);
        removeCallbacks(what);
    }

    public void setSpanClickListener(YLSpanClickListener listener) {
        mSpanClickListener = listener;
    }

    public void setEmojiSize(final int pixels) {
        mEmojiSize = pixels;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.mOnDoubleClickListener = onDoubleClickListener;
    }

    public interface OnDoubleClickListener {
        void onDoubleClick(EmojiTextView view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mClickable) {
            // Every event is consumed and goes only to the gesture detector, so super's own click
            // and selection handling never runs in this mode.
            mGestureDetector.onTouchEvent(event);
            return true;
        } else {
            // 只有在点击时间不超过tap超时的ACTION_UP才算单击
            boolean isTap = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mLastActionDownTime = System.currentTimeMillis();
                    break;
                }
                case MotionEvent.ACTION_UP:
                    long pressTime = System.currentTimeMillis() - mLastActionDownTime;
                    // A tap is an ACTION_UP within the tap timeout of the last ACTION_DOWN; a DOWN
                    // is never a tap and always takes the last branch below.
                    isTap = pressTime <= ViewConfiguration.getTapTimeout();
                    break;
            }

            if (isTap && !mSelectedText && isClickable()) {
                performClick();
                return true;
            } else if (isTap && mSelectedText && isClickable()) {
                mSelectedText = false;
                return true;
            } else {
                if (getSelectionStart() != getSelectionEnd()) {
                    mSelectedText = true;
                } else {
                    mSelectedText = false;
                }
                return super.onTouchEvent(event);
            }
        }
    }
}
