/*
 * Shows a webinar survey page in the shared web view screen, taking the URL from the extra that
 * start puts on the intent. The URL is loaded in registerJavaScript, after the base class has set
 * up its bridge.
 */
package com.lanvilio.call;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvilio.module.common.call.ICallActivity;
import com.lanvilio.module.common.web.WebViewActivity;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * 类功能描述：网络研讨会调查问卷
 */

public class WebinarSurveyActivity extends WebViewActivity implements ICallActivity {

    public static final String KEY_WEBINAR_SURVER_LINK = "key_webinar_surver_link";

    public static void start(Context activity, String url) {
        Intent intent = new Intent();
        intent.putExtra(KEY_WEBINAR_SURVER_LINK, url);
        // NEW_TASK lets start be called from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(activity, WebinarSurveyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void registerJavaScript(WVJBWebView webView) {
        super.registerJavaScript(webView);
        String url = getIntent().getStringExtra(KEY_WEBINAR_SURVER_LINK);
        // A null or empty link closes the screen without loading anything.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        loadUrl(url);
    }
}
