/*
 * Shows brand blocks, each with a time label, a background image and a horizontal row of products,
 * then a load-more row that fetches further brands. setBrandIds must be called before bindView,
 * because bindView compares the first batch with the full id list to decide whether more remain.
 * bindView renders the first batch through showData and records its size. A tap on the load-more
 * row calls getMoreData, which requests the next slice of ids from the superbrand service. On
 * success it removes the row and renders the new batch through showData, which adds the row back
 * while more remain. mCount and mFirstSize together give the offset into the id list, and mLoading
 * stops requests from overlapping.
 */
package com.bramenix.shellmall.product.productitem;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.commonmodule.utils.DpUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.response.ItemV4;
import com.bramenix.shellmall.bean.response.NewItemBean;
import com.bramenix.shellmall.bean.response.SuperBrandBean;
import com.bramenix.shellmall.circle.holder.IViewHolder;
import com.bramenix.shellmall.common.ThreadScheduler;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.utils.BitmapUtil;
import com.bramenix.shellmall.utils.ItemUtil;
import com.bramenix.shellmall.utils.SkipUtil;
import com.bramenix.shellmall.view.ShellTextView;

import java.util.List;

/**
 * 超级品牌
 */
public class SuperBrandHolder implements IViewHolder<List<ItemV4>> {
    private View mRootView;
    private LinearLayout mLlSuperBrand;
    private Context mContext;
    /**
     * mCount starts at -1 so the first showData makes it 0. getMoreData reads mFirstSize + mCount
     * * 8 as the offset. With a first batch of 5, the first fetch starts at index 5 and the second
     * at 13.
     */
    private int mCount = -1, mFirstSize = 0;
    /**
     * One instance is created per bindView and reused for every batch. It is removed before a
     * batch is appended and added back afterwards.
     */
    private View mLoadMoreRow;
    private List<String> mBrandIds;
    private boolean mHasMore = true;
    private boolean mLoading = false;


    @Override
    public View creatView(Context context, int layoutId) {
        if (context == null) {
            return null;
        }
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(layoutId, null);
        mLlSuperBrand = mRootView.findViewById(R.id.ll_superbrand);
        // Clearing the container and resetting both counters lets a new creatView start from an
        // empty list at offset zero.
        mLlSuperBrand.removeAllViews();
        mCount = -1;
        mFirstSize = 0;
        return mRootView;
    }

    @Override
    public void bindView(List<ItemV4> superBrandList) {
        if (superBrandList != null && superBrandList.size() > 0) {
            // Example: 5 brands shown out of 20 ids gives true, so the load-more row is added.
            mHasMore = superBrandList.size() < mBrandIds.size();

            // The row is inflated before showData, because showData attaches its click listener
            // and may add it to the container.
            mLoadMoreRow = LayoutInflater.from(mContext).inflate(R.layout.item_empty_superbrand, null);
            showData(superBrandList, mBrandIds);
            // mFirstSize is set only here. Later batches change mCount instead.
            mFirstSize = superBrandList.size();
        }

    }

    @Override
    public void notifyView(List<ItemV4> ItemV4) {

    }

    private void showData(List<ItemV4> superBrandList, List<String> brandIds) {
        // mCount goes up by one for each rendered batch, first or fetched.
        mCount++;
        for (int i = 0, size = superBrandList.size(); i < size; i++) {
            ItemV4 superbrand = superBrandList.get(i);
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_product_superbrand, null);
            QMUIFrameLayout qmLL = inflate.findViewById(R.id.qm_ll);
            TextView tvTime = inflate.findViewById(R.id.tv_time);
            LinearLayout llSuperItem = inflate.findViewById(R.id.ll_item_superbrand);
            tvTime.setText(superbrand.brandTime);
            if (superbrand.fullBackgroundImage != null && superbrand.fullBackgroundImage.imageUrl != null) {
            // The drawable is fetched on a worker thread through ThreadScheduler and applied on
            // the UI thread, since Android views may only be changed on the UI thread.
            ThreadScheduler.INSTANCE.excute(() -> {
                Drawable drawable = BitmapUtil.getDrawable(superbrand.fullBackgroundImage.imageUrl);
                ThreadScheduler.INSTANCE.runOnUIThread(() -> qmLL.setBackground(drawable));
            });
            }

            // Tapping the block hands the brand's link type and uri to SkipUtil.
            qmLL.setOnClickListener(v -> new SkipUtil(superbrand.link.linkType,superbrand.link.uri));

            List<NewItemBean> items = superbrand.items;

            llSuperItem.removeAllViews();
            for (int j = 0; j < items.size(); j++) {
                NewItemBean itemBean = items.get(j);
                int saleStatus = itemBean.saleStatus;
                //循环lill中的子布局
                View childView = LayoutInflater.from(mContext).inflate(R.layout.item_superbrand, null);
                ImageView iv = childView.findViewById(R.id.iv_product);
                TextView tvCommission = childView.findViewById(R.id.tv_commission);
                TextView tvCommissionTag = childView.findViewById(R.id.tv_commission_tag);
                TextView tvPrice = childView.findViewById(com.rentador.shellmall.R.id.tv_price);
                TextView tvTag = childView.findViewById(R.id.tv_tag);
                ShellTextView tvOldPrice = childView.findViewById(R.id.tv_oldprice);
                //加载商品图片

                Glide.with(BaseApplication.getAppContext())
                        .load(itemBean.coverImage.imageUrl)
                        .into(iv);


                tvPrice.setText(itemBean.reservePrice);
                //设置显示
                int level = LoginConfig.getInstance().userLevel;
                // For userLevel above 1 the commission replaces the original price, and the price
                // and tag use a fixed dark color. saleStatus 2 picks text_color_bc56 for the
                // commission, any other status picks text_color_e6000f.
                if (level > 1) {
                    tvPrice.setTextColor(Color.parseColor("#222222"));
                    tvTag.setTextColor(Color.parseColor("#222222"));
                    tvCommission.setVisibility(View.VISIBLE);
                    tvCommissionTag.setVisibility(View.VISIBLE);
                    tvOldPrice.setVisibility(View.GONE);
                    tvCommission.setText(itemBean.commission);
                    // If the price and commission texts together exceed 14 characters, both
                    // commission views are hidden. Example: "129.00" plus "9.50" is 10 characters,
                    // so they stay visible.
                    int len = tvPrice.getText().toString().length() + tvCommission.getText().toString().length();
                    tvCommission.setTextColor(ContextCompat.getColor(mContext, saleStatus == 2 ? R.color.text_color_bc56 : R.color.text_color_e6000f));
                    tvCommission.setVisibility(len > 14 ? View.GONE : View.VISIBLE);
                    tvCommissionTag.setTextColor(ContextCompat.getColor(mContext, saleStatus == 2 ? R.color.text_color_bc56 : R.color.text_color_e6000f));
                    tvCommissionTag.setVisibility(len > 14 ? View.GONE : View.VISIBLE);
                } else {
                    tvCommission.setVisibility(View.GONE);
                    tvCommissionTag.setVisibility(View.GONE);
                    tvOldPrice.setVisibility(View.VISIBLE);
                    // The money symbol is part of the text, so it counts toward the 14-character
                    // limit below.
                    tvOldPrice.setText(mContext.getString(R.string.money_symbol) + itemBean.originPrice);
                    int len = tvPrice.getText().toString().length() + tvOldPrice.getText().toString().length();
                    tvOldPrice.setVisibility(len > 14 ? View.GONE : View.VISIBLE);
                    tvPrice.setTextColor(ContextCompat.getColor(mContext, saleStatus == 2 ? R.color.text_color_bc56 : R.color.text_color_e6000f));
                    tvTag.setTextColor(ContextCompat.getColor(mContext, saleStatus == 2 ? R.color.text_color_bc56 : R.color.text_color_e6000f));
                }

                //商品点击事件
                childView.setOnClickListener(v->new SkipUtil(superbrand.link.linkType,superbrand.link.uri));

                //设置商品的左边距，10dp
                LinearLayout.LayoutParams childLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                childLp.setMargins(DpUtil.dip2px(BaseApplication.getAppContext(), 10), 0, 0, 0);
                childView.setLayoutParams(childLp);
                //将商品添加到横向线性布局
                llSuperItem.addView(childView);
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Blocks are separated by a 12dp bottom margin. The load-more row gets the same margin
            // below.
            lp.setMargins(0, 0, 0, DpUtil.dip2px(BaseApplication.getAppContext(), 12));
            inflate.setLayoutParams(lp);
            //添加
            mLlSuperBrand.addView(inflate);
        }
        // The listener is reattached on every batch and captures the id list passed in.
        mLoadMoreRow.setOnClickListener(v -> {
            getMoreData(brandIds);
        });
        // Because onSuccess removes the row before calling showData, the row is always the last
        // child. Once mHasMore turns false it is not added back.
        if (mHasMore) {
            LinearLayout.LayoutParams emptyLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            emptyLp.setMargins(0, 0, 0, DpUtil.dip2px(BaseApplication.getAppContext(), 12));
            mLoadMoreRow.setLayoutParams(emptyLp);
            mLlSuperBrand.addView(mLoadMoreRow);
        }

    }

    private void getMoreData(List<String> brandIds) {
        // Taps that arrive while a request is running are dropped.
        if (mLoading) {
            return;
        }
        mLoading = true;
        int count = mFirstSize + mCount * 8;
        String ids = "";
        // The next slice is taken and mHasMore recomputed only when ids remain past the offset.
        // Example: 20 ids at offset 13 takes the slice, and 20 > 21 is false, so the row is not
        // added again.
        if (brandIds.size() > count) {
            ids = ItemUtil.getInstance().moreBrand(brandIds, count);
            // mHasMore is updated before the response arrives, so showData reads the new value
            // when it decides on the row.
            mHasMore = brandIds.size() > (count + 8);
        }
        SeashellManager.creatDBService()
                .superbrand(ids)
                .enqueue(new RealCallback<SuperBrandBean>() {
                    @Override
                    public void onSuccess(SuperBrandBean data, boolean dataIsNull) {
                        // mLoading is cleared on both success and error, so a later tap can retry.
                        mLoading = false;
                        if (data != null && data.items != null && data.items.size() > 0) {
                            // A response with no items leaves the load-more row in place.
                            mLlSuperBrand.removeView(mLoadMoreRow);
                            showData(data.items, mBrandIds);
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                        mLoading = false;
                    }
                });
    }

    /**
     * This must be called with a non-null list before bindView binds a non-empty list, because
     * bindView calls size() on it.
     */
    public void setBrandIds(List<String> brandIds) {
        mBrandIds = brandIds;
    }
}
