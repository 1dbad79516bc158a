package com.bramenix.shellmall.minecenter;

import static com.bramenix.shellmall.StandInBackend.signIn;
import static com.bramenix.shellmall.shopcart.Shopping.mineTab;
import static com.bramenix.shellmall.shopcart.Shopping.next;
import static com.bramenix.shellmall.shopcart.Shopping.started;
import static com.bramenix.shellmall.shopcart.Shopping.tap;
import static com.bramenix.shellmall.shopcart.Shopping.tapDialogButton;
import static com.bramenix.shellmall.shopcart.Shopping.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.Screens;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.minecenter.adapter.CoursesBoughtRVAdapter;
import com.bramenix.shellmall.minecenter.view.CourseDetailActivity;
import com.bramenix.shellmall.minecenter.view.CoursesManagerActivity;
import com.bramenix.shellmall.minecenter.view.LessonDetailActivity;
import com.bramenix.shellmall.product.shelldetail.ShellDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Courses: the bought list, a course's lessons (also as the course tab of product detail), the lesson
 * player, and sharing a course.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    /** The row of a lesson in a course's list (CourseDetailActivity's ll_des, the tab's ll_coursedetail). */
    private static View lesson(View list, String title) {
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.equals(((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no lesson " + title);
    }

    @Test
    public void myCoursesOpenTheCourseAndPlayALesson() throws Exception {
        signIn("13800000000");
        HomeActivity home = mineTab();
        StandInBackend.await(() -> "示例店主".equals(text(home, R.id.tv_nick_name)));
        tap(home.findViewById(R.id.rl_more_class));
        CoursesManagerActivity courses = next(home, CoursesManagerActivity.class);
        RecyclerView list = courses.findViewById(R.id.list_bought);
        StandInBackend.await(() -> ((CoursesBoughtRVAdapter) list.getAdapter()).getData().size() == 1);
        Screens.laidOut(list, 1080, 1500);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("手机摄影入门课", ((TextView) row.findViewById(com.vallenia.aliplayer.R.id.tv_title)).getText().toString());
        assertEquals("已完结共3期", ((TextView) row.findViewById(R.id.tv_courses_count)).getText().toString());

        row.performClick();
        CourseDetailActivity course = next(courses, CourseDetailActivity.class);
        StandInBackend.await(() -> ((ViewGroup) course.findViewById(R.id.ll_des)).getChildCount() == 3);
        assertEquals("已完结 · 共3期", text(course, R.id.des));
        // a picture lesson, with no trial badge or duration, keeps its title
        assertTrue(lesson(course.findViewById(R.id.ll_des), "第3期 经典作品赏析").findViewById(R.id.title).isShown());

        lesson(course.findViewById(R.id.ll_des), "第2期 构图的基本法则").performClick();
        ActivityController<LessonDetailActivity> lessonScreen = started(course, LessonDetailActivity.class);
        LessonDetailActivity lesson = lessonScreen.get();
        StandInBackend.await(() -> "326人在学".equals(text(lesson, R.id.lesson_detail_people_count)));
        assertEquals("第2期 构图的基本法则", text(lesson, R.id.lesson_detail_child_title));
        assertEquals("已完结共3期", text(lesson, R.id.lesson_detail_updata));
        // An audio lesson plays at once through the player stand-in.
        StandInBackend.await(() -> lesson.getAliyunVodPlayerView() != null && lesson.getAliyunVodPlayerView().isPlaying());
        assertEquals(2, lesson.getFragments().size());

        // Another lesson of the course comes to the open lesson screen (single task), in place of the first.
        lesson(course.findViewById(R.id.ll_des), "第1期 认识你的手机相机").performClick();
        lessonScreen.newIntent(shadowOf(course).getNextStartedActivity());
        StandInBackend.await(() -> "第1期 认识你的手机相机".equals(text(lesson, R.id.lesson_detail_child_title)));
        assertEquals(1, ((ViewGroup) lesson.findViewById(R.id.lesson_detail_video_head_fl)).getChildCount());
    }

    @Test
    public void courseTabOfProductDetailRefusesALessonNotBought() throws Exception {
        signIn("13918000011");
        ShellDetailActivity detail = Robolectric.buildActivity(ShellDetailActivity.class,
                new Intent().putExtra("comId", "starfish://s?id=1060")).setup().get();
        // A course product (itemType "3") shows its catalogue as the detail's second tab.
        StandInBackend.await(() -> detail.findViewById(R.id.ll_coursedetail) != null
                && ((ViewGroup) detail.findViewById(R.id.ll_coursedetail)).getChildCount() == 2);
        View lessons = detail.findViewById(R.id.ll_coursedetail);

        lesson(lessons, "第2期 炒锅的火候").performClick();
        assertEquals("请先购买哦", ShadowToast.getTextOfLatestToast());
        lesson(lessons, "第1期 刀工基础").performClick();
        LessonDetailActivity trial = next(detail, LessonDetailActivity.class);
        StandInBackend.await(() -> "第1期 刀工基础".equals(text(trial, R.id.lesson_detail_child_title)));
    }

    @Test
    public void lessonNotBoughtIsRefusedByTheServer() throws Exception {
        signIn("13918000012");
        Robolectric.buildActivity(LessonDetailActivity.class, new Intent().putExtra("lessonItemId", 202)).setup();
        StandInBackend.await(() -> ShadowToast.showedToast("请先购买该课程"));
    }

    @Test
    public void shareCourseCopiesItsLink() throws Exception {
        signIn("13918000013");
        CourseDetailActivity course = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent().putExtra("courseId", "1")).setup().get();
        course.findViewById(R.id.iv_detail_share).performClick();
        tapDialogButton(course, "productshareBoard", R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) course.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.mall.example/#/detail?id=1059", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.showedToast("复制链接成功"));
    }
}
