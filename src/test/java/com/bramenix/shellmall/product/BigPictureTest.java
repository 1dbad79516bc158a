package com.bramenix.shellmall.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.product.shelldetail.bigpic.ShellMainInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Big picture viewer (job 9), opened as the detail banner opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class BigPictureTest {

    @Test
    public void bigPictureShowsPagePositionAndClosesOnTap() {
        String base = StandInBackend.server().baseUrl() + "files/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShellMainInfoActivity.class)
                .putStringArrayListExtra("detail", new ArrayList<>(Arrays.asList(base + "a.png", base + "b.png", base + "c.png")))
                .putExtra("detail_position", 1);
        ShellMainInfoActivity activity = Robolectric.buildActivity(ShellMainInfoActivity.class, intent).setup().get();

        assertEquals("2/3", ((TextView) activity.findViewById(R.id.tv_position)).getText().toString());
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        pager.getChildAt(0).findViewById(R.id.photoview).performClick();
        assertTrue(activity.isFinishing());
    }
}
