// Replacement for AgentWebX5 (com.just.agentwebX5, AgentWeb on the Tencent X5 engine), which no
// registry here serves; written from the app's calls only. It builds an X5 WebView (see the
// com.tencent.smtt stand-in) with a progress indicator into the given container, loads the URL, holds
// the app's JS objects, calls page functions, goes back in history and passes lifecycle calls on.
package com.just.agentwebX5;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class AgentWebX5 {
    private final WebView mWebView;

    private AgentWebX5(Builder builder) {
        mWebView = new WebView(builder.activity);
        FrameLayout frame = new FrameLayout(builder.activity);
        frame.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
        if (builder.indicator) {
            final View bar = new View(builder.activity);
            bar.setBackgroundColor(builder.indicatorColor);
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0, builder.indicatorHeight);
            frame.addView(bar, lp);
            final WebChromeClient client = builder.chromeClient;
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (client != null) client.onReceivedTitle(view, title);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    lp.width = newProgress >= 100 ? 0 : view.getWidth() * newProgress / 100;
                    bar.setLayoutParams(lp);
                    if (client != null) client.onProgressChanged(view, newProgress);
                }
            });
        } else {
            mWebView.setWebChromeClient(builder.chromeClient);
        }
        builder.parent.addView(frame, builder.layoutParams);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public IUrlLoader getLoader() {
        return new IUrlLoader();
    }

    public JsEntraceAccess getJsEntraceAccess() {
        return new JsEntraceAccess();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    /** Goes one page back in the history; false when there is none. */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private int indicatorColor = Color.parseColor("#1aad19");
        private int indicatorHeight = 3;
        private WebChromeClient chromeClient;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        public Builder setIndicatorColorWithHeight(int color, int heightDp) {
            indicatorColor = color;
            indicatorHeight = (int) (heightDp * activity.getResources().getDisplayMetrics().density + 0.5f);
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWebX5(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWebX5 agentWeb;

        private PreAgentWeb(AgentWebX5 agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWebX5 go(String url) {
            agentWeb.mWebView.loadUrl(url);
            return agentWeb;
        }
    }

    public class WebCreator {
        public WebView get() {
            return mWebView;
        }
    }

    public class IUrlLoader {
        public void loadUrl(final String url) {
            runOnUi(() -> mWebView.loadUrl(url));
        }
    }

    public class JsEntraceAccess {
        /** Calls the page's function {@code method} with the given string arguments. */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            for (int i = 0; params != null && i < params.length; i++) {
                if (i > 0) js.append(',');
                js.append('\'').append(params[i] == null ? "" : params[i].replace("\\", "\\\\").replace("'", "\\'")).append('\'');
            }
            final String script = js.append(')').toString();
            runOnUi(() -> mWebView.evaluateJavascript(script, null));
        }
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            mWebView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            mWebView.onResume();
        }

        public void onPause() {
            mWebView.onPause();
        }

        public void onDestroy() {
            mWebView.destroy();
        }
    }

    private void runOnUi(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else mWebView.post(r);
    }
}
