/*
 * Builds a dialog showing a version name and a change log, with an update button and a close
 * button. The setters fill the views and keep the download URL and the forced flag. The single
 * click handler opens the URL in any app that can view it. Afterwards the dialog closes, unless
 * the update is forced.
 */
package com.sytevel.scap.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.sytevel.scap.R;

/**
 * Tells of a newer version: its name and what changed; "Update" opens the download address,
 * "Later" closes the dialog unless the update is forced.
 */
public final class UpdateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        private final TextView mNameView;
        private final TextView mContentView;
        private final TextView mUpdateView;
        private final TextView mCloseView;

        private String mDownloadUrl;
        private boolean mForceUpdate;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.update_dialog);
            mNameView = findViewById(R.id.tv_update_name);
            mContentView = findViewById(R.id.tv_update_content);
            mUpdateView = findViewById(R.id.tv_update_update);
            mCloseView = findViewById(R.id.tv_update_close);
            mUpdateView.setOnClickListener(this);
            mCloseView.setOnClickListener(this);
        }

        public Builder setVersionName(CharSequence name) {
            mNameView.setText(name);
            return this;
        }

        public Builder setUpdateLog(CharSequence text) {
            mContentView.setText(text);
            // A null log hides the text view; an empty string still shows it.
            mContentView.setVisibility(text == null ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setForceUpdate(boolean force) {
            mForceUpdate = force;
            // A forced update hides the close button and also passes false to setCancelable, so
            // the only way on is the update button.
            mCloseView.setVisibility(force ? View.GONE : View.VISIBLE);
            setCancelable(!force);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view == mCloseView) {
                dismiss();
            } else if (view == mUpdateView && mDownloadUrl != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloadUrl));
                // This flag lets the start work from a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // nothing here can open the address
                    return;
                }
                // A forced update keeps the dialog open after the other app starts. When no app
                // can open the URL, the early return above leaves it open too.
                if (!mForceUpdate) {
                    dismiss();
                }
            }
        }
    }
}
