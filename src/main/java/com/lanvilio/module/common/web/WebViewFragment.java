/*
 * Hosts a bridge-enabled web view with a progress bar and an error text, and reports to a
 * WebViewFragmentDelegate. initView configures the web view, then hands it to the delegate for
 * JavaScript registration. The chrome client drives the progress bar and hides the activity's
 * loading indicator at 100. The view client keeps http/https inside the view, sends matching
 * ymeeting links to another activity, swaps in the error text on network failures and asks the
 * user before continuing past certificate errors.
 */
package com.lanvilio.module.common.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.dialog.DialogType;
import com.lanvilio.base.dialog.OnDialogClickListener;
import com.lanvilio.base.dialog.YlAlertDialog;
import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.module.common.R;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class WebViewFragment extends YlCompatFragment<WebViewFragment.WebViewFragmentDelegate> {
    private static final String TAG = "WebViewFragment";

    protected WVJBWebView mWebView;

    private TextView mTvErrorTips;

    private ProgressBar mProgressBar;

    private ViewGroup mViewGroup;

    private YlAlertDialog sslErrorDialog;

    private SslErrorHandler mSslErrorHandler;

    private static final String HTTP = "http";
    private static final String HTTPS = "https";
    private static final String YMEETING = "ymeeting";
    /**
     * Path fragment that a ymeeting link must contain to be handed to another activity.
     */
    private static final String JOIN_MEETING = "app/joinmeeting";

    @Override
    protected int getLayoutResID() {
        return R.layout.bs_fragment_webview;
    }

    @Override
    protected void initView(View rootView) {
        mWebView = rootView.findViewById(R.id.webview);
        mTvErrorTips = rootView.findViewById(R.id.tv_error_tips);
        mProgressBar = findViewById(R.id.web_view_pb);
        mViewGroup = rootView.findViewById(R.id.layout_content);
        initWebView();
        // The delegate receives the view only after initWebView, so it sees it configured;
        // instanceof also skips a null delegate.
        if (mDelegate instanceof WebViewFragmentDelegate) {
            mDelegate.registerJavaScript(mWebView);
        }
    }

    public void setErrorTips(String info) {

        mTvErrorTips.setText(info);
        mTvErrorTips.setVisibility(View.VISIBLE);

        mWebView.setVisibility(View.GONE);

    }

    public void hideErrorTips() {
        // No-op unless the tip is showing; otherwise it undoes setErrorTips.
        if (mTvErrorTips.getVisibility() == View.VISIBLE) {
            mTvErrorTips.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * webview 加载链接接口
     *
     * @param url 请求链接
     */
    public void loadUrl(String url) {
        try {
            // Skips silently when the activity is gone or finishing, or when initView has not run
            // yet.
            if (getActivity() != null && !getActivity().isFinishing() && mWebView != null) {
                mWebView.loadUrl(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WVJBWebView getWebView() {
        return mWebView;
    }

    /**
     * @brief 初始化Web
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        YLog.i(TAG, "webview info " + settings.getUserAgentString());
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 64 * 1024 * 1024 bytes caps the app cache at 64 MiB, stored in a private app directory.
        settings.setAppCacheMaxSize(64 * 1024 * 1024);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getActivity().getDir("cache", Context.MODE_PRIVATE).getPath());

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(getActivity().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Cookies are synced and accepted so pages loaded here can keep cookie-based state.
        CookieSyncManager syncManager = CookieSyncManager.createInstance(getContext());
        syncManager.sync();
        syncManager.startSync();
        CookieManager.getInstance().setAcceptCookie(true);

        settings.setBuiltInZoomControls(true);
        //不自动保存账号和密码
        settings.setSavePassword(false);
        //载入图片
        settings.setLoadsImagesAutomatically(true);
        //如果支持js，则设置支持
        settings.setJavaScriptEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setSupportZoom(false);
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(new MyWebViewClient());
        ((YlCompatActivity) getActivity()).showLoading();
    }

    /**
     * @brief 加载网页错误
     */
    protected void onLoadError(String url) {
        YLog.e(TAG, "onLoadError url=" + url);
        // Runs for every received error, not only the network ones that show the error tip.
        if (mDelegate instanceof WebViewFragmentDelegate) {
            mDelegate.onLoadError(url);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The view is detached from its container before destroy, so it is out of the
            // hierarchy when torn down.
            if (mWebView != null && mViewGroup != null) {
                mViewGroup.removeAllViews();
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Goes back in web history and hides any error tip so the previous page shows again; true
        // tells the activity the press was consumed.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            hideErrorTips();
            return true;
        }
        return super.onBackPressed();
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
            // getActivity is checked because the callback can arrive after the fragment is
            // detached.
            if (newProgress == 100 && getActivity() != null) {
                YLog.i(TAG, "onProgressChanged: hideLoading");
                ((YlCompatActivity) getActivity()).hideLoading();
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // The delegate may rewrite the URL, and an empty or null result falls back to the
            // original. Either way the default handling applies, which supplies no custom
            // response.
            if (mDelegate instanceof WebViewFragmentDelegate) {
                String request = mDelegate.shouldInterceptRequest(this, view, url);
                if (!TextUtils.isEmpty(request)) {
                    return super.shouldInterceptRequest(view, request);
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                Uri uri = Uri.parse(url);
                // http and https stay in this view and are reported as handled. getScheme returns
                // null for a URL without a scheme; the resulting exception is caught, and false
                // lets the WebView handle the URL itself.
                if (uri.getScheme().equals(HTTP) || uri.getScheme().equals(HTTPS)) {
                    view.loadUrl(url);
                    return true;
                } else if (uri.getScheme().equals(YMEETING) && uri.getPath().contains(JOIN_MEETING)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                YLog.e(TAG, "Exception:" + e);
            }

            return false;

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            YLog.e(TAG, "onReceivedError: errorCode=" + errorCode);

            // Only host lookup, connect and timeout failures swap in the error tip, which keeps
            // whatever text it already has.
            if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT
                    || errorCode == ERROR_TIMEOUT) {
                view.setVisibility(View.GONE);
                mTvErrorTips.setVisibility(View.VISIBLE);
            }
            onLoadError(failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            YLog.i(TAG, "onReceivedSslError: SslError=" + error);

            // The load stays paused until the user picks a button, which calls proceed or cancel
            // on the stored handler.
            showSslErrorDialog(handler);
        }
    }

    private void showSslErrorDialog(final SslErrorHandler handler) {

        // Kept in a field because the dialog is built once and must act on the handler of the
        // latest error.
        mSslErrorHandler = handler;
        if (sslErrorDialog == null) {
            sslErrorDialog = new YlAlertDialog.Builder(getActivity())
                    .setDialogType(DialogType.TITLE_CONTENT_LEFT_RIGHT_BTN)
                    .setContent(AppWrapper.getString(R.string.com_ssl_error_tips))
                    .setCancelEnable(false)
                    .setRightText(AppWrapper.getString(R.string.button_continue))
                    .setListener(new OnDialogClickListener.DefaultLisener() {
                        @Override
                        public void onRightBtnClick(String text) {
                            // https 可以访问http 的资源
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                            }
                            mSslErrorHandler.proceed();
                        }

                        @Override
                        public void onLeftBtnClick(String text) {
                            // The left button cancels, so the page with the certificate error is
                            // not loaded.
                            mSslErrorHandler.cancel();
                        }
                    })
                    .create();

        }
        sslErrorDialog.show();
    }

    /**
     * Implemented by the host. shouldInterceptRequest returns the URL to use, and an empty result
     * keeps the original.
     */
    public interface WebViewFragmentDelegate {
        void registerJavaScript(WVJBWebView webView);

        void onLoadError(String url);

        String shouldInterceptRequest(WebViewClient webViewClient, WebView view, String url);
    }
}
