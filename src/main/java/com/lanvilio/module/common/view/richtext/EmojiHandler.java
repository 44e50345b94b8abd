package com.lanvilio.module.common.view.richtext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the markup of rich text into spans: <emoji src="name"/> into the emoji's image,
 * <@ href="id">name</@> into an @-mention and <a href="url">text</a> into a link.
 */
public class EmojiHandler {

    /**
     * Emoji names to still images and to animated (GIF) images. This build carries no emoji
     * images, so both are empty and a named emoji shows as "[name]" (see YLEmojiSpan).
     */
    public static final Map<String, Integer> YL_STATIC_EMOJIS_MAP = new HashMap<>();
    public static final Map<String, Integer> YL_DYNAMIC_EMOJIS_MAP = new HashMap<>();

    /**
     * Replaces the spans that an earlier pass put on the text with new ones, so the text can be
     * scanned again after every edit. A gifCallback animates GIF emoji on that view; without one
     * still images are used. Mentions and links are drawn in atTextColor.
     */
    public static void addEmojis(Context context, Spannable text, int emojiSize, int atTextColor,
                                 YLSpanClickListener spanClickListener, Drawable.Callback gifCallback) {
        removeSpans(text, EmojiSpan.class);
        removeSpans(text, YLIllegalEmojiSpan.class);
        removeSpans(text, YLAiteSpan.class);
        removeSpans(text, YLHrefSpan.class);

        YLEmojiSpan.setYLEmoji(context, text, text, emojiSize, gifCallback);

        int length = text.length();
        int i = 0;
        while (i < length) {
            int covered = 0;
            if (text.charAt(i) == '<') {
                covered = YLAiteSpan.setYLAiteSpan(i, length, text, emojiSize, 0, context, 0, atTextColor, spanClickListener);
                if (covered == 0) {
                    covered = YLHrefSpan.setYLHrefSpan(i, length, text, 0, 0, context, emojiSize, atTextColor);
                }
            }
            i += Math.max(covered, 1);
        }
    }

    private static <T> void removeSpans(Spannable text, Class<T> type) {
        for (T span : text.getSpans(0, text.length(), type)) {
            text.removeSpan(span);
        }
    }
}
