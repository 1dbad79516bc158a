/*
 * Shows one course's lesson list as a tab page, marks the lesson now playing, and opens a lesson
 * page when a row is tapped. onAttach reads the course id and tab name from the fragment
 * arguments, and initView finds the views and attaches a new presenter to this fragment.
 * setPresenter starts loading for that course, and the presenter answers through showCourse or
 * showError. mLl holds one inflated row per lesson, and mScroll is the view the tab host scrolls.
 */
package com.bramenix.shellmall.minecenter.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.ShellMallApplication;
import com.bramenix.shellmall.base.BaseTabFragment;
import com.bramenix.shellmall.bean.response.LessonInfo;
import com.bramenix.shellmall.minecenter.mvp.CourseDetailContract;
import com.bramenix.shellmall.minecenter.mvp.CourseDetailPresenterImp;
import com.bramenix.shellmall.utils.ActivitySkipUtil;

import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 课程详情Fragment
 */
public class CourseDetailFragment extends BaseTabFragment implements CourseDetailContract.View {
    private CourseDetailContract.Presenter mPresenter;
    private String mTabName = "";
    private String mCourseId;
    private LinearLayout mLl;
    private ScrollView mScroll;
    private boolean mIsFirst = true;

    @Override
    public String getFragmentTitle() {
        // Returns the tab name from the arguments unless it equals the empty string, in which case
        // the fixed catalogue title is used.
        if (!"".equals(mTabName)) {
            return mTabName;
        } else {
            return "课程目录";
        }
    }

    @Override
    public View getScrollableView() {
        return mScroll;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Scrolls back to the top each time this tab becomes visible; mScroll is null until
        // initView has run, hence the check.
        if (isVisibleToUser) {
            if (mScroll != null) {
                mScroll.scrollTo(0, 0);
            }
        }
    }

    @Override
    protected void initView(View root) {
        mLl = root.findViewById(R.id.ll_coursedetail);
        mScroll = root.findViewById(com.rentador.shellmall.R.id.scroll_view);
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        mCourseId = bundle.getString("courseId");
        mTabName = bundle.getString("tab_name");
    }

    private void initData() {
        CourseDetailPresenterImp presenterImp = new CourseDetailPresenterImp();
        presenterImp.attachView(this);
    }

    @Override
    public void setPresenter(CourseDetailContract.Presenter presenter) {
        // Only the first presenter that arrives with a non-blank course id starts a load. After
        // that, mIsFirst is false and later calls do nothing, so the list is requested once per
        // fragment instance.
        if (!mIsFirst) {
            return;
        }
        mPresenter = presenter;
        // A null or blank id (e.g. "  ") keeps mIsFirst true, so a later setPresenter call can
        // still start the load.
        if (mCourseId != null && mCourseId.trim().length() != 0) {
            showLoading();
            mPresenter.start(mCourseId);
            mIsFirst = false;
        }
    }

    @Override
    public void showError(String error, int status) {
        // The status code is ignored; only the message is shown.
        FastToast.show(error);
        hideLoading();
    }

    @Override
    public void showCourse(int index, List<? extends LessonInfo> course) {
        hideLoading();
        // Old rows are cleared before the context check, so a detached fragment ends up with an
        // empty list.
        mLl.removeAllViews();
        if (getContext() == null) {
            return;
        }
        for (int i = 0; i < course.size(); i++) {
            LessonInfo lessonInfo = course.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_course_detail, null);
            LinearLayout llType = view.findViewById(R.id.ll_type);
            TextView title = view.findViewById(R.id.title);
            ImageView type = view.findViewById(R.id.type);
            TextView time = view.findViewById(R.id.time);
            ImageView playType = view.findViewById(R.id.play_type);
            TextView playDes = view.findViewById(R.id.play_des);
            RelativeLayout rlAll = view.findViewById(R.id.rl_all);
            title.setText(lessonInfo.title);
            // The trial badge shows for any tryoutFlag other than 0.
            type.setVisibility(lessonInfo.tryoutFlag == 0 ? View.GONE : View.VISIBLE);
            int contentType = lessonInfo.contentType;
            if (lessonInfo.duration == null || lessonInfo.duration.trim().length() <= 0) {
                time.setVisibility(View.GONE);
            } else {
                time.setVisibility(View.VISIBLE);
            }
            // This check runs before the switch, so it uses the duration-based visibility and not
            // the one the switch sets. For tryoutFlag 0 and a blank duration the whole badge row
            // stays hidden, even for content types 1 and 2.
            if (type.getVisibility() == View.GONE && time.getVisibility() == View.GONE) {
                llType.setVisibility(View.GONE);
            }
            // Type 3 gets a view label and no duration; type 2 gets a video icon and type 1 an
            // audio icon, both showing the duration; other values keep the layout defaults.
            switch (contentType) {
                case 3:
                    type.setBackgroundResource(R.drawable.try_look);
                    time.setVisibility(View.GONE);
                    playDes.setText("查看");
                    playType.setBackgroundResource(R.drawable.course_pic);
                    break;
                case 2:
                    type.setBackgroundResource(R.drawable.try_look);
                    time.setVisibility(View.VISIBLE);
                    time.setText(lessonInfo.duration);
                    playDes.setText("播放");
                    playType.setBackgroundResource(R.drawable.course_video);
                    break;
                case 1:
                    type.setBackgroundResource(R.drawable.try_listen);
                    time.setVisibility(View.VISIBLE);
                    time.setText(lessonInfo.duration);
                    playDes.setText("播放");
                    playType.setBackgroundResource(R.drawable.cource_play);
                    break;
                default:
                    break;
            }

            // The row at index is highlighted, and unless it is type 3 its icon and label switch
            // to the pause state. An index outside 0..size-1 highlights nothing.
            if (i == index) {
                title.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_e6000f));
                if (contentType != 3) {
                    playType.setBackgroundResource(R.drawable.course_stop);
                    playDes.setText("暂停");
                }
            }

            // playFlag is copied into a final local for the lambda; 0 means the lesson is not
            // purchased, so a tap only shows a toast.
            final int play = lessonInfo.playFlag;
            rlAll.setOnClickListener((v) -> {
                if (play == 0) {
                    FastToast.show("请先购买哦");
                } else {
                    showPlay(lessonInfo.lessonId);
                }
            });

            mLl.addView(view);
        }
    }

    private void showPlay(int lessonId) {
        // Opens LessonDetailActivity from the application's top activity, passing the lesson id
        // under the key "lessonItemId".
        HashMap<String, Integer> param = new HashMap<>(16);
        param.put("lessonItemId", lessonId);
        ActivitySkipUtil.skipAnotherActivity(ShellMallApplication.getInstance().getTopActivty(), LessonDetailActivity.class, param);
    }

    public void scroll() {
        // Scrolls only once rows exist, so calling it before initView or before data arrives does
        // nothing.
        if (mLl != null && mLl.getChildCount() > 0) {
            mScroll.scrollTo(0, 0);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_course_detail;
    }

}
