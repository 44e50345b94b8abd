package com.sytevel.scap.app;

import android.app.Application;
import android.text.TextUtils;

import com.hjq.http.EasyConfig;
import com.sytevel.scap.R;
import com.sytevel.scap.http.model.RequestHandler;
import com.sytevel.scap.manager.ActivityManager;
import com.tencent.mmkv.MMKV;

import okhttp3.OkHttpClient;

/**
 * The application: sets up MMKV, the activity list and EasyHttp. The backend address is the
 * system property "scap.server" when set, else the setting R.string.scap_server.
 */
public class AppApplication extends Application {

    public static final String KEY_SERVER = "scap.server";
    public static final String HEADER_TOKEN = "Authorization";

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        ActivityManager.getInstance().init(this);

        EasyConfig config = EasyConfig.with(new OkHttpClient.Builder().build())
                .setServer(System.getProperty(KEY_SERVER, getString(R.string.scap_server)))
                .setHandler(new RequestHandler());
        // A token kept from an earlier log-in goes with every request
        String token = MMKV.defaultMMKV().decodeString("token");
        if (!TextUtils.isEmpty(token)) {
            config.addHeader(HEADER_TOKEN, token);
        }
        config.into();
    }
}
