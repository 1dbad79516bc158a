package com.bramenix.shellmall.shopcart;

import static com.bramenix.shellmall.shopcart.Shopping.cart;
import static com.bramenix.shellmall.shopcart.Shopping.next;
import static com.bramenix.shellmall.shopcart.Shopping.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.product.ShellCartActivity;
import com.bramenix.shellmall.shopcart.view.EditAddressActivty;
import com.bramenix.shellmall.shopcart.view.ReceivingAddressManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopCartScreensTest {

    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClassName("com.rentador.shellmall", screen.getName()))
                .setup().get();
    }

    private static String title(Activity screen) {
        return text(screen, R.id.tv_title_middle);
    }

    private static String save(Activity editor) {
        Shopping.tap(editor.findViewById(R.id.btn_save));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void newAddressIsCheckedFieldByFieldBeforeSaving() {
        ReceivingAddressManagerActivity list = open(ReceivingAddressManagerActivity.class, new Intent());
        list.findViewById(R.id.rl_add_btn).performClick();
        EditAddressActivty editor = next(list, EditAddressActivty.class);
        assertEquals("新增收货地址", title(editor));

        assertEquals("请填写收货人姓名", save(editor));
        ((EditText) editor.findViewById(R.id.et_receive_name)).setText("张三");
        assertEquals("请填写正确手机号", save(editor));
        ((EditText) editor.findViewById(R.id.et_receive_phone)).setText("23800000001");
        assertEquals("请填写正确手机号", save(editor));
        ((EditText) editor.findViewById(R.id.et_receive_phone)).setText("13800000001");
        assertEquals("请选择地址", save(editor));
    }

    @Test
    public void theCartOpenedFromProductDetailOffersABackButton() {
        View ownCart = cart(open(ShellCartActivity.class, new Intent()));
        assertEquals(View.VISIBLE, ownCart.findViewById(R.id.iv_back).getVisibility());
    }
}
