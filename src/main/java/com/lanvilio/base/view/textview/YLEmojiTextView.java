/*
 * Text view that, on every setText, wraps web addresses and phone numbers in clickable spans. It
 * then passes the text to a static list of span factories that add further spans, sized and
 * coloured from XML attributes. When mClickable is true, every touch goes to a GestureDetector
 * that forwards taps to the movement method, reports double taps and triggers long clicks. When it
 * is false, a manual tap test runs instead. The view also acts as the Drawable.Callback for
 * animated spans.
 */
package com.lanvilio.base.view.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanvilio.base.R;

import java.util.List;
import java.util.regex.Matcher;

public class YLEmojiTextView extends AppCompatTextView {
    public static interface OnDoubleClickListener {
        void onDoubleClick(YLEmojiTextView widget);
    }

    /**
     * Controls both link detection in setText and which touch path onTouchEvent takes. Changing it
     * does not re-process text that is already set.
     */
    protected boolean mClickable = true;
    protected int mEmojiSize;
    protected int atTextColor;
    protected int linkTextColor;
    protected boolean supportGif = false;
    protected YLSpanClickListener mSpanClickListener;
    private GestureDetector mGestureDetector;
    private OnDoubleClickListener mOnDoubleClickListener;
    private long mLastActionDownTime = 0;
    /**
     * Set when a non-tap event leaves a non-empty selection, so the next tap only clears the flag
     * instead of clicking.
     */
    private boolean mSelectedText = false;

    public YLEmojiTextView(Context context) {
        this(context, null);
    }

    public YLEmojiTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YLEmojiTextView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs);
    }

    /**
     * Field initializers and this method run only after the superclass constructor returns, so any
     * setText made during that constructor saw mClickable false and zero colours. The final
     * setText(getText()) rebuilds the spans with the real values.
     */
    private void init(AttributeSet attrs) {
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Only the down of a gesture and the up of a tap are forwarded, which gives the
                // movement method a down/up pair per tap; moves are not passed on.
                if (mClickable && getMovementMethod() != null) {
                    getMovementMethod().onTouchEvent(YLEmojiTextView.this, (Spannable) getText(), e);
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mClickable && getMovementMethod() != null) {
                    getMovementMethod().onTouchEvent(YLEmojiTextView.this, (Spannable) getText(), e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mOnDoubleClickListener != null) {
                    mOnDoubleClickListener.onDoubleClick(YLEmojiTextView.this);
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                YLEmojiTextView.this.performLongClick();
            }
        });

        if (attrs == null) {
            // Emoji size defaults to the text size in pixels, truncated to int. Colours stay 0,
            // which the link spans treat as keeping the paint's colour.
            mEmojiSize = (int) getTextSize();
        } else {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.YLEmojiTextView);
            try {
                mEmojiSize = (int) typedArray.getDimension(R.styleable.YLEmojiTextView_emojiSize,
                        getTextSize()
                );

                atTextColor = typedArray.getColor(
                        R.styleable.YLEmojiTextView_atTextColor,
                        getResources().getColor(R.color.bs_primary_blue));

                supportGif = typedArray.getBoolean(R.styleable.YLEmojiTextView_supportGif, false);
                linkTextColor = typedArray.getColor(R.styleable.YLEmojiTextView_linkTextColor,
                        getResources().getColor(R.color.bs_primary_blue));
            } finally {
                // Recycled in finally, so this also happens when an attribute lookup throws.
                typedArray.recycle();
            }
        }

        // 重新设置文本，使初始内容也经过链接和Span处理
        setText(getText());
    }

    /**
     * Static, so one list is shared by every instance and applied on each setText. Null or empty
     * means only link spans are added.
     */
    private static List<SpanFactory> mSpanFactories;

    public static void setSpanFactories(List<SpanFactory> spanFactories) {
        mSpanFactories = spanFactories;
    }

    public static List<SpanFactory> getSpanFactories() {
        return mSpanFactories;
    }

    /**
     * Called once per factory, in list order, after the link spans exist. It mutates the builder
     * that becomes the view's text.
     */
    public static interface SpanFactory {
        /**
         * @param drawableCallback 支持Gif时为当前控件，否则为null
         */
        void create(Context context, Spannable spannable, int emojiSize, int aiteTextColor, Drawable.Callback drawableCallback, YLSpanClickListener spanClickListener);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null becomes empty text. Spans go onto a new builder holding a copy of the content.
        CharSequence content = text == null ? "" : text;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        if (mClickable) {
            Matcher urlMatcher = YLURLSpan.PATTERN.matcher(content);
            while (urlMatcher.find()) {
                int startIndex = urlMatcher.start();
                int endIndex = urlMatcher.end();
                if (startIndex == endIndex) {
                    continue;
                }

                String linkText = urlMatcher.group();
                spannableStringBuilder.setSpan(
                        new YLURLSpan(linkText, linkTextColor, mSpanClickListener),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );

            }

            Matcher phoneMatcher = YLPhoneSpan.PATTERN.matcher(content);
            while (phoneMatcher.find()) {
                int startIndex = phoneMatcher.start(1);
                int endIndex = phoneMatcher.end(1);

                // 已被识别为网址的部分不再识别为电话号码
                YLURLSpan[] urlSpans = spannableStringBuilder.getSpans(startIndex, endIndex, YLURLSpan.class);
                if (urlSpans != null && urlSpans.length != 0) {
                    continue;
                }

                if (startIndex == endIndex) {
                    continue;
                }

                String linkText = phoneMatcher.group(1);
                spannableStringBuilder.setSpan(
                        new YLPhoneSpan(linkText, linkTextColor, mSpanClickListener),
                        startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
        }

        if (mSpanFactories != null && !mSpanFactories.isEmpty()) {
            for (SpanFactory factory : mSpanFactories) {
                // With gif support this view becomes the drawable callback, so animated frames
                // reach invalidateDrawable and scheduleDrawable below. Otherwise factories get
                // null.
                factory.create(getContext(), spannableStringBuilder, mEmojiSize, atTextColor, supportGif ? this : null, mSpanClickListener
                );
            }
        }

        super.setText(spannableStringBuilder, type);
    }

    public void setAiteClickable(boolean canClick) {
        YLLinkMovementMethod.getInstance().setSpanClazzArray(new Class<?>[]{
                YLAiteSpan.class, YLURLSpan.class, YLClickableSpan.class
        });
        setAiteClickable(canClick, YLLinkMovementMethod.getInstance());
    }

    /**
     * Text that is already set keeps its link spans, or lack of them, until the next setText.
     */
    public void setAiteClickable(boolean canClick, MovementMethod movementMethod) {
        if (canClick) {
            super.setMovementMethod(movementMethod);
        } else {
            super.setMovementMethod(null);
        }

        mClickable = canClick;
    }

    public boolean canSelectAllText() {
        // True only for non-empty, selectable text whose selection does not already cover it. For
        // length 10, a selection of 0..10 gives false and 2..10 gives true.
        return canSelectText() && (getSelectionStart() != 0 || getSelectionEnd() != getText().length());
    }

    private boolean canSelectText() {
        return !(getText() == null || getText().length() == 0) && isTextSelectable();
    }

    public boolean selectAllText() {
        if (getText() == null) {
            return false;
        }

        int textLength = getText().length();
        // Assumes the stored text is Spannable. Empty text still gets a 0..0 selection but returns
        // false.
        Selection.setSelection((Spannable) getText(), 0, textLength);
        if (textLength > 0) {
            return true;
        }

        return false;
    }

    public CharSequence getSelectText() {
        if (TextUtils.isEmpty(getText())) {
            return "";
        }

        // An unfocused view yields the whole text. When focused, the ends are ordered and clamped
        // at 0, so a backwards selection 7..3 yields 3..7 and no selection (-1) yields an empty
        // result.
        int selectionEnd = getText().length();
        int selectionStart = 0;
        if (isFocused()) {
            int editStart = getSelectionStart();
            int editEnd = getSelectionEnd();
            selectionStart = Math.max(0, Math.min(editStart, editEnd));
            selectionEnd = Math.max(0, Math.max(editStart, editEnd));
        }
        return getText().subSequence(selectionStart, selectionEnd);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * ↓↓↓让gif动画可以使用此控件适配方法
     */

    @Override
    public void invalidateDrawable(Drawable drawable) {
        super.invalidateDrawable(drawable);
        invalidate();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        super.scheduleDrawable(who, what, when);
        // when is an uptimeMillis timestamp and is turned into a delay: when = now + 100 posts the
        // frame 100 ms later.
        postDelayed(what, when - SystemClock.uptimeMillis());
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        super.unscheduleDrawable(who, what);
        removeCallbacks(what);
    }
    /** ↑↑↑让gif动画可以使用此控件适配方法 */

    public void setEmojiSize(final int pixels) {
        mEmojiSize = pixels;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.mOnDoubleClickListener = onDoubleClickListener;
    }

    public void setSpanClickListener(YLSpanClickListener spanClickListener) {
        this.mSpanClickListener = spanClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap is a DOWN followed by an UP within the tap timeout, measured on the wall clock. If
        // the timeout were 100 ms, an UP after 80 ms counts and one after 150 ms does not.
        if (!mClickable) {
            boolean click = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastActionDownTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    long currentTime = System.currentTimeMillis();
                    int timeout = ViewConfiguration.getTapTimeout();
                    if (currentTime - mLastActionDownTime <= timeout) {
                        // 点击事件
                        click = true;
                    }
                    break;
                default:
                    break;
            }
            // A tap calls performClick unless a selection was just made; in that case the tap is
            // consumed and only resets the flag. If isClickable() is false, every event goes to
            // super.
            if (click && !mSelectedText && isClickable()) {
                performClick();
                return true;
            } else if (click && mSelectedText && isClickable()) {
                mSelectedText = false;
                return true;
            } else {
                // Non-tap events, including every DOWN, record whether a selection exists and then
                // get the standard handling that drives text selection.
                mSelectedText = getSelectionStart() != getSelectionEnd();
                return super.onTouchEvent(event);
            }
        } else {
            // Every event is consumed here, so super's touch handling never runs on the clickable
            // path.
            mGestureDetector.onTouchEvent(event);
            return true;
        }
    }
}
