package com.bramenix.shellmall.shop.luaguer;

import static com.bramenix.shellmall.StandInBackend.await;
import static com.bramenix.shellmall.StandInBackend.signIn;
import static com.bramenix.shellmall.shop.Shopkeepers.awaitText;
import static com.bramenix.shellmall.shop.Shopkeepers.buy;
import static com.bramenix.shellmall.shop.Shopkeepers.invited;
import static com.bramenix.shellmall.shop.Shopkeepers.keeper;
import static com.bramenix.shellmall.shop.Shopkeepers.shopPage;
import static com.bramenix.shellmall.shop.Shopkeepers.shopTab;
import static com.bramenix.shellmall.shopcart.Shopping.dialog;
import static com.bramenix.shellmall.shopcart.Shopping.next;
import static com.bramenix.shellmall.shopcart.Shopping.tap;
import static com.bramenix.shellmall.shopcart.Shopping.text;
import static com.bramenix.shellmall.shopcart.Shopping.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.dialog.AnyShareBoardDialog;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.minecenter.SettingsTest;
import com.bramenix.shellmall.shop.shoporder.ShopOrderActivity;
import com.bramenix.shellmall.shopcart.Shopping;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import server.Store;

/**
 * The shopkeeper's home on the shop tab: its figures from the shop's orders, its entries, the shop's
 * settings and name, and the superior's card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShopHomeTest {

    @Test
    public void shopTabShowsTheIncomeOrdersAndTasksOfTheShop() throws Exception {
        Store.User keeper = keeper("13919000001");
        buy("13919000002", keeper.promotionCode, 100902, 2, true);
        buy("13919000002", keeper.promotionCode, 101204, 1, false);
        signIn("13919000001");
        HomeActivity home = shopTab();
        View page = shopPage(home).requireView();
        awaitText(page, R.id.tv_todaymoney, "4.90");
        assertEquals("1", text(page, R.id.tv_todaycnt));
        assertEquals("4.90", text(page, R.id.tv_unbalancemoney));
        assertEquals("0.00", text(page, R.id.tv_balancemoney));
        assertEquals("用户0001", text(page, com.rentador.shellmall.R.id.tv_name));
        assertEquals("邀请码：" + keeper.promotionCode, text(page, R.id.tv_code));
        assertEquals("1", text(page, R.id.tv_cnt1));
        assertEquals("1", text(page, R.id.tv_cnt2));
        awaitText(page, R.id.tv_task, "本月已售¥108.00，再卖¥392.00可得奖励¥20.00");
        RecyclerView tasks = page.findViewById(R.id.active_recyclerview);
        await(() -> tasks.getChildCount() == 1);
        assertEquals("本月再卖¥892.00可得奖励¥50.00", text(tasks.getChildAt(0), R.id.tv_target));
        RecyclerView icons = page.findViewById(R.id.list_config3);
        await(() -> icons.getChildCount() == 4);
        assertEquals("店铺订单", text(icons.getChildAt(0), com.vallenia.aliplayer.R.id.tv_text));
        assertTrue(page.findViewById(R.id.rl_booth).isShown());

        tap(page.findViewById(R.id.ll_waitpay));
        ShopOrderActivity orders = next(home, ShopOrderActivity.class);
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.view_page)).getCurrentItem());
        tap(page.findViewById(R.id.ll_balance));
        BalanceActivity balance = next(home, BalanceActivity.class);
        assertEquals("0.00", text(balance, R.id.tv_balance));
    }

    @Test
    public void shopTabLeftBeforeItsLevelComesClosesQuietly() throws Exception {
        keeper("13921000091");
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        screen.get().findViewById(R.id.rb_shop).performClick();
        screen.pause().stop().destroy();
        // the user centre's answer comes to the tab that has gone
        long until = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > until);
    }

    @Test
    public void shareButtonSharesTheShopsCardWithTheKeepersCode() throws Exception {
        Store.User keeper = keeper("13921000001");
        HomeActivity home = shopTab();
        View page = shopPage(home).requireView();
        awaitText(page, com.rentador.shellmall.R.id.tv_name, "用户0001");
        tap(page.findViewById(R.id.tv_share));
        tap(withText(dialog(home, AnyShareBoardDialog.class).requireView(), "复制链接"));
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.mall.example/#/vshop?promotionCode=" + keeper.promotionCode,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(page.findViewById(R.id.tv_share));
        tap(withText(dialog(home, AnyShareBoardDialog.class).requireView(), "朋友圈"));
        // the shop's picture, loaded from the server, goes to the share stand-in, which answers as a user backing out
        await(() -> ShadowToast.showedToast("取消分享"));
    }

    /** The shop settings opened from a tap on the shop's name. */
    private static ShopSettingActivity settings(String phone) throws Exception {
        keeper(phone);
        HomeActivity home = shopTab();
        View page = shopPage(home).requireView();
        awaitText(page, com.rentador.shellmall.R.id.tv_name, "用户" + phone.substring(7));
        tap(page.findViewById(com.rentador.shellmall.R.id.tv_name));
        return next(home, ShopSettingActivity.class);
    }

    @Test
    public void shopSettingsUploadTheLogoAndTheCard() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShopSettingActivity settings = settings("13919000011");
        Store.User keeper = Shopping.user("13919000011");
        settings.findViewById(com.rentador.shellmall.R.id.rl_icon).performClick();
        SettingsTest.pickPicture(settings);
        await(() -> keeper.shopLogo != null);
        settings.findViewById(R.id.rl_zx).performClick();
        SettingsTest.pickPicture(settings);
        await(() -> keeper.shopCard != null);
        assertTrue(keeper.shopLogo.startsWith("files/"));
        assertTrue(keeper.shopCard.startsWith("files/") && !keeper.shopCard.equals(keeper.shopLogo));
    }

    @Test
    public void shopNameIsSavedWithOneToTwelveCharacters() throws Exception {
        ShopSettingActivity settings = settings("13919000021");
        assertEquals("用户0021", text(settings, com.rentador.shellmall.R.id.tv_name));
        settings.findViewById(R.id.rl_name).performClick();
        Intent request = shadowOf(settings).peekNextStartedActivityForResult().intent;
        EditNicknameActivity edit = next(settings, EditNicknameActivity.class);
        EditText name = edit.findViewById(R.id.et_nickname);
        name.setText("  ");
        edit.findViewById(R.id.tv_keep).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("小王的杂货铺子开在街角路口");
        assertEquals("小王的杂货铺子开在街角路", name.getText().toString());
        edit.findViewById(R.id.tv_keep).performClick();
        await(edit::isFinishing);
        assertEquals("小王的杂货铺子开在街角路", Shopping.user("13919000021").shopName);

        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("小王的杂货铺子开在街角路", text(settings, com.rentador.shellmall.R.id.tv_name));
    }

    @Test
    public void superiorsCardOpensFromTheShopAndIsSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        invited("13919000031", "A1B2C3");
        keeper("13919000031");
        HomeActivity home = shopTab();
        View page = shopPage(home).requireView();
        await(() -> page.findViewById(R.id.ll_leader).isShown());
        tap(page.findViewById(R.id.ll_leader));
        MyLeaderActivity leader = next(home, MyLeaderActivity.class);
        assertTrue(leader.getIntent().getStringExtra("homepage").contains("card_A1B2C3.png"));
        leader.findViewById(R.id.save_zx).performClick();
        StandInBackend.await(() -> ShadowToast.showedToast("保存图片成功"));
    }
}
