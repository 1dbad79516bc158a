package com.bramenix.shellmall.resourceniche;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.Screens;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.pay.PaySuccessActivity;
import com.bramenix.shellmall.product.shelldetail.ShellDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Home starts ResourceNicheService, which fetches the server's niches; the payment result shows
 * its niche and opens what it links.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceNicheTest {

    @Test
    public void nichesFetchedAtStartShowOnThePaymentResult() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent service = shadowOf(home).getNextStartedService();
        assertEquals(ResourceNicheService.class.getName(), service.getComponent().getClassName());
        // the system runs the started service
        Robolectric.buildIntentService(ResourceNicheService.class, service).create().handleIntent();
        StandInBackend.await(() -> ResourceNicheConfig.getInstance().getResourceNoEmptyInfo(4) != null);
        assertEquals(null, ResourceNicheConfig.getInstance().getResourceInfo(18));

        PaySuccessActivity paid = Robolectric.buildActivity(PaySuccessActivity.class).setup().get();
        View niche = paid.findViewById(R.id.iv_config1);
        assertEquals(View.VISIBLE, niche.getVisibility());
        niche.performClick();
        assertEquals("starfish://s?id=1015", Screens.nextStarted(paid, ShellDetailActivity.class).getStringExtra("comId"));
    }
}
