package com.bramenix.shellmall.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;

import com.bramenix.commonmodule.base.Event;
import com.bramenix.push.powerpushengine.PushEngine;
import com.bramenix.push.powerpushengine.PushWakeActivity;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.login.view.LoginActivity;
import com.bramenix.shellmall.product.shelldetail.ShellDetailActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void registrationReachesRegisterCallbackWithDeviceToken() {
        ShadowLooper.idleMainLooper();
        Event<?> event = EventBus.getDefault().getStickyEvent(Event.class);
        assertEquals(1006, event.getEventCode());
        String token = PushEngine.INSTANCE.getRegisterId();
        assertFalse(TextUtils.isEmpty(token));
        assertEquals(token, event.getE());
    }

    @Test
    public void homeUploadsTheDeviceTokenForTheSignedInUser() throws Exception {
        StandInBackend.signIn("13913000041");
        String userId = StandInBackend.server().store.userByPhone("13913000041").userId;
        String token = PushEngine.INSTANCE.getRegisterId();
        Robolectric.buildActivity(HomeActivity.class).setup();
        StandInBackend.await(() -> userId.equals(StandInBackend.server().store.pushDevices.get(token)));
    }

    @Test
    public void payloadsRouteByLinkTypeAndAGuestGoesToLogin() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PushDispatcherImpl dispatcher = new PushDispatcherImpl();
        ShadowLooper.idleMainLooper();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what Home opened itself
        }
        dispatcher.disPatch(home, "{\"linkType\":6,\"linkUrl\":\"\"}", false, "");
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        LoginConfig.getInstance().persistToken("token-of-a-user");
        dispatcher.disPatch(home, "not json", false, "");
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        dispatcher.disPatch(home, "{\"linkType\":5,\"linkUrl\":\"T恤\"}", false, "");
        // the latest first: the search result over Home
        assertEquals("T恤", shadowOf(home).getNextStartedActivity().getStringExtra("search"));
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // 8: Home on its shop tab, which shows page 2
        dispatcher.disPatch(home, "{\"linkType\":8,\"linkUrl\":\"\"}", false, "");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, home.getCheckedId());
    }

    @Test
    public void notificationClickOpensTheProductItNames() throws Exception {
        LoginConfig.getInstance().persistToken("token-of-a-user");
        JSONObject custom = new JSONObject().put("linkType", 1).put("linkUrl", "1001");
        JSONObject message = new JSONObject().put("body", new JSONObject().put("custom", custom.toString()));
        Intent click = new Intent(RuntimeEnvironment.getApplication(), PushWakeActivity.class)
                .putExtra("body", message.toString());
        PushWakeActivity activity = Robolectric.buildActivity(PushWakeActivity.class, click).setup().get();

        // the click is handled a second later: Home first, then the product
        List<String> opened = new ArrayList<>();
        Intent[] product = new Intent[1];
        StandInBackend.await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                opened.add(next.getComponent().getClassName());
                if (ShellDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
                    product[0] = next;
                }
            }
            return product[0] != null;
        });
        assertTrue(opened.toString(), opened.contains(HomeActivity.class.getName()));
        assertEquals("1001", product[0].getStringExtra("comId"));
    }
}
