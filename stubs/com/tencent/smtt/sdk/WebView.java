// Stand-in for the Tencent X5 (TBS) web engine's WebView (com.tencent.smtt.sdk), which no registry here
// serves. It hands every call on to an android.webkit.WebView it holds, so pages load for real.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    private final android.webkit.WebView mView;
    private final WebSettings mSettings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mView = new android.webkit.WebView(context);
        mSettings = new WebSettings(mView.getSettings());
        mSettings.setJavaScriptEnabled(true);
        mView.setWebViewClient(new android.webkit.WebViewClient());
        addView(mView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebSettings getSettings() {
        return mSettings;
    }

    public void setWebChromeClient(final WebChromeClient client) {
        mView.setWebChromeClient(client == null ? null : new android.webkit.WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }
        });
    }

    public void loadUrl(String url) {
        mView.loadUrl(url);
    }

    public void addJavascriptInterface(Object object, String name) {
        mView.addJavascriptInterface(object, name);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        mView.evaluateJavascript(script, resultCallback);
    }

    public boolean canGoBack() {
        return mView.canGoBack();
    }

    public void goBack() {
        mView.goBack();
    }

    public void onPause() {
        mView.onPause();
    }

    public void onResume() {
        mView.onResume();
    }

    public void destroy() {
        removeView(mView);
        mView.destroy();
    }
}
