/*
 * Changes the user's password. onClick checks the three fields locally, posts the old and new
 * passwords, and on success shows a toast and closes.
 */
package com.sytevel.scap.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.sytevel.scap.R;
import com.sytevel.scap.app.AppActivity;
import com.sytevel.scap.http.api.PasswordApi;
import com.sytevel.scap.http.model.HttpData;

/**
 * Changes the password: the old one, and the new one typed twice.
 */
public final class PasswordResetActivity extends AppActivity implements View.OnClickListener {

    private EditText mOldView;
    private EditText mNewView;
    private EditText mAgainView;

    @Override
    protected int getLayoutId() {
        return R.layout.password_reset_activity;
    }

    @Override
    protected void initView() {
        mOldView = findViewById(R.id.et_password_old);
        mNewView = findViewById(R.id.et_password_new);
        mAgainView = findViewById(R.id.et_password_again);
        findViewById(R.id.btn_password_commit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        // The passwords are not trimmed, so "abc" and "abc " count as different.
        String newPassword = mNewView.getText().toString();
        // Only the old and new fields are checked for emptiness. An empty confirmation still fails
        // the match check below.
        if (mOldView.getText().toString().isEmpty() || newPassword.isEmpty()) {
            toast(R.string.password_input_hint);
            return;
        }
        // The new password must equal the confirmation exactly, otherwise the mismatch toast shows
        // and nothing is sent.
        if (!newPassword.equals(mAgainView.getText().toString())) {
            toast(R.string.password_mismatch);
            return;
        }
        EasyHttp.post(this)
                .api(new PasswordApi()
                        .setOldPassword(mOldView.getText().toString())
                        .setNewPassword(newPassword))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        toast(R.string.password_reset_success);
                        // The success toast uses the activity context, so it stays visible after
                        // the activity finishes.
                        finish();
                    }
                });
    }
}
