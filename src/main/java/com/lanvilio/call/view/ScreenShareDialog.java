package com.lanvilio.call.view;

import android.content.Context;

import com.lanvilio.module.common.view.ConfirmDialog;
import com.lanvilio.yltalk.R;

/**
 * Asked when the user starts sharing while someone else's screen or whiteboard is shown: sharing
 * takes the shared screen over.
 */
public class ScreenShareDialog extends ConfirmDialog {

    public ScreenShareDialog(Context context) {
        super(context);
        setTitle(R.string.tk_screen_share_grab_title);
        setSubTitle(R.string.tk_screen_share_grab_msg);
    }
}
