/*
 * Abstract host activity that fills its layout with a WebViewFragment and serves as that
 * fragment's delegate. It closes at once when offline. Subclasses load pages through loadUrl and
 * override interceptUrl to receive URLs caught by the bridge's listener. Back presses walk web
 * history before closing.
 */
package com.lanvilio.module.common.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentManager;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.base.utils.NetworkUtils;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.module.common.R;

import wendu.webviewjavascriptbridge.WVJBWebView;

public abstract class WebViewActivity extends YlTitleBarActivity implements WebViewFragment.WebViewFragmentDelegate {
    public final String TAG = this.getClass().getSimpleName();
    private WVJBWebView mWebView;

    private WebViewFragment mFragment;

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        setContentView(R.layout.bs_empty_layer);
        FragmentManager fragmentManager = getSupportFragmentManager();
        mFragment = new WebViewFragment();
        // commitNow attaches the fragment immediately, so mFragment can be used right after this
        // call even if state was already saved.
        fragmentManager.beginTransaction().replace(R.id.content, mFragment).commitNowAllowingStateLoss();

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtil.toast(AppWrapper.getApp(), R.string.schedule_network_offline);
            finish();
        }
    }

    public void setErrorTips(String info) {
        mFragment.setErrorTips(info);
    }

    /**
     * @param url 点击后链接
     * @brief 拦截请求链接，具体内容由子类实现
     */
    protected void interceptUrl(String url) {
        YLog.i(TAG, "interruptUrl: " + url);
    }

    /**
     * webview 加载链接接口
     *
     * @param url 请求链接
     */
    protected void loadUrl(String url) {
        try {
            YLog.i(TAG, "loadUrl: " + url);
            showLoading();
            // The loading indicator is shown first; WebViewFragment's progress callback hides it
            // once progress reaches 100.
            if (!isFinishing() && mFragment != null) {
                mFragment.loadUrl(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerJavaScript(WVJBWebView webView) {
        mWebView = webView;
        if (mWebView != null) {
            mWebView.setJavascriptInterruptUrlListener(new WVJBWebView.JavascriptInterceptUrlListener() {
                @Override
                public void onInterceptUrl(final String url) {
                    // Posting to the UI thread lets subclass overrides of interceptUrl touch views
                    // whichever thread the bridge calls from.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            interceptUrl(url);
                        }
                    });
                }
            });
        }
    }

    public WVJBWebView getWebView() {
        // Falls back to the fragment's view when registerJavaScript has not cached one yet, and
        // returns null if neither exists.
        if (mWebView != null) return mWebView;
        if (mFragment != null) {
            mWebView = mFragment.getWebView();
        }
        return mWebView;
    }

    @Override
    public void onBackPressed() {
        // The fragment consumes the press when its web view can go back; only otherwise does the
        // activity handle it.
        if (mFragment != null && mFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onLoadError(String url) {
    }

    @Override
    public String shouldInterceptRequest(WebViewClient webViewClient, WebView view, String url) {
        // Returning the URL unchanged makes the fragment keep the original request.
        return url;
    }
}
