package com.bramenix.shellmall.pay;

import static com.bramenix.shellmall.StandInBackend.await;
import static com.bramenix.shellmall.StandInBackend.signIn;
import static com.bramenix.shellmall.shopcart.Shopping.addAddress;
import static com.bramenix.shellmall.shopcart.Shopping.addToCart;
import static com.bramenix.shellmall.shopcart.Shopping.orders;
import static com.bramenix.shellmall.shopcart.Shopping.root;
import static com.bramenix.shellmall.shopcart.Shopping.settleCart;
import static com.bramenix.shellmall.shopcart.Shopping.started;
import static com.bramenix.shellmall.shopcart.Shopping.tap;
import static com.bramenix.shellmall.shopcart.Shopping.text;
import static com.bramenix.shellmall.shopcart.Shopping.user;
import static com.bramenix.shellmall.shopcart.Shopping.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.shopcart.view.PreviewOrderActivity;
import com.pingplusplus.android.PaymentActivity;
import com.rentador.shellmall.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import server.Store;

/**
 * Paying an order through the payment SDKs, whose stand-ins answer as a user who cancels: the
 * order stays unpaid and the pay screen offers it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PayTest {

    /** Picks the pay channel of that name on the screen. */
    private static void choose(Activity screen, String channel) {
        ((View) withText(root(screen), channel).getParent()).performClick();
    }

    /** The app asks the server 3 s after an SDK's answer other than paid; then the pay screen opens again. */
    private static ActivityController<PayFailActivity> payScreenAfterTheAnswer(Activity from) {
        await(() -> "正在查询支付结果".equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ActivityController<PayFailActivity> payScreen = started(from, PayFailActivity.class);
        await(() -> ((LinearLayout) payScreen.get().findViewById(R.id.block_pay_channel)).getChildCount() == 3);
        ShadowToast.reset();
        return payScreen;
    }

    @Test
    public void eachPayChannelAnswersUnpaidAndThePayScreenOffersTheOrderAgain() throws Exception {
        signIn("13916000301");
        addAddress("王五", true);
        addToCart(104301, 1);
        addToCart(105501, 1);
        PreviewOrderActivity preview = settleCart(2);
        assertEquals("实付金额: ¥64.00", text(preview, R.id.tv_commit_sum));
        assertEquals("(含运费¥16.00)", text(preview, R.id.tv_fee_extra));
        assertFalse(preview.findViewById(R.id.block_balance).isShown());

        choose(preview, "支付宝");
        preview.findViewById(R.id.tv_commit).performClick();
        ActivityController<PayFailActivity> firstPayScreen = payScreenAfterTheAnswer(preview);
        PayFailActivity payScreen = firstPayScreen.get();
        // one order a shop, paid together
        List<Store.Order> orders = orders(user("13916000301"));
        assertEquals(2, orders.size());
        Store.Order order = orders.get(1);
        assertEquals(orders.get(0).orderId, order.commitId);
        assertEquals(Store.Order.UNPAID, order.status);
        assertEquals(2, order.channelId);
        assertEquals(2700, order.payCents());

        tap(payScreen.findViewById(R.id.cd_btn));
        await(() -> shadowOf(payScreen).peekNextStartedActivity() != null);
        // the app opens WeChat's pay page itself, and WeChat opens it with its answer
        for (int i = 0; i < 2; i++) {
            Intent weChat = shadowOf(payScreen).getNextStartedActivity();
            assertEquals(WXPayEntryActivity.class.getName(), weChat.getComponent().getClassName());
            Robolectric.buildActivity(WXPayEntryActivity.class, weChat).setup();
        }
        PayFailActivity again = payScreenAfterTheAnswer(payScreen).get();
        assertEquals(1, order.channelId);
        // the screen left behind stops counting down once it closes
        firstPayScreen.pause().stop().destroy();
        String left = text(payScreen, R.id.cd_btn);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(left, text(payScreen, R.id.cd_btn));

        choose(again, "银联支付");
        while (shadowOf(again).getNextStartedActivityForResult() != null) {
            // every start is recorded as one for a result too: the pay screens' are not wanted
        }
        tap(again.findViewById(R.id.cd_btn));
        await(() -> shadowOf(again).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pingpp = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        PaymentActivity sdk = Robolectric.buildActivity(PaymentActivity.class, pingpp.intent).setup().get();
        shadowOf(again).receiveResult(pingpp.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        payScreenAfterTheAnswer(again);
        assertEquals(4, order.channelId);
        assertEquals(Store.Order.UNPAID, order.status);
    }
}
