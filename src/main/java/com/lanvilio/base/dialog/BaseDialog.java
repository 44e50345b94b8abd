/*
 * Wraps an android Dialog. The constructor inflates the subclass's layout into a titleless dialog
 * with a transparent window background, then passes the inflated root to initView. The public
 * methods forward to that dialog.
 */
package com.lanvilio.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * A dialog built from a subclass's layout (getLayoutId), whose views the subclass binds in
 * initView.
 */
public abstract class BaseDialog {
    protected Dialog mDialog;
    private final Context mContext;

    public BaseDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        // The title feature has to be requested before setContentView, because Android rejects the
        // request once content is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getLayoutId and initView run inside this constructor, before any subclass field
        // initializer or constructor body, so they must not rely on the subclass's own fields.
        View contentView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        mDialog.setContentView(contentView);
        if (mDialog.getWindow() != null) {
            // Transparent, so only the layout's own background and shape are visible.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initView(contentView);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View contentView);

    public Context getContext() {
        return mContext;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }
}
