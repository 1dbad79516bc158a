/*
 * Binds a single capsule image: it inflates the given layout and loads an item's cover image, with
 * a banner placeholder, into the one afv_capsule view, and sets a click handler that builds a
 * SkipUtil from that item's link.
 */
package com.bramenix.shellmall.product.productitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.ItemV4;
import com.bramenix.shellmall.circle.holder.IViewHolder;
import com.bramenix.shellmall.utils.SkipUtil;
import com.bramenix.shellmall.view.AutoFitImageView;

import java.util.List;

public class CapsuleHolder implements IViewHolder<List<ItemV4>> {

    private View mRootView;

    @Override
    public View creatView(Context context, int layoutResID) {
        if(context == null){
            return null;
        }
        mRootView = LayoutInflater.from(context).inflate(layoutResID, null);
        return mRootView;
    }

    @Override
    public void bindView(List<ItemV4> itemV4s) {
//        胶囊
        if (itemV4s == null || itemV4s.size() <= 0) {
            return;
        }
        for (int i = 0; i < itemV4s.size(); i++) {
            ItemV4 itemV4 = itemV4s.get(i);
            // Every item targets the same view, and each setOnClickListener replaces the previous
            // one, so the last item in the list decides the click handler. For example, with two
            // items, a click uses the second item's link.
            AutoFitImageView imageView = (AutoFitImageView) mRootView.findViewById(R.id.afv_capsule);
            Glide.with(BaseApplication.getAppContext()).load(itemV4.coverImage.imageUrl).placeholder(R.drawable.banner).into(imageView);
            imageView.setOnClickListener(view -> {
                SkipUtil skipUtil = new SkipUtil(itemV4.link.linkType, itemV4.link.uri);
            });
        }
    }

    @Override
    public void notifyView(List<ItemV4> itemV4s) {

    }
}
