package com.bramenix.shellmall.common;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * The new-user module counts its offers down the way NewUserRCVAdapter joins them: one
 * TimeCountDownHelper ticking every 100 ms into defaultTimeCountDownFomatter.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserCountdownTest {

    @Test
    public void newUserOffersCountDownThenEnd() {
        TextView longOffer = new TextView(RuntimeEnvironment.getApplication());
        TextView endingOffer = new TextView(RuntimeEnvironment.getApplication());
        TimeCountDownHelper helper = new TimeCountDownHelper((view, time) -> {
            LAYStandardKt.defaultTimeCountDownFomatter((TextView) view, time);
            return Unit.INSTANCE;
        }, 100);
        helper.registerView(longOffer, 90_061_200L);
        helper.registerView(endingOffer, 150L);
        helper.start();

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("距结束 25:01:01.1", longOffer.getText().toString());
        assertEquals("距结束 00:00:00.0", endingOffer.getText().toString());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("距结束 25:01:01.0", longOffer.getText().toString());
        assertEquals("已结束 00:00:00.0", endingOffer.getText().toString());
    }
}
