package com.lanvilio.module.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.module.common.OnShareEvent;

public class ShareUtils {
    private static final String TAG = "ShareUtils";

    private static OnShareEvent sOnShareEvent;

    /**
     * Keeps the host app's share handler; null removes it.
     */
    public static void setOnShareEvent(OnShareEvent onShareEvent) {
        sOnShareEvent = onShareEvent;
    }

    /**
     * Puts the text on the clipboard. Empty text is not copied.
     */
    public static void shareToCopy(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            YLog.w(TAG, "shareToCopy: nothing to copy");
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
