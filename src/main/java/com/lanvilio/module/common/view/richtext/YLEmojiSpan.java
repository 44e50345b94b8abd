/*
 * Scans text for <emoji src="..."/> tags and covers each match in the Spannable with one
 * replacement span spanning the whole tag. An empty src, or a 0x hex code from 1 to 108, gets a
 * YLIllegalEmojiSpan showing the tip_emoji string. Any other name is looked up in EmojiHandler's
 * maps and becomes a YLEmojiSpan image, or a YLIllegalEmojiSpan reading "[name]" when no resource
 * exists. Offsets found in text are applied to ssb, so both must hold the same characters.
 */
package com.lanvilio.module.common.view.richtext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;

import com.lanvilio.module.common.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YLEmojiSpan extends EmojiSpan {
    private static final String TAG = "YLEmojiSpan";
    /**
     * Group 1 captures the src value; excluding < and > keeps one match from running into a
     * following tag.
     */
    public static final Pattern PATTERN = Pattern.compile("<emoji src=\"([^<>]*)\"\\/>");
    public static final char[] PREFIX_NEW = "<emoji src=\"".toCharArray();
    public static final char[] PREFIX = "<emoji src=\"0x".toCharArray();
    public static final char[] SUFFIX = "\"/>".toCharArray();

    YLEmojiSpan(Context mContext, int resId, int alignment, int length,Drawable.Callback mCallback) {
        super(mContext, resId, alignment, length,mCallback);
    }

    public static void setYLEmoji(Context mContext,CharSequence text, Spannable ssb, int emojiSize,Drawable.Callback mCallback) {
        Matcher m = PATTERN.matcher(text);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            String name = text.subSequence(m.start(1), m.end(1)).toString();
            if(TextUtils.isEmpty(name)){  //无法解析的emoji(表情为空字符串)
                YLIllegalEmojiSpan span = new YLIllegalEmojiSpan(mContext.getResources().getString(R.string.tip_emoji),end - start);
                ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else if(name.startsWith("0x")){
                name = name.substring(2,name.length());
                try {
                    // Parses the rest as hex: "0x1A" becomes "1A", then 26, which falls in range
                    // and gets the placeholder. A rest that is not hex throws, is caught, and the
                    // tag gets no span.
                    int emoCode = Integer.valueOf(name, 16);
                    if(emoCode>=1&&emoCode<=108){   //emo code 取值范围在1~108
                        YLIllegalEmojiSpan span = new YLIllegalEmojiSpan(mContext.getResources().getString(R.string.tip_emoji),end - start);
                        ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e){}
            }else{
                Integer resIcon = null;
                if (resIcon == null && mCallback == null) {
                    resIcon = EmojiHandler.YL_STATIC_EMOJIS_MAP.get(name);//没有gif回调时优先使用静态表情
                }
                if (resIcon == null) {
                    resIcon = EmojiHandler.YL_DYNAMIC_EMOJIS_MAP.get(name);
                }
                if (resIcon != null) {
                    EmojiSpan span = new YLEmojiSpan(mContext, resIcon, emojiSize, end - start,mCallback);
                    ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {   //可以解析但本地无资源的emoji
                    // With no local resource, <emoji src="smile"/> (20 characters) is drawn as the
                    // text [smile].
                    YLIllegalEmojiSpan span = new YLIllegalEmojiSpan("[" + name + "]",end - start);
                    ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }
}
