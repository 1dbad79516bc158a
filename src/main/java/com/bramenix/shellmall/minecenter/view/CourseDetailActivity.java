/*
 * Screen showing one course: its banner, name and brief, a list of lessons, and share actions.
 * initView binds the views and must run first, because preworkAfterInitView uses them after
 * reading the courseId extra and attaching a new presenter. setPresenter starts that presenter
 * with the parsed id and keeps it for share requests. The presenter's results arrive through
 * showInfo, showCourse, showError and showShareBoard. Tapping a playable lesson opens
 * LessonDetailActivity, and the share board routes to WeChat through UMeng, to
 * TranslucentShareActivity, or to the clipboard.
 */
package com.bramenix.shellmall.minecenter.view;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.commonmodule.base.EasyUseImmersion;
import com.bramenix.commonmodule.utils.DeviceHelper;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.CoverImage;
import com.bramenix.shellmall.bean.response.LessonInfo;
import com.bramenix.shellmall.bean.transform.NewShareBean;
import com.bramenix.shellmall.common.IShowMusicView;
import com.bramenix.shellmall.dialog.DetailShareBoardDialog;
import com.bramenix.shellmall.minecenter.mvp.CourseDetailActContract;
import com.bramenix.shellmall.minecenter.mvp.CourseDetailActPresenterImp;
import com.bramenix.shellmall.share.TranslucentShareActivity;
import com.bramenix.shellmall.utils.ActivitySkipUtil;
import com.bramenix.shellmall.view.AlphaTitleScrollView;
import com.bramenix.shellmall.view.AutoFitImageView;

import java.util.HashMap;
import java.util.List;

public class CourseDetailActivity extends BaseActivity implements CourseDetailActContract.View, View.OnClickListener, IShowMusicView {
    private CourseDetailActContract.Presenter mPresenter;
    /**
     * Replaced in preworkAfterInitView by the intent extra, which is null when the extra is
     * absent.
     */
    private String mCourseId = "";
    private AlphaTitleScrollView mScroll;
    private AutoFitImageView mBanner;
    private TextView mTitle;
    private TextView mDes;
    private RelativeLayout mHead;
    private TextView mName;
    private ImageView mBack;
    private ImageView mShare;
    private ImageView mShareBalck;
    private ImageView mBackBlack;
    private LinearLayout mLl;
    /**
     * Request code for TranslucentShareActivity; onActivityResult hides loading only for this code
     * when the result code is 2.
     */
    private final int REQUEST_CODE = 1;
    /**
     * Each share outcome hides the loading shown by the WeChat button. onStart hides it as soon as
     * sharing begins, and the other three also show a toast.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
            hideLoading();
        }
        @Override
        public void onResult(SHARE_MEDIA media) {
            FastToast.show("分享成功");
            hideLoading();
        }
        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            FastToast.show("分享失败");
            hideLoading();
        }
        @Override
        public void onCancel(SHARE_MEDIA media) {
            FastToast.show("取消分享");
            hideLoading();
        }
    };


    @Override
    protected boolean isImmersionEnable() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void preworkAfterInitView() {
        // Read before attaching the presenter so that setPresenter sees the id.
        mCourseId = getIntent().getStringExtra("courseId");
        new CourseDetailActPresenterImp().attachView(this);
        mName.setText("课程详情");
        // mutate() gives this header its own drawable state, so alpha 0 does not change other
        // views that share the same background resource.
        mHead.getBackground().mutate().setAlpha(0);
        // Color.alpha(0) evaluates to 0, a fully transparent text colour, so the title starts
        // hidden along with the header.
        mName.setTextColor(Color.alpha(0));
        // The scroll view receives the header, the banner and both icon pairs at once.
        mScroll.setTitleAndHeads(mHead,mBanner,mBack,mShare,mName,mBackBlack,mShareBalck);


        // Both icon pairs share this listener, and onClick treats each pair as one action.
        mBack.setOnClickListener(this);
        mBackBlack.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mShareBalck.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        EasyUseImmersion.init(this);

        // This id comes from com.rentador.shellmall.R, not from the module's own R.
        mScroll = (AlphaTitleScrollView) findViewById(com.rentador.shellmall.R.id.scroll_view);
        mBanner = (AutoFitImageView) findViewById(R.id.banner);
        mTitle = (TextView) findViewById(R.id.title);
        mDes = (TextView) findViewById(R.id.des);
        mLl = (LinearLayout) findViewById(R.id.ll_des);

        mHead = (RelativeLayout) findViewById(R.id.rl_detail_title);
        mName = (TextView) findViewById(R.id.tv_shell_detail_name);
        mBack = (ImageView) findViewById(R.id.iv_detail_back);
        mBackBlack = (ImageView) findViewById(R.id.iv_detail_back2);
        mShare = (ImageView) findViewById(R.id.iv_detail_share);
        mShareBalck = (ImageView) findViewById(R.id.iv_detail_share2);

    }

    @Override
    public void showCourse(int playId, List<? extends LessonInfo> sellAbleLesson) {
        // Rebuilds the list from scratch on each call: old rows are removed, then one inflated row
        // per lesson is added in list order, so row index i lines up with playId.
        hideLoading();
        mLl.removeAllViews();
        for (int i = 0; i < sellAbleLesson.size(); i++) {
            LessonInfo shellDetailBean = sellAbleLesson.get(i);
            View view = LayoutInflater.from(CourseDetailActivity.this).inflate(R.layout.item_course_detail, null);
            LinearLayout ll = view.findViewById(R.id.ll_type);
            TextView title = view.findViewById(R.id.title);
            ImageView type = view.findViewById(R.id.type);
            TextView time = view.findViewById(R.id.time);
            ImageView playType = view.findViewById(R.id.play_type);
            TextView playDes = view.findViewById(R.id.play_des);
            RelativeLayout all = view.findViewById(R.id.rl_all);

            title.setText(shellDetailBean.title);
            // The try badge shows for any non-zero tryoutFlag.
            if (shellDetailBean.tryoutFlag == 0) {
                type.setVisibility(View.GONE);
            } else {
                type.setVisibility(View.VISIBLE);
            }
            int sellAbleLessonType = shellDetailBean.contentType;

            int playFlag = shellDetailBean.playFlag;
            // A duration counts only when it is non-blank after trimming.
            if (shellDetailBean.duration != null && shellDetailBean.duration.trim().length() > 0) {
                time.setVisibility(View.VISIBLE);
            } else {
                time.setVisibility(View.GONE);
            }
            // Decided before the switch, so the badge row is hidden when both parts were hidden
            // here, even if the switch later shows the time for video or audio.
            if (type.getVisibility() == View.GONE && time.getVisibility() == View.GONE) {
                ll.setVisibility(View.GONE);
            }
            // Types 2 and 1 force the duration visible and differ only in badge and icon. Type 3
            // hides the time and uses the view label. Any other value keeps the inflated defaults.
            switch (sellAbleLessonType) {
                case 2://视频
                    type.setBackgroundResource(R.drawable.try_look);
                    time.setVisibility(View.VISIBLE);
                    time.setText(shellDetailBean.duration);
                    playDes.setText("播放");
                    playType.setBackgroundResource(R.drawable.course_video);
                    break;
                case 1://音频
                    type.setBackgroundResource(R.drawable.try_listen);
                    time.setVisibility(View.VISIBLE);
                    time.setText(shellDetailBean.duration);
                    playDes.setText("播放");
                    playType.setBackgroundResource(R.drawable.cource_play);
                    break;
                case 3://图片
                    type.setBackgroundResource(R.drawable.try_look);
                    time.setVisibility(View.GONE);
                    playDes.setText("查看");
                    playType.setBackgroundResource(R.drawable.course_pic);
                    break;

                default:
                    break;
            }

            // The row at position playId gets the text_color_e6000f title colour, and a
            // non-picture row also switches to the pause icon and label. A playId outside 0 to
            // size-1 marks no row.
            if (i == playId) {
                title.setTextColor(ContextCompat.getColor(this,R.color.text_color_e6000f));
                if (sellAbleLessonType != 3) {
                    playType.setBackgroundResource(R.drawable.course_stop);
                    playDes.setText("暂停");
                }
            }
            //点击当前item监听
            all.setOnClickListener(view1 -> {
                // playFlag is captured per row. A value of 0 shows a toast instead of opening the
                // lesson.
                if (playFlag == 0) {
                    FastToast.show("请先购买哦");
                } else {
                    //跳成播放页面
                    showPlay(shellDetailBean.lessonId);
                }

            });
            mLl.addView(view);
        }
    }



    private void showPlay(int lessonId) {
        // 16 is only the map's initial capacity; the single entry passes the lesson id as
        // lessonItemId.
        HashMap<String, Object> params = new HashMap<String, Object>(16);
        params.put("lessonItemId", lessonId);
        ActivitySkipUtil.skipAnotherActivity(this, LessonDetailActivity.class, params);
    }

    @Override
    public void setPresenter(CourseDetailActContract.Presenter presenter) {
        // With an empty id, mPresenter stays null, so later share taps throw inside onClick's try
        // block and are swallowed.
        if ("".equals(mCourseId)) {
            return;
        }
        try {
            // A non-numeric or null id makes parseInt throw; the exception is swallowed, start is
            // skipped, and the presenter is still kept.
            presenter.start(Integer.parseInt(mCourseId));
        } catch (Exception e) {
        }
        mPresenter = presenter;
    }

    @Override
    public void showError(String meeage, int responseCode) {
        hideLoading();
        FastToast.show(meeage);
    }

    @Override
    public void showInfo(CoverImage bannerImgWrapBean, String name, String brief) {
        // Only this method makes the scroll content visible, and the banner loads with the
        // application context.
        mScroll.setVisibility(View.VISIBLE);
        Glide.with(getApplicationContext()).load(bannerImgWrapBean.imageUrl).into(mBanner);
        mTitle.setText(name);
        mDes.setText(brief);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_detail_back:
            case R.id.iv_detail_back2:
                finish();
                break;
            case R.id.iv_detail_share:
            case R.id.iv_detail_share2:
                try {
                    // The id is parsed again on each tap, and the second argument is always 2.
                    mPresenter.getShareInfo(Integer.parseInt(mCourseId), 2);
                } catch (Exception e) {

                }
            default:
                break;
        }
    }

    @Override
    public void showShareBoard(NewShareBean shareBean) {
        // A new dialog is built for each share board, showing the bean's commission.
        DetailShareBoardDialog shellDetailShareBoardDialog = new DetailShareBoardDialog();
        shellDetailShareBoardDialog.setCommission(shareBean.commission);
        shellDetailShareBoardDialog.setOnClickCancel(null)
            .setOnClickWX(() -> {
                // Loading starts here and is hidden by mUMShareListener. When the bean has no
                // share image, it is hidden at once and nothing is shared.
                showLoading();
                String back = shareBean.goodsShareImage;
                if (back == null) {
                    hideLoading();
                    return null;
                }
                UMImage image = new UMImage(BaseApplication.getAppContext(), back);
                // The link card carries shareUrl, goodsTitle, goodsShortTitle and the image as its
                // thumbnail.
                UMWeb web = new UMWeb(shareBean.shareUrl);
                web.setTitle(shareBean.goodsTitle);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(shareBean.goodsShortTitle);//描述
                setShareAction(web, SHARE_MEDIA.WEIXIN);
                return null;
            })
            .setOnClickCircle(() -> {
                // Circle and download both go through TranslucentShareActivity, with type 1 and
                // type 2 respectively.
                showShareInfo(1, shareBean);
                return null;
            })
            .setOnClickCopy(() -> {
                DeviceHelper.copyTextToClipboard(CourseDetailActivity.this, shareBean.shareUrl);
                FastToast.show("复制链接成功");
                return null;
            })
            .setOnDownLoad(() -> {
                showShareInfo(2, shareBean);
                return null;
            })
            .show(getSupportFragmentManager(), "productshareBoard");
    }
    private void showShareInfo(int type, NewShareBean sharebean) {
        // This loading is hidden in onActivityResult when that activity returns result code 2 for
        // REQUEST_CODE.
        showLoading();
        Intent intent = new Intent();
        intent.setClass(BaseApplication.getAppContext(), TranslucentShareActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("sharebean", sharebean);
        startActivityForResult(intent, REQUEST_CODE);

    }

    /**
     * Sends the web card to the given platform; the outcome arrives in mUMShareListener.
     */
    private void  setShareAction(UMWeb image,SHARE_MEDIA share_media){
       new ShareAction(this)
           .setPlatform(share_media)//传入平台
           .withMedia(image)
           .setCallback(mUMShareListener)//回调监听器
           .share();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            if (requestCode == REQUEST_CODE){
                hideLoading();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the EasyUseImmersion.init call in initView.
        EasyUseImmersion.destroy(this);
    }
}
