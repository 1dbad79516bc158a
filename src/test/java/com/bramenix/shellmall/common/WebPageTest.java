package com.bramenix.shellmall.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.common.web.CompatWebViewContainerActivity;
import com.bramenix.shellmall.common.web.WebViewJumper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A link opens the app's web container, which loads the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void linkOpensWebContainerThatLoadsThePage() {
        String url = StandInBackend.server().baseUrl() + "page.html";
        WebViewJumper.goCompat(RuntimeEnvironment.getApplication(), url, true);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CompatWebViewContainerActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<CompatWebViewContainerActivity> controller =
                Robolectric.buildActivity(CompatWebViewContainerActivity.class, opened).setup();
        WebView web = findWebView(controller.get().getWindow().getDecorView());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
