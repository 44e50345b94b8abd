package com.lanvilio.module.common.view;

import android.content.Context;
import android.widget.TextView;

/**
 * The confirm dialog with its detail line and buttons open to the caller (texts, colours,
 * visibility).
 */
public class ComConfirmDialog extends ConfirmDialog {

    public ComConfirmDialog(Context context) {
        super(context);
    }

    public TextView getTvSubTitle() {
        return mTvSubTitle;
    }

    public TextView getTvLeft() {
        return mTvLeft;
    }

    public TextView getTvRight() {
        return mTvRight;
    }
}
