package com.bramenix.shellmall.shopcart;

import static com.bramenix.shellmall.StandInBackend.await;
import static com.bramenix.shellmall.shopcart.Shopping.addAddress;
import static com.bramenix.shellmall.shopcart.Shopping.addToCart;
import static com.bramenix.shellmall.shopcart.Shopping.buyer;
import static com.bramenix.shellmall.shopcart.Shopping.dialog;
import static com.bramenix.shellmall.shopcart.Shopping.next;
import static com.bramenix.shellmall.shopcart.Shopping.orders;
import static com.bramenix.shellmall.shopcart.Shopping.row;
import static com.bramenix.shellmall.shopcart.Shopping.settleCart;
import static com.bramenix.shellmall.shopcart.Shopping.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.dialog.CouponsSelectorDialogFragment;
import com.bramenix.shellmall.dialog.PwdInputDialogFragment;
import com.bramenix.shellmall.pay.PaySuccessActivity;
import com.bramenix.shellmall.shopcart.view.PreviewOrderActivity;
import com.bramenix.shellmall.shopcart.view.ReceivingAddressManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import server.Catalog;
import server.Store;

/**
 * Order confirmation against the stand-in server: the address, the coupon, the balance with the
 * payment password, and the commit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PreviewOrderTest {

    @Test
    public void orderConfirmationTakesTheChosenAddressAndCouponAndPaysFromTheBalance() throws Exception {
        Store.User user = buyer("13916000201", 50000);
        addAddress("李四", false);
        Store store = StandInBackend.server().store;
        // received at China's midnight, the day before's 16:00 in UTC
        ZoneId china = ZoneId.of("Asia/Shanghai");
        Store.UserCoupon held = store.grantCoupon(user, store.couponTemplates.get("ALL20"),
                LocalDate.now(china).atStartOfDay(china).toInstant().toEpochMilli());
        addToCart(100101, 3);
        Catalog.Sku sku = store.catalog.skus.get(100101);
        int stock = sku.stock;

        PreviewOrderActivity preview = settleCart(1);
        assertEquals("张三", text(preview, R.id.tv_name));
        assertEquals("-¥20.00", text(preview, R.id.tv_denomination));
        assertTrue(((CompoundButton) preview.findViewById(R.id.switch_balance)).isChecked());
        assertEquals("实付金额: ¥0.00", text(preview, R.id.tv_commit_sum));
        assertEquals("(余额支付:-¥187.00)", text(preview, R.id.tv_fee_extra));

        preview.findViewById(R.id.block_addr).performClick();
        ReceivingAddressManagerActivity addresses = next(preview, ReceivingAddressManagerActivity.class);
        RecyclerView list = addresses.findViewById(R.id.list_addr);
        await(() -> list.getChildCount() == 2);
        row(list, R.id.tv_name, "李四").performClick();
        await(() -> "李四".equals(text(preview, R.id.tv_name)));

        preview.findViewById(R.id.tv_denomination).performClick();
        CouponsSelectorDialogFragment coupons = dialog(preview, CouponsSelectorDialogFragment.class);
        RecyclerView usable = coupons.getDialog().findViewById(R.id.enable_list);
        // the list's empty view is a child too until the coupons arrive
        await(() -> usable.getChildCount() == 1 && usable.getChildAt(0).findViewById(R.id.cb_checked) != null);
        // the coupon list's end date, China's
        assertEquals("有效期至" + DateTimeFormatter.ofPattern("yyyy.MM.dd").format(Instant.ofEpochMilli(held.expireAt).atZone(china)),
                text(usable.getChildAt(0), R.id.tv_use_time));
        usable.getChildAt(0).findViewById(R.id.cb_checked).performClick();
        coupons.getDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> "不使用".equals(text(preview, R.id.tv_denomination)));
        assertEquals("(余额支付:-¥207.00)", text(preview, R.id.tv_fee_extra));

        preview.findViewById(R.id.tv_commit).performClick();
        PwdInputDialogFragment password = dialog(preview, PwdInputDialogFragment.class);
        ((EditText) password.getDialog().findViewById(R.id.et_pwd)).setText("123456");
        PaySuccessActivity paid = next(preview, PaySuccessActivity.class);
        assertEquals("李四", text(paid, R.id.tv_name));

        Store.Order order = orders(user).get(0);
        assertEquals(Store.Order.PAID, order.status);
        assertEquals("李四", order.receiverName);
        assertEquals(20700, order.balanceCents);
        assertEquals(50000 - 20700, user.balanceCents);
        assertEquals(stock - 3, sku.stock);
        assertTrue(user.cart.isEmpty());
    }

    @Test
    public void aWrongPaymentPasswordIsRefusedAndTheDigitsCleared() throws Exception {
        Store.User user = buyer("13916000202", 10000);
        addToCart(104601, 1);
        PreviewOrderActivity preview = settleCart(1);
        assertEquals("(余额支付:-¥47.00)", text(preview, R.id.tv_fee_extra));

        preview.findViewById(R.id.tv_commit).performClick();
        PwdInputDialogFragment password = dialog(preview, PwdInputDialogFragment.class);
        EditText digits = password.getDialog().findViewById(R.id.et_pwd);
        digits.setText("654321");
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", digits.getText().toString());
        assertTrue(orders(user).isEmpty());
        assertEquals(10000, user.balanceCents);
    }
}
