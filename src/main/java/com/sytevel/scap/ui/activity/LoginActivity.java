/*
 * Logs the user in. onClick checks the fields and posts them. On success it stores both tokens in
 * the default MMKV under "token" and "refreshToken", sets the token header for all later EasyHttp
 * requests, and signs the meeting account in to the SDK. It then opens Home and closes itself. A
 * failed request is reported through the activity's request callback.
 */
package com.sytevel.scap.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.sytevel.scap.R;
import com.sytevel.scap.app.AppActivity;
import com.sytevel.scap.app.AppApplication;
import com.sytevel.scap.http.api.LoginApi;
import com.sytevel.scap.http.model.HttpData;
import com.lanvilio.sdk.api.LanvilioSdk;
import com.lanvilio.sdk.base.account.LoginParam;
import com.tencent.mmkv.MMKV;

/**
 * Log in with user name and password: the reply's token and refresh token are kept in MMKV, the
 * meeting account signs in to the SDK, and Home opens.
 */
public final class LoginActivity extends AppActivity implements View.OnClickListener {

    private EditText mUsernameView;
    private EditText mPasswordView;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initView() {
        mUsernameView = findViewById(R.id.et_login_username);
        mPasswordView = findViewById(R.id.et_login_password);
        findViewById(R.id.btn_login_commit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        // The user name is trimmed and the password is not, so spaces inside or around a password
        // are sent as typed.
        String username = mUsernameView.getText().toString().trim();
        String password = mPasswordView.getText().toString();
        // Empty fields stop here with a hint, and no request is made.
        if (username.isEmpty() || password.isEmpty()) {
            toast(R.string.login_input_hint);
            return;
        }
        EasyHttp.post(this)
                .api(new LoginApi()
                        .setUsername(username)
                        .setPassword(password))
                .request(new HttpCallback<HttpData<LoginApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<LoginApi.Bean> data) {
                        LoginApi.Bean bean = data.getData();
                        // A success reply without data does nothing: no token is saved and the
                        // screen stays open.
                        if (bean == null) {
                            return;
                        }
                        MMKV.defaultMMKV().encode("token", bean.getToken());
                        MMKV.defaultMMKV().encode("refreshToken", bean.getRefreshToken());
                        // The header goes into the global EasyConfig, so every request made
                        // afterwards, including Home's, carries the token.
                        EasyConfig.getInstance().addHeader(AppApplication.HEADER_TOKEN, bean.getToken());
                        // the meeting account signs in to the SDK with the same password
                        LoginParam param = new LoginParam();
                        param.account = bean.getAccount();
                        param.password = password;
                        param.server = bean.getServer();
                        // The SDK login is started and Home opens right after. The result of the
                        // SDK login is not waited for here.
                        LanvilioSdk.getAccountService().login(param);
                        startActivity(HomeActivity.class);
                        // Finishing removes the login screen, so Back from Home does not return to
                        // it.
                        finish();
                    }
                });
    }
}
