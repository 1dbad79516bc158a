// Stand-in for the Tencent X5 (TBS) web engine's WebSettings (com.tencent.smtt.sdk), which no registry
// here serves. It hands every call on to the android.webkit.WebSettings of the WebView that holds it.
package com.tencent.smtt.sdk;

public class WebSettings {
    private final android.webkit.WebSettings mSettings;

    WebSettings(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    public void setJavaScriptEnabled(boolean flag) {
        mSettings.setJavaScriptEnabled(flag);
    }

    public int getMinimumFontSize() {
        return mSettings.getMinimumFontSize();
    }

    public void setMinimumFontSize(int size) {
        mSettings.setMinimumFontSize(size);
    }

    public void setDomStorageEnabled(boolean flag) {
        mSettings.setDomStorageEnabled(flag);
    }

    public String getUserAgentString() {
        return mSettings.getUserAgentString();
    }

    public void setUserAgent(String ua) {
        mSettings.setUserAgentString(ua);
    }
}
