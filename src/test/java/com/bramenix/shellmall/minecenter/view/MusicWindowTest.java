package com.bramenix.shellmall.minecenter.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.aliyun.vodplayer.media.AliyunVidSts;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.bean.response.CourseBean;
import com.bramenix.shellmall.bean.response.ImagesBean;
import com.bramenix.shellmall.bean.response.LessonInfo;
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
 * app's home tab until the listener pauses it and closes it from its button. The lesson's own data is
 * handed to the screen as its presenter would, once the lesson endpoints answer.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicWindowTest {

    @Test
    public void musicWindowFloatsOverTheAppWhileALessonPlaysUntilClosed() {
        ShadowSettings.setCanDrawOverlays(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonDetailActivity.class)
                .putExtra(LessonDetailActivity.LESSON_ITEM_ID, 7);
        LessonDetailActivity lesson = Robolectric.buildActivity(LessonDetailActivity.class, intent).setup().get();
        LessonInfo info = new LessonInfo();
        info.lessonId = 7;
        info.title = "第一课 早安英语";
        info.contentType = LessonDetailActivity.MUSIC_CONTENT_TYPE;
        info.coverImage = new ImagesBean();
        info.coverImage.imageUrl = StandInBackend.server().baseUrl() + "img/lesson7.png";
        info.course = new CourseBean();
        info.course.title = "英语晨读";
        info.course.coverImage = info.coverImage;
        lesson.detailHeadSuccess(info);
        AliyunVidSts source = new AliyunVidSts();
        source.setVid("lesson7");
        lesson.getAliyunVodPlayerView().setVidSts(source, true, lesson);
        StandInBackend.await(() -> lesson.getAliyunVodPlayerView().isPlaying());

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
