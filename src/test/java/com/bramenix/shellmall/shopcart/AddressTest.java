package com.bramenix.shellmall.shopcart;

import static com.bramenix.shellmall.StandInBackend.await;
import static com.bramenix.shellmall.StandInBackend.signIn;
import static com.bramenix.shellmall.shopcart.Shopping.addAddress;
import static com.bramenix.shellmall.shopcart.Shopping.confirm;
import static com.bramenix.shellmall.shopcart.Shopping.dialog;
import static com.bramenix.shellmall.shopcart.Shopping.mineTab;
import static com.bramenix.shellmall.shopcart.Shopping.row;
import static com.bramenix.shellmall.shopcart.Shopping.started;
import static com.bramenix.shellmall.shopcart.Shopping.tap;
import static com.bramenix.shellmall.shopcart.Shopping.text;
import static com.bramenix.shellmall.shopcart.Shopping.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.bean.request.DeleteAddressBody;
import com.bramenix.shellmall.dialog.AddrSelectorDialogFragment;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.shopcart.view.EditAddressActivty;
import com.bramenix.shellmall.shopcart.view.ReceivingAddressManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.Store;

/**
 * Receiving addresses from the mine tab against the stand-in server: add one with the region
 * picker, edit it, make another the default, delete one.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /** The names the address list shows, in order. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_name) != null) {
                names.add(text(list.getChildAt(i), R.id.tv_name));
            }
        }
        return names;
    }

    /** Picks a region of the picker's current level. */
    public static void pick(AddrSelectorDialogFragment picker, String region) {
        RecyclerView levels = picker.getDialog().findViewById(R.id.addr_list);
        await(() -> {
            try {
                row(levels, R.id.tv_address, region);
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        row(levels, R.id.tv_address, region).performClick();
    }

    /** Saves the editor, which closes, and comes back to the list, which reloads. */
    private static void save(EditAddressActivty editor, ActivityController<ReceivingAddressManagerActivity> list) {
        tap(editor.findViewById(R.id.btn_save));
        await(editor::isFinishing);
        list.pause().resume();
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeletedFromTheMineTab() throws Exception {
        String phone = "13916000401";
        signIn(phone);
        Store.User user = user(phone);
        HomeActivity home = mineTab();
        tap(home.findViewById(R.id.rl_more_loca));
        ActivityController<ReceivingAddressManagerActivity> listScreen = started(home, ReceivingAddressManagerActivity.class);
        ReceivingAddressManagerActivity addresses = listScreen.get();
        RecyclerView list = addresses.findViewById(R.id.list_addr);

        addresses.findViewById(R.id.rl_add_btn).performClick();
        EditAddressActivty editor = started(addresses, EditAddressActivty.class).get();
        ((EditText) editor.findViewById(R.id.et_receive_name)).setText("张三");
        ((EditText) editor.findViewById(R.id.et_receive_phone)).setText("13916000401");
        editor.findViewById(R.id.tv_first_addr).performClick();
        AddrSelectorDialogFragment picker = dialog(editor, AddrSelectorDialogFragment.class);
        for (String region : new String[] {"广东省", "深圳市", "南山区", "粤海街道"}) {
            pick(picker, region);
        }
        assertEquals("广东省深圳市南山区粤海街道", text(editor, R.id.tv_first_addr));
        ((EditText) editor.findViewById(R.id.et_second_addr)).setText("科技园1号");
        save(editor, listScreen);
        await(() -> names(list).equals(List.of("张三")));
        assertEquals("广东省深圳市南山区粤海街道 科技园1号", text(list.getChildAt(0), R.id.tv_addr));

        list.getChildAt(0).findViewById(R.id.tv_edit).performClick();
        EditAddressActivty edit = started(addresses, EditAddressActivty.class).get();
        assertEquals("修改收货地址", text(edit, R.id.tv_title_middle));
        await(() -> "张三".equals(text(edit, R.id.et_receive_name)));
        ((EditText) edit.findViewById(R.id.et_receive_name)).setText("张三丰");
        save(edit, listScreen);
        await(() -> names(list).equals(List.of("张三丰")));

        addAddress("李四", false);
        listScreen.pause().resume();
        await(() -> names(list).equals(List.of("张三丰", "李四")));
        row(list, R.id.tv_name, "李四").findViewById(R.id.cb_default).performClick();
        await(() -> names(list).equals(List.of("李四", "张三丰")));
        assertTrue(user.defaultAddress().contactName.equals("李四"));

        row(list, R.id.tv_name, "张三丰").findViewById(R.id.tv_delete).performClick();
        confirm(addresses);
        await(() -> names(list).equals(List.of("李四")));
        assertEquals(1, user.addresses.size());
    }

    @Test
    public void deletingAnAddressGoneMeanwhileEndsTheSpinner() throws Exception {
        String phone = "13916000402";
        signIn(phone);
        addAddress("张三", true);
        addAddress("李四", false);
        ReceivingAddressManagerActivity addresses = Robolectric.buildActivity(ReceivingAddressManagerActivity.class).setup().get();
        RecyclerView list = addresses.findViewById(R.id.list_addr);
        await(() -> names(list).size() == 2);
        // deleted on another device
        DeleteAddressBody gone = new DeleteAddressBody();
        gone.addressIdList = List.of(user(phone).addresses.get(1).addressId);
        SeashellManager.creatDBService().deleteAddress(gone).execute();

        row(list, R.id.tv_name, "李四").findViewById(R.id.tv_delete).performClick();
        synchronized (StandInBackend.server().store) {
            // the server answers once the spinner shows, as over a slower network
            confirm(addresses);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(addresses.mNetLoadingView.isVisible());
        }
        await(() -> "数据为空".equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper();
        assertFalse(addresses.mNetLoadingView.isAdded());
    }
}
