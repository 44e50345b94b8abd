package com.lanvilio.base.view.textview;

import android.view.View;

/**
 * A span that YLLinkMovementMethod can click although it is not a ClickableSpan.
 */
public interface YLClickableSpanInterface {
    void onClick(View widget);
}
