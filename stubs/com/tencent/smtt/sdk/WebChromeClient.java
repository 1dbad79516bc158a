// Stand-in for the Tencent X5 (TBS) web engine's WebChromeClient (com.tencent.smtt.sdk), which no
// registry here serves. WebView forwards the android.webkit.WebChromeClient events it gets to it.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
