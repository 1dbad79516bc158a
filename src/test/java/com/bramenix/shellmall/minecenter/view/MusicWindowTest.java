package com.bramenix.shellmall.minecenter.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.home.HomeActivity;
import com.vallenia.aliplayer.widget.AliyunVodPlayerView;
import com.vallenia.windowview.widget.MusicWindowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/**
 * The floating music window: a music lesson that keeps playing after its screen closes floats over the
 * app's home tab until the listener pauses it and closes it from its button.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicWindowTest {

    @Test
    public void musicWindowFloatsOverTheAppWhileALessonPlaysUntilClosed() throws Exception {
        StandInBackend.signIn("13920000010");
        ShadowSettings.setCanDrawOverlays(true);
        // The trial audio lesson of the cooking course plays at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonDetailActivity.class)
                .putExtra(LessonDetailActivity.LESSON_ITEM_ID, 201);
        LessonDetailActivity lesson = Robolectric.buildActivity(LessonDetailActivity.class, intent).setup().get();
        StandInBackend.await(() -> lesson.getAliyunVodPlayerView() != null && lesson.getAliyunVodPlayerView().isPlaying());

        lesson.finish();
        MusicWindowView window = AliyunVodPlayerView.getsMusicWindowView();
        assertTrue(window.isWindowShow());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(window.isWindowShow());
        home.findViewById(R.id.rb_fanka).performClick();
        assertFalse(window.isWindowShow());
        home.findViewById(R.id.rb_yp).performClick();
        assertTrue(window.isWindowShow());

        // Paused from the window, it offers its close button.
        long now = SystemClock.uptimeMillis();
        window.findViewById(R.id.music_papv).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(window.findViewById(R.id.music_close).isEnabled());
        window.findViewById(R.id.music_close).performClick();
        assertFalse(window.isWindowShow());
        home.findViewById(R.id.rb_fanka).performClick();
        home.findViewById(R.id.rb_yp).performClick();
        assertFalse(window.isWindowShow());
    }
}
