/*
 * Routes touches on a TextView to the spans under the finger: a press selects the hit span's
 * range, a release runs its onClick, and a cancel clears the selection. One instance is shared by
 * every TextView that uses it, so the press timing kept in its fields covers all of them. A
 * release held at least the long-press timeout triggers the view's long click instead, provided
 * the view is long-clickable. Presses, cancels and all other actions except release are passed on
 * to Touch for scrolling.
 */
package com.lanvilio.module.common.view.richtext;

import android.os.SystemClock;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.lanvilio.base.debug.YLog;

public class YLLinkMovementMethod extends LinkMovementMethod {
	private static final String TAG = "YLLinkMovementMethod";
	private static YLLinkMovementMethod mInstance;
	private boolean mFirstTouch = true;
	private boolean mDoubleTap;
	private boolean mLongTap;
	/**
	 * Despite its name, this holds the uptime of the last ACTION_DOWN; 0 means no press yet.
	 */
	private long mLastTouchUpTime = 0;

	private YLLinkMovementMethod() {
	}

	public static synchronized YLLinkMovementMethod getInstance() {
		if (mInstance == null) {
			mInstance = new YLLinkMovementMethod();
		}
		return mInstance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer,
			MotionEvent event) {

		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Converts view coordinates to layout coordinates by removing padding and adding scroll.
		x -= widget.getTotalPaddingLeft();
		y -= widget.getTotalPaddingTop();
		x += widget.getScrollX();
		y += widget.getScrollY();
		Layout layout = widget.getLayout();
		int line = layout.getLineForVertical(y);
		int off = layout.getOffsetForHorizontal(line, x);
		YLAiteSpan[] aiteSpans = buffer.getSpans(off, off, YLAiteSpan.class);
		URLSpan[] urlSpans = buffer.getSpans(off, off, URLSpan.class);
		// URLSpan is itself a ClickableSpan, so a URL hit also appears here; the chains below give
		// YLAiteSpan, then URLSpan, then other ClickableSpan precedence, and take the last span
		// when several overlap.
		ClickableSpan[] clickableSpans = buffer.getSpans(off, off, ClickableSpan.class); //支持ClickableSpan

		switch (action) {
		case MotionEvent.ACTION_UP:
			Selection.removeSelection(buffer);
			// Time elapsed since the press decides a long tap: with a 500 ms timeout, a 600 ms
			// press counts and a 200 ms press does not.
			if(SystemClock.uptimeMillis() - mLastTouchUpTime>= ViewConfiguration.getLongPressTimeout()){
				mLongTap = true;
    		} else {
    			mLongTap = false;
    		}
			YLog.d(TAG, "ACTION_UP mDoubleTap = " + mDoubleTap + ",mLongTap = " + mLongTap);
			if(mLongTap && widget.isLongClickable()){
				widget.performLongClick();
				mDoubleTap = false;
				return true;
			}
			if (aiteSpans.length != 0) {
				aiteSpans[aiteSpans.length - 1].onClick(widget);
			} else if (urlSpans.length != 0) {
				urlSpans[urlSpans.length - 1].onClick(widget);
			} else if (clickableSpans.length != 0) {  //支持其他ClickableSpan
				clickableSpans[clickableSpans.length - 1].onClick(widget);
			} else if (widget.isClickable()) {
				widget.performClick();
			}
			mDoubleTap = false;
			// A release is consumed here and never reaches Touch.
			return true;
		case MotionEvent.ACTION_DOWN:
			YLog.d(TAG, "ACTION_DOWN");
			// Marks a double tap when this press comes within the double-tap timeout of the
			// previous one.
			if(mLastTouchUpTime != 0 && SystemClock.uptimeMillis() - mLastTouchUpTime <= ViewConfiguration.getDoubleTapTimeout()){
				mDoubleTap = true;
			} else {
				mDoubleTap = false;
			}
			mLastTouchUpTime = SystemClock.uptimeMillis();
			if (aiteSpans.length != 0) {
				Selection.setSelection(buffer,
						buffer.getSpanStart(aiteSpans[aiteSpans.length - 1]),
						buffer.getSpanEnd(aiteSpans[aiteSpans.length - 1]));
			} else if (urlSpans.length != 0) {
				Selection.setSelection(buffer,
						buffer.getSpanStart(urlSpans[urlSpans.length - 1]),
						buffer.getSpanEnd(urlSpans[urlSpans.length - 1]));
			} else if (clickableSpans.length != 0){ //支持其他ClickableSpan
				Selection.setSelection(buffer,
						buffer.getSpanStart(clickableSpans[clickableSpans.length - 1]),
						buffer.getSpanEnd(clickableSpans[clickableSpans.length - 1]));
			} else {
				Selection.removeSelection(buffer);
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			Selection.removeSelection(buffer);
			YLog.d(TAG, "ACTION_CANCEL");
			if (aiteSpans.length != 0) {
				// BackgroundColorSpan(0) is a transparent background laid over the span's range.
				buffer.setSpan(new BackgroundColorSpan(0),
						buffer.getSpanStart(aiteSpans[aiteSpans.length - 1]),
						buffer.getSpanEnd(aiteSpans[aiteSpans.length - 1]),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (urlSpans.length != 0) {
				buffer.setSpan(new BackgroundColorSpan(0),
						buffer.getSpanStart(urlSpans[urlSpans.length - 1]),
						buffer.getSpanEnd(urlSpans[urlSpans.length - 1]),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (clickableSpans.length != 0) {  //支持其他ClickableSpan
				buffer.setSpan(new BackgroundColorSpan(0),
						buffer.getSpanStart(clickableSpans[clickableSpans.length - 1]),
						buffer.getSpanEnd(clickableSpans[clickableSpans.length - 1]),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			break;
		}

		return Touch.onTouchEvent(widget, buffer, event);
	}
}
