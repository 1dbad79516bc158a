/*
 * Shows one banner image. creatView inflates the layout and keeps the view and the context.
 * bindView loads the first item's cover image into an AutoFitImageView and makes a tap hand that
 * item's link to SkipUtil. bindView needs creatView to have run and a non-empty list.
 */
package com.bramenix.shellmall.product.productitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.ItemV4;
import com.bramenix.shellmall.circle.holder.IViewHolder;
import com.bramenix.shellmall.utils.SkipUtil;
import com.bramenix.shellmall.view.AutoFitImageView;

import java.util.List;

/**
 * 超值购
 */
public class SuperMarketHolder implements IViewHolder<List<ItemV4>> {

    private View mRootView;
    private Context mContext;

    @Override
    public View creatView(Context context, int layoutId) {
        if (context == null) {
            return null;
        }
        mRootView = LayoutInflater.from(context).inflate(layoutId, null);
        mContext = context;
        return mRootView;
    }

    @Override
    public void bindView(List<ItemV4> ItemV4) {
        AutoFitImageView afi = mRootView.findViewById(R.id.afi);
        // Only the first item is used, and any others are ignored.
        ItemV4 itemV4 = ItemV4.get(0);
        Glide.with(mContext).load(itemV4.coverImage.imageUrl).into(afi);
        afi.setOnClickListener(v -> new SkipUtil(itemV4.link.linkType,itemV4.link.uri));
    }

    @Override
    public void notifyView(List<ItemV4> ItemV4) {

    }
}
