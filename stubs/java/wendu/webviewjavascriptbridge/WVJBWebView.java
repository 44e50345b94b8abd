// Stand-in for WVJBWebView (wendu.webviewjavascriptbridge), the variant with
// setJavascriptInterruptUrlListener that this tree calls and the registry does not serve: a WebView
// whose page script hands URLs to the app through the "WebViewJavascriptBridge" object
// (interceptUrl(url)); each one goes to the listener that the app sets.
package wendu.webviewjavascriptbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class WVJBWebView extends WebView {
    private static final String BRIDGE_NAME = "WebViewJavascriptBridge";

    private JavascriptInterceptUrlListener mInterceptUrlListener;

    public WVJBWebView(Context context) {
        super(context);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public void setJavascriptInterruptUrlListener(JavascriptInterceptUrlListener listener) {
        mInterceptUrlListener = listener;
    }

    /** Told of each URL that the page's script hands over; called on the bridge's thread. */
    public interface JavascriptInterceptUrlListener {
        void onInterceptUrl(String url);
    }

    private class Bridge {
        @JavascriptInterface
        public void interceptUrl(String url) {
            JavascriptInterceptUrlListener listener = mInterceptUrlListener;
            if (listener != null) {
                listener.onInterceptUrl(url);
            }
        }
    }
}
