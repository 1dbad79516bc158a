/*
 * Builds a banner row: creatView inflates the layout and keeps the context, and bindView fills the
 * BannerShell carousel with each item's cover image URL before starting autoplay. Clicks come back
 * through OnBannerClick, which looks up the clicked item in the list from the last bind and builds
 * a SkipUtil from its link. isContextGone guards both creation and binding against a missing or
 * finishing activity. bindView relies on mRootView from creatView, so creatView must run first.
 */
package com.bramenix.shellmall.product.productitem;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.ItemV4;
import com.bramenix.shellmall.circle.holder.IViewHolder;
import com.bramenix.shellmall.utils.SkipUtil;
import com.bramenix.shellmall.view.BannerShell;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class BannerHolder implements IViewHolder<List<ItemV4>>, OnBannerListener {
    @Override
    public void OnBannerClick(int position) {
        // The position indexes mBanners, which is the same list whose URLs were put into mData in
        // the same order, so carousel slot i maps to item i.
        String uri = mBanners.get(position).link.uri;
        SkipUtil skipUtil = new SkipUtil(mBanners.get(position).link.linkType, uri);
    }

    /**
     * Holds the list from the last non-empty bind; it stays null until then.
     */
    private List<ItemV4> mBanners;
    /**
     * Cleared and refilled on each bind so that a rebind replaces the images instead of adding to
     * them.
     */
    private ArrayList<String> mData = new ArrayList<>();
    private View mRootView;
    Context mContext;

    /**
     * Hides the background when the item or its image URL is null; otherwise it shows the view and
     * loads the image with Glide using the application context.
     */
    public void setBg(ItemV4 itemV4) {
        // No view was made for a page that is gone (see creatView).
        if (mRootView == null) {
            return;
        }
        ImageView imageView = (ImageView) mRootView.findViewById(R.id.iv_banner_bg);
        if (itemV4 == null || itemV4.coverImage.imageUrl == null) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(BaseApplication.getAppContext()).load(itemV4.coverImage.imageUrl).into(imageView);
        }
    }

    @Override
    public View creatView(Context context, int layoutResID) {
        // The context is stored even when no view is made, and bindView checks it again before
        // use.
        mContext = context;
        if (context != null && !isContextGone(context)) {
            mRootView = LayoutInflater.from(context).inflate(layoutResID, null);
            return mRootView;
        }
        return null;
    }

    /**
     * Returns true for null, for a finishing Activity, and for any context that is neither an
     * Activity nor an Application. For example, a running Activity gives false, the Application
     * gives false, and a Service gives true.
     */
    public static boolean isContextGone(Context context) {
        if (context != null) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return true;
                } else {
                    return false;
                }
            } else if (context instanceof Application) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void bindView(List<ItemV4> itemV4s) {
        if (mContext != null && !isContextGone(mContext)) {
            // An empty list returns early and leaves the previous banners and mBanners untouched.
            if (itemV4s.size() <= 0) {
                return;
            }
            mBanners = itemV4s;
            BannerShell bannerShell = mRootView.findViewById(R.id.banner);
            mData.clear();
            for (int i = 0; i < itemV4s.size(); i++) {
                mData.add(itemV4s.get(i).coverImage.imageUrl);
            }

            // Configures the carousel with a centered circle indicator, a 5000 ms delay between
            // slides and autoplay, and registers this object for clicks.
            bannerShell.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                    .setImageLoader(new BannerImageLoader())
                    .setImages(mData)
                    .setBannerAnimation(Transformer.Default)
                    .setDelayTime(5000)
                    .setIsDetailBanner(false)
                    .isAutoPlay(true)
                    .setIndicatorGravity(BannerConfig.CENTER)
                    .setOnBannerListener(this)
                    .start();
            // Hides the background image after every successful bind.
            setBg(null);
        }

    }


    @Override
    public void notifyView(List<ItemV4> itemV4s) {

    }
}
