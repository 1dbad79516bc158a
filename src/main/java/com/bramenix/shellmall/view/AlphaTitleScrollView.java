/*
 * Fades a detail page's title bar in as this ScrollView scrolls, and swaps between two sets of
 * back and share icons. The icons fade out over the first half of the banner's scroll range, then
 * the second set fades in. Scroll direction also shows or hides the player's floating music
 * window. setTitleAndHeads must run before the first scroll callback, because onScrollChanged uses
 * those views without null checks.
 */
package com.bramenix.shellmall.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallenia.aliplayer.widget.AliyunVodPlayerView;
import com.vallenia.windowview.widget.MusicWindowView;
import com.bramenix.shellmall.utils.LogUtil;

/**
 * 顶部渐变ScrollView
 */
public class AlphaTitleScrollView extends ScrollView {
    private RelativeLayout ll_activity_shell_detail_title;
    private AutoFitImageView mBanner;
    private ImageView iv_activity_shell_detail_back;
    private ImageView iv_activity_shell_detail_share;
    private TextView tv_activity_shell_detail_name;
    private ImageView iv_activity_shell_detail_back_two;
    private ImageView iv_activity_shell_detail_share_two;

    /**
     * Alpha values at or below this threshold are snapped to 0, so the bar stays fully clear for
     * the first few pixels of scrolling.
     */
    private int mSlop = 10;

    public AlphaTitleScrollView(Context context) {
        super(context);
        setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
    }

    public AlphaTitleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
    }

    public AlphaTitleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
    }

    private void init(Context context) {
        mSlop = 10;
    }

    public void setTitleAndHeads(RelativeLayout ll_activity_shell_detail_title, AutoFitImageView mBanner, ImageView iv_activity_shell_detail_back,
                                 ImageView iv_activity_shell_detail_share, TextView tv_activity_shell_detail_name,
                                 ImageView iv_activity_shell_detail_back_two,
                                 ImageView iv_activity_shell_detail_share_two) {
        this.ll_activity_shell_detail_title = ll_activity_shell_detail_title;
        this.mBanner = mBanner;
        this.iv_activity_shell_detail_back = iv_activity_shell_detail_back;
        this.iv_activity_shell_detail_share = iv_activity_shell_detail_share;
        this.tv_activity_shell_detail_name = tv_activity_shell_detail_name;
        this.iv_activity_shell_detail_back_two = iv_activity_shell_detail_back_two;
        this.iv_activity_shell_detail_share_two = iv_activity_shell_detail_share_two;

    }

    private int mMeasuredHeight = 2000;
    private boolean isNeedMeasureHeight;

    /**
     * Takes the distance over which the bar fades from the banner height (600 when no banner is
     * set) minus the title bar height.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 标题栏透明度按滚动距离与 (banner 高度 - 标题栏高度) 的比例变化
        int bannerHeight = (mBanner != null) ? mBanner.getHeight() : 600;
        // Example: banner 600 and title 100 give a divisor of 500; at t=250, f=127.5, so
        // alpha1=127 and alpha2=255-255=0.
        float f = t / (float) (bannerHeight - ll_activity_shell_detail_title.getHeight()) * 255;
        int alpha1 = (int) f;

        // alpha2 falls twice as fast as alpha1 rises. At t=125 in the example above it is
        // 255-127=128; past t=250 it turns negative.
        int alpha2 = 255 - (int) (f * 2);
        alpha1 = alpha1 >= 255 ? 255 : alpha1;
        alpha1 = alpha1 <= mSlop ? 0 : alpha1;
        if (alpha2 >= 0) {
            iv_activity_shell_detail_back.setVisibility(View.VISIBLE);
            iv_activity_shell_detail_share.setVisibility(View.VISIBLE);
            iv_activity_shell_detail_back_two.setVisibility(View.GONE);
            iv_activity_shell_detail_share_two.setVisibility(View.GONE);
        }

        // Once alpha2 is negative, the second icon set is shown and the sign is flipped, so those
        // icons fade in as scrolling goes on.
        if (alpha2 < 0) {
            iv_activity_shell_detail_back.setVisibility(View.GONE);
            iv_activity_shell_detail_share.setVisibility(View.GONE);
            iv_activity_shell_detail_back_two.setVisibility(View.VISIBLE);
            iv_activity_shell_detail_share_two.setVisibility(View.VISIBLE);
            alpha2 *= -1;
        }
        if (alpha2 >= 255) {
            alpha2 = 255;
        }
        // mutate() keeps the alpha change from affecting other views that share the same
        // background drawable state.
        ll_activity_shell_detail_title.getBackground().mutate().setAlpha(alpha1);
        tv_activity_shell_detail_name.setTextColor(Color.argb(alpha1, 0, 0, 0));
        iv_activity_shell_detail_back.setImageAlpha(alpha2);
        iv_activity_shell_detail_share.setImageAlpha(alpha2);
        iv_activity_shell_detail_back_two.setImageAlpha(alpha2);
        iv_activity_shell_detail_share_two.setImageAlpha(alpha2);

        LogUtil.d("@LIST", "t:" + t + ",oldt:" + oldt);
        // A downward scroll (t growing) hides the music window; an upward scroll or no change
        // shows it again.
        if (t - oldt > 0) {
            MusicWindowView musicWindow = AliyunVodPlayerView.getsMusicWindowView();
            if (musicWindow != null && musicWindow.isWindowShow()) musicWindow.hide();

        } else {
            MusicWindowView musicWindow = AliyunVodPlayerView.getsMusicWindowView();
            if (musicWindow != null && (!musicWindow.isWindowShow())) musicWindow.show();
        }
    }
}
