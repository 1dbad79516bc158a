/*
 * Builds the banner header for the order list from one resource entry. creatView inflates the
 * layout and keeps the root, so bindView must come after it. bindView loads the entry's image with
 * Glide and makes a click create a SkipUtil from the link type and url. notifyView does nothing.
 */
package com.bramenix.shellmall.myorder.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rentador.shellmall.R;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.shellmall.bean.response.ResourceNicheListBean;
import com.bramenix.shellmall.circle.holder.IViewHolder;
import com.bramenix.shellmall.utils.SkipUtil;

/**
 * des:订单列表
 */
public class OrderFragmentHeadHolder implements IViewHolder<ResourceNicheListBean.ItemsBean.ResourcesBean> {
    private View mRootView;

    @Override
    public View creatView(Context context, int layoutRes) {
        // Inflated with no parent, so the view is attached later as the adapter header.
        mRootView = LayoutInflater.from(context).inflate(layoutRes, null);
        return mRootView;
    }

    @Override
    public void bindView(ResourceNicheListBean.ItemsBean.ResourcesBean data) {
        ImageView ivConfig = mRootView.findViewById(R.id.iv_config1);
        Glide.with(BaseApplication.getAppContext()).load(data.imageUrl).into(ivConfig);
        // linkType becomes a string through concatenation. Creating the SkipUtil is the whole
        // click action.
        ivConfig.setOnClickListener(view -> new SkipUtil(data.linkType + "", data.url));
    }

    @Override
    public void notifyView(ResourceNicheListBean.ItemsBean.ResourcesBean model) {

    }
}
