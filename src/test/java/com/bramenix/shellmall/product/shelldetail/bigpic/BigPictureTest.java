package com.bramenix.shellmall.product.shelldetail.bigpic;

import static com.bramenix.shellmall.shopcart.Shopping.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.product.shelldetail.ShellDetailActivity;
import com.bramenix.shellmall.product.shelldetail.ShellDetailTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Big picture viewer (job 9), opened from the product detail's picture banner.
 */
@RunWith(RobolectricTestRunner.class)
public class BigPictureTest {

    @Test
    public void bigPictureOpensAtTheTappedPictureAndSavesIt() {
        ShellDetailActivity detail = ShellDetailTest.open("starfish://s?id=1001");
        ViewPager banner = (ViewPager) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
        banner.setCurrentItem(1);
        banner.getChildAt(1).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(3, opened.getStringArrayListExtra("detail").size());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShellMainInfoActivity viewer = Robolectric.buildActivity(ShellMainInfoActivity.class, opened).setup().get();
        assertEquals("2/3", text(viewer, R.id.tv_position));
        ShadowToast.reset();
        viewer.findViewById(R.id.tv_activity_shell_main_info).performClick();
        StandInBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        assertTrue(saved.length == 1 && saved[0].length() > 0);

        ViewPager pages = viewer.findViewById(R.id.pager);
        assertEquals(1, pages.getCurrentItem());
        pages.getChildAt(1).findViewById(R.id.photoview).performClick();
        assertTrue(viewer.isFinishing());
    }
}
