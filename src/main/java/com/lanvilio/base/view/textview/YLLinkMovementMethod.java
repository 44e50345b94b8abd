/*
 * The ACTION_DOWN and ACTION_UP paths both call findSpan, which maps the touch point to a
 * character offset in the text layout. On DOWN, the span's text is selected as pressed feedback.
 * On UP, the selection is cleared and the span is clicked, through YLClickableSpanInterface first
 * and then ClickableSpan. If neither applies, the click goes to the view when it is clickable.
 * Other actions go to Touch for scrolling. The span class list lives on the shared instance, so
 * setSpanClazzArray affects every view that uses it.
 */
package com.lanvilio.base.view.textview;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Clicks the span under a tap. The span classes to look for are tried in the order given to
 * setSpanClazzArray; the first class with a span at the tapped character wins. Shared by every
 * view that uses getInstance().
 */
public class YLLinkMovementMethod extends LinkMovementMethod {
    private static YLLinkMovementMethod sInstance;
    private Class<?>[] mSpanClazzArray = new Class<?>[0];

    public static synchronized YLLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new YLLinkMovementMethod();
        }
        return sInstance;
    }

    public void setSpanClazzArray(Class<?>[] spanClazzArray) {
        // A null list becomes empty. Then no span is ever found, and a tap only clicks a clickable
        // view.
        mSpanClazzArray = spanClazzArray == null ? new Class<?>[0] : spanClazzArray;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            // Drag and cancel events only scroll the text.
            return Touch.onTouchEvent(widget, buffer, event);
        }
        Object span = findSpan(widget, buffer, event);
        if (action == MotionEvent.ACTION_DOWN) {
            if (span != null) {
                Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span));
            } else {
                Selection.removeSelection(buffer);
            }
            return Touch.onTouchEvent(widget, buffer, event);
        }
        Selection.removeSelection(buffer);
        if (span instanceof YLClickableSpanInterface) {
            ((YLClickableSpanInterface) span).onClick(widget);
        } else if (span instanceof android.text.style.ClickableSpan) {
            ((android.text.style.ClickableSpan) span).onClick(widget);
        } else if (widget.isClickable()) {
            widget.performClick();
        }
        // The UP is reported as handled even when nothing was clicked.
        return true;
    }

    private Object findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // Converts view coordinates to layout coordinates by removing the total padding (text
        // padding plus compound drawables) and adding the scroll offset.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // Returns the character offset closest to x on that line.
        int off = layout.getOffsetForHorizontal(line, x);
        for (Class<?> clazz : mSpanClazzArray) {
            Object[] spans = buffer.getSpans(off, off, clazz);
            if (spans.length != 0) {
                // When several spans of one class cover the offset, the last one that getSpans
                // returns is used.
                return spans[spans.length - 1];
            }
        }
        return null;
    }
}
