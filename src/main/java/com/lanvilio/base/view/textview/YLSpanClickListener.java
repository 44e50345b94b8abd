package com.lanvilio.base.view.textview;

/**
 * Told of taps on the URL, phone number and @ spans of a YLEmojiTextView.
 */
public interface YLSpanClickListener extends YLURLSpan.OnUrlSpanListener, YLPhoneSpan.OnPhoneSpanListener,
        YLAiteSpan.AiteSpanListener {
}
