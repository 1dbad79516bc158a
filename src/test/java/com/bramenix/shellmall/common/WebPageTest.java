package com.bramenix.shellmall.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.Screens;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.circle.MaterialCircleActivity;
import com.bramenix.shellmall.common.web.CompatWebViewContainerActivity;
import com.bramenix.shellmall.common.web.WebDelegate;
import com.bramenix.shellmall.common.web.WebViewJumper;
import com.bramenix.shellmall.dialog.AnyShareBoardDialog;
import com.bramenix.shellmall.dialog.ShareBoardDialog;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.product.shelldetail.ShellDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A link opens the app's web container, which loads the page with the app's JS bridge; the page's
 * calls reach the product, the material circle and the share sheets.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private CompatWebViewContainerActivity container;

    private WebDelegate openPage() {
        String url = StandInBackend.server().baseUrl() + "page.html";
        WebViewJumper.goCompat(RuntimeEnvironment.getApplication(), url, true);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CompatWebViewContainerActivity.class.getName(), opened.getComponent().getClassName());
        container = Robolectric.buildActivity(CompatWebViewContainerActivity.class, opened).setup().get();
        WebView web = Screens.webView(container);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith(" shellselect"));
        return (WebDelegate) shadowOf(web).getJavascriptInterface("android");
    }

    @Test
    public void pageOpensTheProductAndTheMaterialItNames() {
        WebDelegate bridge = openPage();
        bridge.jump2nativeDetails("1001");
        assertEquals("starfish://s?id=1001", Screens.nextStarted(container, ShellDetailActivity.class).getStringExtra("comId"));
        bridge.goMaterial("1002");
        assertEquals("1002", Screens.nextStarted(container, MaterialCircleActivity.class).getStringExtra("HOT_TOPIC"));
    }

    @Test
    public void pageOpensALinkWithTheTokenOnlyOnTheAppsOwnHost() throws Exception {
        StandInBackend.signIn("13918000091");
        WebDelegate bridge = openPage();
        WebView web = Screens.webView(container);
        bridge.goAnyPageWithToken("https://m.mall.example/cash");
        assertEquals("https://m.mall.example/cash?access-token=" + LoginConfig.getInstance().getPersistToken(),
                shadowOf(web).getLastLoadedUrl());
        bridge.goAnyPageWithToken("https://other.example/cash");
        assertEquals("https://other.example/cash", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pageSharesALinkThroughTheShareSheet() {
        WebDelegate bridge = openPage();
        bridge.shareLink("好物", "快来看看", "", "https://m.mall.example/#/activity/106");
        ShadowLooper.idleMainLooper();
        Screens.shown(container, ShareBoardDialog.class).requireView().findViewById(R.id.tv_wx).performClick();
        ShadowLooper.idleMainLooper();
        // the share stand-in answers as a user backing out of WeChat
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Screens.shown(container, ShareBoardDialog.class));
    }

    @Test
    public void pageOffersItsChannelsAndCopiesTheLink() {
        WebDelegate bridge = openPage();
        bridge.shareAnyThings("{\"withBoard\":\"1\",\"shareBodys\":["
                + "{\"channel\":0,\"shareType\":0,\"shareDesc\":\"好物\"},"
                + "{\"channel\":5,\"shareLinkUrl\":\"https://m.mall.example/#/inviteFans\"}]}");
        ShadowLooper.idleMainLooper();
        LinearLayout channels = Screens.shown(container, AnyShareBoardDialog.class).requireView().findViewById(R.id.ll_share_container);
        assertEquals(2, channels.getChildCount());
        assertEquals("微信好友", ((TextView) channels.getChildAt(0)).getText().toString());
        channels.getChildAt(1).performClick();
        ClipboardManager clipboard = (ClipboardManager) container.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.mall.example/#/inviteFans", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageSharesToTheMiniProgram() {
        WebDelegate bridge = openPage();
        String share = "{\"channel\":0,\"shareType\":4,\"shareTitle\":\"好物\",\"shareDesc\":\"快来看看\","
                + "\"shareLinkUrl\":\"pages/detail?id=1001\",\"shareImgUrl\":\"\"}";
        // a double tap: the loading shown for the first is still being added
        bridge.buildUMShareAction(share);
        bridge.buildUMShareAction(share);
        ShadowLooper.idleMainLooper();
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
    }
}
