/*
 * Shows up to four booth images in fixed slots afv1 to afv4, where list item i goes into slot i.
 * Each bind first hides all four slots and then shows one slot per item, so slots left over from a
 * longer earlier list disappear. A click logs an analytics event that depends on the slot and
 * builds a SkipUtil from that item's link.
 */
package com.bramenix.shellmall.product.productitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.ItemV4;
import com.bramenix.shellmall.circle.holder.IViewHolder;
import com.bramenix.shellmall.utils.MobclickAgentUtil;
import com.bramenix.shellmall.utils.SkipUtil;
import com.bramenix.shellmall.view.AutoFitImageView;

import java.util.List;

public class BoothHolder implements IViewHolder<List<ItemV4>> {

    private View mRootView;
    private AutoFitImageView mAFView1;
    private AutoFitImageView mAFView2;
    private AutoFitImageView mAFView3;
    private AutoFitImageView mAFView4;

    @Override
    public View creatView(Context context, int layoutResID) {
       if(context == null){
           return null;
       }
        mRootView = LayoutInflater.from(context).inflate(layoutResID, null);
        return mRootView;
    }

    /**
     * Looks up the views on every bind through mRootView, so creatView must have returned a view
     * first; an empty list returns before any slot is hidden.
     */
    @Override
    public void bindView(List<ItemV4> itemV4s) {
        if (itemV4s.size() <= 0) {
            return;
        }
        mAFView1 = (AutoFitImageView) mRootView.findViewById(R.id.afv1);
        mAFView2 = (AutoFitImageView) mRootView.findViewById(R.id.afv2);
        mAFView3 = (AutoFitImageView) mRootView.findViewById(R.id.afv3);
        mAFView4 = (AutoFitImageView) mRootView.findViewById(R.id.afv4);
        ImageView[] imageViews = new ImageView[]{mAFView1, mAFView2, mAFView3, mAFView4};
        for (int i = 0; i < 4; i++) {
            imageViews[i].setVisibility(View.GONE);
        }

        for (int i = 0; i < itemV4s.size(); i++) {
            imageViews[i].setVisibility(View.VISIBLE);

            Glide.with(BaseApplication.getAppContext()).load(itemV4s.get(i).coverImage.imageUrl).into(imageViews[i]);
            // The loop index is copied to an effectively final local so that the click lambda can
            // capture it.
            int finalI = i;
            imageViews[i].setOnClickListener(view -> {
                // Slots 1 and 2 log one event name, and slots 0 and 3 log the other.
                if (finalI == 1 || finalI == 2) {
                    MobclickAgentUtil.onEvent("今日上新");
                } else {
                    MobclickAgentUtil.onEvent("今日爆款");
                }
                // The lambda captures the list passed to this bind, so a click uses the data from
                // the most recent bind of that slot.
                SkipUtil skipUtil = new SkipUtil(itemV4s.get(finalI).link.linkType, itemV4s.get(finalI).link.uri);
            });
        }
    }

    @Override
    public void notifyView(List<ItemV4> itemV4s) {

    }
}
