package com.lanvilio.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanvilio.base.debug.YLog;

/**
 * A TextView that draws icon glyphs from the icon font in the app's assets (iconfont.ttf); without
 * that font it shows its text in the default typeface.
 */
public class YLIconFontView extends AppCompatTextView {
    private static final String TAG = "YLIconFontView";
    private static final String FONT_PATH = "iconfont.ttf";
    private static Typeface sTypeface;
    private static boolean sLoaded;

    public YLIconFontView(Context context) {
        this(context, null);
    }

    public YLIconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = getIconTypeface(context);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    private static synchronized Typeface getIconTypeface(Context context) {
        if (!sLoaded) {
            sLoaded = true;
            try {
                sTypeface = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
            } catch (RuntimeException e) {
                YLog.w(TAG, "no icon font: " + e.getMessage());
            }
        }
        return sTypeface;
    }
}
