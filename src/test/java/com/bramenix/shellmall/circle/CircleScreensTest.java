package com.bramenix.shellmall.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.product.shelldetail.ShellDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The material circle screens, opened with the extras their callers put.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleScreensTest {

    @Test
    public void momentVideoPlaysAndLeadsToItsShell() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleVideoPlayerActivity.class)
                .putExtra("circle_video_cover_path", "http://127.0.0.1/cover.jpg")
                .putExtra("circle_video_source", "http://127.0.0.1/video.mp4")
                .putExtra("circle_video_title", "")
                .putExtra("circle_video_id", "42")
                .putExtra("circle_shell_price", "19.9")
                .putExtra("circle_shell_uri", "shell://detail?itemId=7");
        CircleVideoPlayerActivity player = Robolectric.buildActivity(CircleVideoPlayerActivity.class, intent).setup().get();

        View details = player.findViewById(R.id.iv_see_details);
        assertEquals(View.VISIBLE, details.getVisibility());
        details.performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShellDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void materialCircleOpensFromTheWebPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialCircleActivity.class)
                .putExtra("HOT_TOPIC", "7");
        MaterialCircleActivity circle = Robolectric.buildActivity(MaterialCircleActivity.class, intent).setup().get();

        assertEquals("素材圈", ((TextView) circle.findViewById(R.id.tv_title_middle)).getText().toString());
        StandInBackend.await(() -> circle.findViewById(R.id.no_detail).getVisibility() == View.VISIBLE);
    }
}
