package com.bramenix.shellmall.aftersale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.aftersale.view.ApplyAfterSellActivity;
import com.bramenix.shellmall.aftersale.view.ArbitrateActivity;
import com.bramenix.shellmall.aftersale.view.UploadlogisticsActivity;
import com.bramenix.shellmall.shopcart.Shopping;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The after-sale forms as AfterSellAdapter and AfterSaleDetailActivity open them, for a new buyer's paid order. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleFormsTest {

    private Activity activity;

    private <T extends Activity> T open(String phone, Class<T> screen, String extra) throws Exception {
        Shopping.buyer(phone, 50000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("order_id", Shopping.order(103901, 1, true).orderId).putExtra("sku_id", 103901);
        T opened = Robolectric.buildActivity(screen, extra == null ? intent : intent.putExtra(extra, 1)).setup().get();
        activity = opened;
        return opened;
    }

    private String click(int id) {
        Shopping.tap(activity.findViewById(id));
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void applicationAsksForEachChoiceInOrderAndKeepsTheCountInRange() throws Exception {
        open("13917000301", ApplyAfterSellActivity.class, null);
        assertEquals("请选择服务类型", click(R.id.tv_commit));
        assertEquals("请先选择服务类型", click(R.id.ll_shell_status));
        assertEquals("请先选择货物状态", click(R.id.ll_aftersell_reason));
        assertEquals("申请数量已达上限", click(R.id.tv_plus));
        assertEquals("数量无法再少了", click(R.id.tv_minus));
        assertEquals("1", text(R.id.tv_num));
    }

    @Test
    public void applicationDescriptionStopsAtHundredCharacters() throws Exception {
        open("13917000302", ApplyAfterSellActivity.class, "aftersale_type");
        String hundred = new String(new char[100]).replace('\0', '好');
        type(R.id.et_refund_des, hundred);
        assertEquals("100/100", text(R.id.tv_refund_des));
        type(R.id.et_refund_des, hundred + "多");
        assertEquals("退款说明不得多于100字", ShadowToast.getTextOfLatestToast());
        assertEquals(hundred, text(R.id.et_refund_des));
    }

    @Test
    public void applicationTakesUpToFivePickedPhotosAndDropsDeletedOnes() throws Exception {
        ApplyAfterSellActivity form = open("13917000303", ApplyAfterSellActivity.class, "aftersale_type");
        RecyclerView photos = form.findViewById(R.id.list_photos);
        ShadowLooper.idleMainLooper();
        photos.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(5, ImagePicker.getInstance().getSelectLimit());

        ArrayList<ImageItem> picked = new ArrayList<>();
        for (String path : new String[]{"/sdcard/a.jpg", "/sdcard/b.jpg"}) {
            picked.add(new ImageItem());
            picked.get(picked.size() - 1).path = path;
        }
        shadowOf(form).receiveResult(pick.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        ShadowLooper.idleMainLooper();
        assertEquals(3, photos.getChildCount());
        photos.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, photos.getChildCount());
        assertEquals(View.GONE, photos.getChildAt(1).findViewById(R.id.iv_delete).getVisibility());
    }

    @Test
    public void arbitrationNeedsAtLeastTenCharacters() throws Exception {
        open("13917000304", ArbitrateActivity.class, null);
        type(R.id.et_refund_des, "货不对板");
        assertEquals("4/100", text(R.id.tv_refund_des));
        assertEquals("至少输入10个文字", click(R.id.tv_confirm));
    }

    @Test
    public void logisticsUploadAsksForTheCompanyFirst() throws Exception {
        open("13917000305", UploadlogisticsActivity.class, null);
        type(R.id.et_loginstics, "SF1234567890");
        assertEquals("请选择快递公司", click(R.id.tv_confirm));
    }
}
