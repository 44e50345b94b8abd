package com.lanvilio.call.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvilio.module.common.call.ICallActivity;
import com.lanvilio.module.common.web.WebViewActivity;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * The webinar's sign-up page, opened from the approval dialog for a webinar that needs
 * registration.
 */
public class WebinarRegisterActivity extends WebViewActivity implements ICallActivity {

    public static final String KEY_WEBINAR_REGISTER_LINK = "key_webinar_register_link";

    public static void start(Context context, String url) {
        Intent intent = new Intent();
        intent.putExtra(KEY_WEBINAR_REGISTER_LINK, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(context, WebinarRegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void registerJavaScript(WVJBWebView webView) {
        super.registerJavaScript(webView);
        String url = getIntent().getStringExtra(KEY_WEBINAR_REGISTER_LINK);
        // Without a link there is nothing to sign up on.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        loadUrl(url);
    }
}
