package com.lanvilio.base.view.textview;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import java.util.regex.Pattern;

public class YLURLSpan extends URLSpan implements YLClickableSpanInterface {
    public static final Pattern PATTERN = Pattern.compile("(http://|https://|www\\.)[^\\u4e00-\\u9fa5\\s<>\\[\\]@]+");

    private int mColor;
    private OnUrlSpanListener mSpanClickListener;

    public YLURLSpan(String url, int color, OnUrlSpanListener spanClickListener) {
        super(url);
        this.mColor = color;
        this.mSpanClickListener = spanClickListener;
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

    /**
     * Reads the colour after URLSpan's own fields, in the order writeToParcel wrote them. No
     * listener is restored, so a click on such a span goes to URLSpan's own handling.
     */
    YLURLSpan(Parcel src) {
        super(src);
        mColor = src.readInt();
    }

    public interface OnUrlSpanListener {
        void onClickUrl(String url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (mColor != 0) {
            ds.setColor(mColor);
            ds.setUnderlineText(false);
        } else {
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void onClick(final View widget) {
        if (mSpanClickListener != null) {
            mSpanClickListener.onClickUrl(getURL());
        } else {
            super.onClick(widget);
        }
    }

    @Override
    public String getURL() {
        String url = super.getURL();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return "http://" + url;
        }
        return url;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(mColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
