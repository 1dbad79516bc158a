package com.bramenix.shellmall.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * The app's banner. A detail banner (product detail gallery) counts its pages as "n/total" instead
 * of showing dots. Each setter returns BannerShell, so setIsDetailBanner can sit anywhere in a chain.
 */
public class BannerShell extends Banner {
    private boolean isDetailBanner;

    public BannerShell(Context context) {
        super(context);
    }

    public BannerShell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerShell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BannerShell setIsDetailBanner(boolean isDetailBanner) {
        this.isDetailBanner = isDetailBanner;
        return this;
    }

    @Override
    public BannerShell setBannerStyle(int bannerStyle) {
        super.setBannerStyle(bannerStyle);
        return this;
    }

    @Override
    public BannerShell setImageLoader(ImageLoader imageLoader) {
        super.setImageLoader(imageLoader);
        return this;
    }

    @Override
    public BannerShell setImages(List<?> imageUrls) {
        super.setImages(imageUrls);
        return this;
    }

    @Override
    public BannerShell setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        super.setBannerAnimation(transformer);
        return this;
    }

    @Override
    public BannerShell setDelayTime(int delayTime) {
        super.setDelayTime(delayTime);
        return this;
    }

    @Override
    public BannerShell isAutoPlay(boolean isAutoPlay) {
        super.isAutoPlay(isAutoPlay);
        return this;
    }

    @Override
    public BannerShell setIndicatorGravity(int type) {
        super.setIndicatorGravity(type);
        return this;
    }

    @Override
    public BannerShell setOnBannerListener(OnBannerListener listener) {
        super.setOnBannerListener(listener);
        return this;
    }

    @Override
    public BannerShell start() {
        if (isDetailBanner) {
            super.setBannerStyle(BannerConfig.NUM_INDICATOR);
        }
        super.start();
        return this;
    }
}
