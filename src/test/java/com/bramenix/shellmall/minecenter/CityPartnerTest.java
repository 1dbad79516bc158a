package com.bramenix.shellmall.minecenter;

import static com.bramenix.shellmall.StandInBackend.signIn;
import static com.bramenix.shellmall.shop.Shopkeepers.keeper;
import static com.bramenix.shellmall.shopcart.Shopping.dialog;
import static com.bramenix.shellmall.shopcart.Shopping.next;
import static com.bramenix.shellmall.shopcart.Shopping.tap;
import static com.bramenix.shellmall.shopcart.Shopping.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.minecenter.view.BindCityPartnerActivity;
import com.bramenix.shellmall.minecenter.view.MyQRActivity;
import com.bramenix.shellmall.minecenter.view.QRCaptureActivity;
import com.bramenix.shellmall.minecenter.view.SettingActivity;
import com.bramenix.shellmall.utils.QRCodeUtil;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import cn.tongdun.android.shell.FMAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import server.StandInServer;

/**
 * City partners: a shopkeeper's QR code, a city partner scanning it from settings and binding the shopkeeper.
 */
@RunWith(RobolectricTestRunner.class)
public class CityPartnerTest {

    private final StandInServer server = StandInBackend.server();

    /** Each test on a device of its own (the server binds one shopkeeper a device), in Shenzhen. */
    @Before
    public void newDeviceInShenzhen() {
        ReflectionHelpers.setStaticField(FMAgent.class, "sBlackBox", UUID.randomUUID().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(22.54);
        fix.setLongitude(113.93);
        AMapLocationClient.setStandInLocation(fix);
    }

    /** Signs in as a shopkeeper (the level an admin gives) and opens the exclusive QR from settings. */
    private MyQRActivity myQr(String phone) throws Exception {
        keeper(phone);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("我的专属二维码", text(settings, R.id.tv_partner_tip));
        settings.findViewById(R.id.ll_partner).performClick();
        return next(settings, MyQRActivity.class);
    }

    private static Bitmap qrShown(MyQRActivity screen) {
        StandInBackend.await(() -> ((ImageView) screen.findViewById(R.id.iv_qr)).getDrawable() != null);
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
    }

    @Test
    public void myQrShowsTheShopkeepersCodeAndCity() throws Exception {
        MyQRActivity screen = myQr("13918000001");
        qrShown(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_father).getVisibility());
        assertEquals("广东省·深圳市", text(screen, R.id.tv_loc));
        assertTrue(text(screen, R.id.tv_expirtAt).startsWith("二维码有效期截止 "));
    }

    /** The partner picks a picture of the code from the album of the scanner settings opens. */
    private static QRCaptureActivity scanFromAlbum(SettingActivity settings, Bitmap code) throws Exception {
        settings.findViewById(R.id.ll_qr).performClick();
        QRCaptureActivity scanner = next(settings, QRCaptureActivity.class);
        scanner.findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        File picture = new File(scanner.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        shadowOf(scanner).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(List.of(item))));
        return scanner;
    }

    @Test
    public void cityPartnerScansAndBindsTheShopkeeper() throws Exception {
        Bitmap code = qrShown(myQr("13918000002"));

        signIn("13918000003");
        server.store.userByPhone("13918000003").cityPartner = true;
        signIn("13918000003");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("我的城市店主", text(settings, R.id.tv_partner_tip));
        QRCaptureActivity scanner = scanFromAlbum(settings, code);
        assertTrue(scanner.isFinishing());
        BindCityPartnerActivity bind = next(scanner, BindCityPartnerActivity.class);
        StandInBackend.await(() -> "用户0002".equals(text(bind, R.id.tv_nick)));
        assertEquals("广东省·深圳市", text(bind, R.id.tv_loc));

        tap(bind.findViewById(R.id.tv_bind));
        StandInBackend.await(bind::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        signIn("13918000002");
        SettingActivity shopkeeper = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("我的城市合伙人", text(shopkeeper, R.id.tv_partner_tip));
        assertEquals("用户0003", text(shopkeeper, R.id.tv_partner_nick));

        // The device is bound: another shopkeeper on it is refused a code, in the blocking dialog.
        MyQRActivity again = myQr("13918000004");
        dialog(again, "only_one_alert");
    }

    @Test
    public void scannerRefusesACodeNotOfTheApp() throws Exception {
        signIn("13918000005");
        server.store.userByPhone("13918000005").cityPartner = true;
        signIn("13918000005");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        QRCaptureActivity scanner = scanFromAlbum(settings, QRCodeUtil.createQRCode("https://m.mall.example/"));
        dialog(scanner, "unknown_alert");
        assertTrue(!scanner.isFinishing());
    }

    @Test
    public void scannerStartsAfterTheFirstCameraGrant() {
        FragmentActivity scanner = Robolectric.buildActivity(QRCaptureActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scanner.onRequestPermissionsResult(5555, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        DecoratedBarcodeView barcode = scanner.findViewById(R.id.decor_barcode);
        assertEquals("将二维码放入框内，即可自动扫描", barcode.getStatusView().getText().toString());
    }
}
