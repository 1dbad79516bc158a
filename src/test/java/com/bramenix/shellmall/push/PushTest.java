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
