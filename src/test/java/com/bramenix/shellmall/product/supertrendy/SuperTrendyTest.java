package com.bramenix.shellmall.product.supertrendy;

import static com.bramenix.shellmall.product.HomeFeedTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.Screens;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.bean.response.CoverImage;
import com.bramenix.shellmall.bean.response.CoverImageBean;
import com.bramenix.shellmall.bean.response.ItemV4;
import com.bramenix.shellmall.bean.response.SuperTrendyDetailItemBean;
import com.bramenix.shellmall.product.productitem.SuperTrendyAdapter;
import com.bramenix.shellmall.product.shelldetail.ShellDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * The flash-sale screen (nothing in the app starts it: opened as the manifest allows) and the start
 * label both flash-sale lists give an upcoming sale.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperTrendyTest {

    private static View laidOut(RecyclerView list) {
        return Screens.laidOut(list, 320, 4000);
    }

    private static View list(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        return laidOut(list);
    }

    @Test
    public void flashSaleScreenListsSalesBrandsAndUpcomingSales() {
        SuperTrendyActivity screen = Robolectric.buildActivity(SuperTrendyActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycleview);
        StandInBackend.await(() -> list.getAdapter().getItemCount() > 0);
        laidOut(list);
        // banner, the selling product, four brands, the "upcoming" marker, the upcoming product
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals(List.of("亚麻休闲衬衫", "商务长袖衬衫 升级款"), texts(list, com.vallenia.aliplayer.R.id.tv_title));
        assertTrue(texts(list, R.id.tv_time_red).get(0).startsWith("距结束 05:"));
        assertTrue(texts(list, R.id.tv_time_green).get(0).endsWith("点"));
        assertEquals(List.of("¥69.00", "¥159.00", "¥49.00", "¥39.00"), texts(list.getChildAt(2), com.rentador.shellmall.R.id.tv_price));

        list.findViewById(R.id.cl_all).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShellDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("starfish://s?id=1006", detail.getStringExtra("comId"));
    }

    /**
     * The start label both lists give a sale opening hours ahead of now (Asia/Shanghai), day word by
     * the opening's date: 明晚 for tomorrow night, 后天 for the day after even less than 48 hours ahead.
     */
    @Test
    public void upcomingSaleIsLabelledByItsOpeningDate() {
        assertEquals(List.of("明晚21点"), labels(ZonedDateTime.of(2024, 5, 1, 20, 0, 0, 0, ZoneId.of("Asia/Shanghai")), 25));
        assertEquals(List.of("后天02点"), labels(ZonedDateTime.of(2024, 5, 1, 14, 0, 0, 0, ZoneId.of("Asia/Shanghai")), 36));
        assertEquals(List.of("后天04点"), labels(ZonedDateTime.of(2024, 5, 15, 22, 42, 0, 0, ZoneId.of("Asia/Shanghai")), 30));
    }

    /** The flash-sale screen's label, which must equal the feed's. */
    private static List<String> labels(ZonedDateTime now, int hoursAhead) {
        long current = now.toInstant().toEpochMilli();
        long start = now.plusHours(hoursAhead).toInstant().toEpochMilli();
        Activity activity = Robolectric.setupActivity(Activity.class);

        SuperTrendyDetailItemBean row = new SuperTrendyDetailItemBean();
        row.coverImage = new CoverImage();
        row.saleStatus = 2;
        row.currentTime = current;
        row.startTime = start;
        List<String> screen = texts(list(activity, new SuperTrendyActivityAdapter(new ArrayList<>(List.of(row)))),
                R.id.tv_time_green);

        ItemV4 item = new ItemV4();
        item.coverImage = new CoverImageBean();
        item.superTrendyType = "0";
        item.couponFlag = "0";
        item.saleStatus = "2";
        item.currentTime = current;
        item.startTime = start;
        assertEquals(screen, texts(list(activity, new SuperTrendyAdapter(new ArrayList<>(List.of(item)))),
                R.id.tv_pretime));
        return screen;
    }
}
