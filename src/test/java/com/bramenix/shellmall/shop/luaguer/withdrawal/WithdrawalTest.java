package com.bramenix.shellmall.shop.luaguer.withdrawal;

import static com.bramenix.shellmall.StandInBackend.await;
import static com.bramenix.shellmall.StandInBackend.signIn;
import static com.bramenix.shellmall.shop.Shopkeepers.buy;
import static com.bramenix.shellmall.shop.Shopkeepers.keeper;
import static com.bramenix.shellmall.shop.Shopkeepers.shopPage;
import static com.bramenix.shellmall.shop.Shopkeepers.shopTab;
import static com.bramenix.shellmall.shopcart.Shopping.confirm;
import static com.bramenix.shellmall.shopcart.Shopping.dialog;
import static com.bramenix.shellmall.shopcart.Shopping.next;
import static com.bramenix.shellmall.shopcart.Shopping.row;
import static com.bramenix.shellmall.shopcart.Shopping.started;
import static com.bramenix.shellmall.shopcart.Shopping.tap;
import static com.bramenix.shellmall.shopcart.Shopping.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.commonmodule.utils.SPUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.api.SeashellService;
import com.bramenix.shellmall.bean.request.ApplySignBean;
import com.bramenix.shellmall.bean.request.FeeBean;
import com.bramenix.shellmall.dialog.AddrSelectorDialogFragment;
import com.bramenix.shellmall.dialog.SelectDialog;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.shop.luaguer.BalanceActivity;
import com.bramenix.shellmall.shop.luaguer.withdrawal.balancechange.BalanceChangeActivity;
import com.bramenix.shellmall.shop.luaguer.withdrawal.drawrecord.DrawRecordActivity;
import com.bramenix.shellmall.shop.luaguer.withdrawal.signon.SignOnActivity;
import com.bramenix.shellmall.shopcart.AddressTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import server.Store;

/**
 * The balance of a shopkeeper's commissions: the bank sign-on, withdrawals within the balance, their
 * records and details, and the balance's changes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WithdrawalTest {

    /**
     * A shopkeeper whose invited buyer paid 108.00 of goods (4.90 commission) and received them, as the
     * seller's and the buyer's devices mark it; he is signed in again.
     */
    private static Store.User keeperWithCommission(String phone, String buyerPhone) throws Exception {
        Store.User keeper = keeper(phone);
        buy(buyerPhone, keeper.promotionCode, 100902, 2, true).status = Store.Order.DONE;
        signIn(phone);
        return keeper;
    }

    /** The bank account certified through the server as the sign-on screen sends it. */
    private static void certify() throws Exception {
        ApplySignBean sign = new ApplySignBean();
        sign.name = "张三";
        sign.idcardNo = "110101199003071234";
        sign.accountNo = "6222020200112233445";
        sign.bankId = 3;
        sign.proviceId = 44;
        sign.cityId = 4403;
        assertEquals(0, SeashellManager.creatDBService().certifyUser(sign).execute().body().ret);
    }

    private static void withdraw(String fee) throws Exception {
        FeeBean bean = new FeeBean();
        bean.fee = fee;
        assertEquals(0, SeashellManager.creatDBService().withDraw(bean).execute().body().ret);
    }

    /** The balance screen as the shop tab's balance opens it, once the shop's figures are in. */
    private static ActivityController<BalanceActivity> balance(String shown) {
        HomeActivity home = shopTab();
        await(() -> shown.equals(text(shopPage(home).requireView(), R.id.tv_balancemoney)));
        tap(shopPage(home).requireView().findViewById(R.id.ll_balance));
        return started(home, BalanceActivity.class);
    }

    @Test
    public void signOnCertifiesTheBankAccountBeforeAWithdrawal() throws Exception {
        Store.User keeper = keeperWithCommission("13919000201", "13919000202");
        BalanceActivity balance = balance("4.90").get();
        balance.findViewById(R.id.tv_apply).performClick();
        confirm(balance);
        SignOnActivity sign = next(balance, SignOnActivity.class);
        // the form shows once the saved account (none yet) has filled it
        await(() -> sign.findViewById(R.id.cl_all).isShown());
        ((EditText) sign.findViewById(R.id.et_name)).setText("张三");
        ((EditText) sign.findViewById(com.rentador.shellmall.R.id.et_code)).setText("110101199003071234");
        ((EditText) sign.findViewById(R.id.et_bank_code)).setText("6222020200112233445");
        // a tap before the bank list has arrived does nothing
        await(() -> ReflectionHelpers.getField(sign, "mBanks") != null);
        tap(sign.findViewById(R.id.ll_bank));
        SelectDialog banks = dialog(sign, SelectDialog.class);
        row(banks.getDialog().findViewById(R.id.addr_list), R.id.tv_bank, "招商银行").findViewById(R.id.tv_bank).performClick();
        tap(sign.findViewById(R.id.ll_bank_addr));
        AddrSelectorDialogFragment regions = dialog(sign, AddrSelectorDialogFragment.class);
        AddressTest.pick(regions, "广东省");
        AddressTest.pick(regions, "深圳市");
        assertEquals("广东省深圳市", text(sign, R.id.tv_bank_addr));
        sign.findViewById(R.id.apply_sign).performClick();
        await(sign::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("招商银行", keeper.bankAccount.bankName);
        assertEquals("深圳市", keeper.bankAccount.city);

        tap(balance.findViewById(R.id.tv_apply));
        next(balance, WithDrawalActivity.class);
    }

    @Test
    public void withdrawalTakesTheAmountFromTheBalance() throws Exception {
        Store.User keeper = keeperWithCommission("13919000211", "13919000212");
        certify();
        // signed on from this phone before: the sign-on screen keeps it
        SPUtil.put("has_sign", true);
        ActivityController<BalanceActivity> balanceScreen = balance("4.90");
        BalanceActivity balance = balanceScreen.get();
        balance.findViewById(R.id.tv_apply).performClick();
        WithDrawalActivity withdrawal = next(balance, WithDrawalActivity.class);
        await(() -> "可用余额:¥4.90".equals(text(withdrawal, R.id.tv_balance)));
        assertEquals("招商银行", text(withdrawal, R.id.tv_bank));
        assertEquals("尾号3445", text(withdrawal, R.id.tv_bank_code));

        EditText amount = withdrawal.findViewById(R.id.et_money);
        // typed a key at a time: the field takes no pasted text
        for (String key : new String[] {"0", ".", "5"}) {
            amount.append(key);
        }
        withdrawal.findViewById(R.id.apply_with_draw).performClick();
        assertEquals("最小提现金额不得少于一元", ShadowToast.getTextOfLatestToast());
        amount.setText("");
        amount.append("9");
        assertEquals("4.9", amount.getText().toString());
        amount.setText("");
        amount.append("3");
        withdrawal.findViewById(R.id.apply_with_draw).performClick();
        confirm(withdrawal);
        assertEquals(190, keeper.balanceCents);

        balanceScreen.pause().stop().restart().start().resume();
        await(() -> "1.90".equals(text(balance, R.id.tv_balance)));
    }

    @Test
    public void withdrawalsAreListedInTheRecordsAndOneOpensItsDetail() throws Exception {
        keeperWithCommission("13919000221", "13919000222");
        certify();
        withdraw("2.00");
        withdraw("1.50");
        BalanceActivity balance = balance("1.40").get();
        balance.findViewById(R.id.rl_withdrawal).performClick();
        DrawRecordActivity records = next(balance, DrawRecordActivity.class);
        RecyclerView list = records.findViewById(com.rentador.shellmall.R.id.recycler_list);
        await(() -> list.getChildCount() == 3);
        assertEquals("待审核", text(list.getChildAt(1), R.id.tv_money));
        row(list, R.id.tv_status, "¥ 1.50").findViewById(R.id.cl_draw_record).performClick();
        WithDrawDetailActivity detail = next(records, WithDrawDetailActivity.class);
        await(() -> "¥1.50".equals(text(detail, R.id.tv_draw_money)));
        assertEquals("待审核", text(detail, R.id.tv_status));
        assertEquals("张三", text(detail, R.id.tv_draw_name));
        // applied for just now, in China's time
        LocalDateTime applied = LocalDateTime.parse(text(detail, R.id.tv_draw_date), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        assertTrue(Math.abs(Duration.between(LocalDateTime.now(ZoneId.of("Asia/Shanghai")), applied).toMinutes()) < 1);
    }

    @Test
    public void balanceChangesListTheCommissionOnceAndTheWithdrawal() throws Exception {
        keeperWithCommission("13919000231", "13919000232");
        certify();
        withdraw("2.00");
        BalanceActivity balance = balance("2.90").get();
        balance.findViewById(R.id.rl_change).performClick();
        BalanceChangeActivity changes = next(balance, BalanceChangeActivity.class);
        RecyclerView list = changes.findViewById(com.rentador.shellmall.R.id.recycler_list);
        await(() -> list.getChildCount() == 3);
        assertEquals("-2.00", text(row(list, R.id.tv_status, "提现"), R.id.tv_money));
        assertEquals("+4.90", text(row(list, R.id.tv_status, "订单佣金"), R.id.tv_money));
    }

    @Test
    public void theServerRefusesWithdrawalsWithoutCertificationOrBeyondTheBalance() throws Exception {
        keeperWithCommission("13919000241", "13919000242");
        SeashellService service = SeashellManager.creatDBService();
        FeeBean fee = new FeeBean();
        fee.fee = "2.00";
        assertEquals(400, service.withDraw(fee).execute().body().ret);
        certify();
        fee.fee = "5.00";
        assertEquals(117, service.withDraw(fee).execute().body().ret);
        fee.fee = "4.90";
        assertEquals(0, service.withDraw(fee).execute().body().ret);
    }
}
