package com.sytevel.scap.ui.activity;

import com.hjq.widget.layout.SettingBar;
import com.lanvilio.sdk.api.LanvilioSdk;
import com.sytevel.scap.R;
import com.sytevel.scap.app.AppActivity;

/**
 * Settings: the app's version, and log-out (the SDK signs out; Home then logs out of the app).
 */
public final class SettingActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initView() {
        SettingBar versionBar = findViewById(R.id.sb_setting_version);
        try {
            versionBar.setRightText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            versionBar.setRightText("");
        }
        // the SDK's sign-out reaches HomeActivity (onLoginOut 900200), which logs out of the app
        findViewById(R.id.sb_setting_exit).setOnClickListener(view -> LanvilioSdk.getAccountService().logOut());
    }

    @Override
    protected void initData() {
    }
}
