/*
 * URL span that tints without underline and hands taps to a listener if one is set, or else to
 * URLSpan's default handling. It always reports its URL with an http or https scheme.
 */
package com.lanvilio.module.common.view.richtext;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import java.util.regex.Pattern;

public class YLURLSpan extends URLSpan {

	public static final Pattern PATTERN = Pattern.compile(
			"(http://|https://|www\\.)[^\\u4e00-\\u9fa5\\s<>\\[\\]@]+");
	private int mColor;
	private YLSpanClickListener mSpanClickListener;

	YLURLSpan(String url, int color, YLSpanClickListener spanClickListener) {
		super(url);
		mColor = color;
		mSpanClickListener = spanClickListener;
	}

	/**
	 * Reads mColor after URLSpan's fields, matching writeToParcel; the listener is not parceled,
	 * so a restored span uses URLSpan's own click handling.
	 */
	YLURLSpan(Parcel src) {
		super(src);
		mColor = src.readInt();
	}

	public static final Parcelable.Creator<YLURLSpan> CREATOR = new Parcelable.Creator<YLURLSpan>() {
		@Override
		public YLURLSpan createFromParcel(Parcel source) {
			return new YLURLSpan(source);
		}

		@Override
		public YLURLSpan[] newArray(int size) {
			return new YLURLSpan[size];
		}
	};

	@Override
	public void updateDrawState(TextPaint ds) {
		// 超链接形式的下划线，false 表示不显示下划线，true为显示
		if (mColor != 0) {
			ds.setColor(mColor);
			ds.setUnderlineText(false);
		} else {
			ds.setUnderlineText(false);
		}

	}

	@Override
	public void onClick(final View widget) {
		if(mSpanClickListener != null) {
			mSpanClickListener.onClickUrl(getURL());
		} else {
			super.onClick(widget);
		}
	}

	@Override
	public String getURL() {
		String url = super.getURL();
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://" + url;
		}
		return url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(mColor);
	}
}
