/*
 * Builds and keeps a grid RecyclerView of icon items and inserts it into a parent ViewGroup at a
 * chosen child index. Callers fill a Builder and call getHolder. The first call creates the
 * holder; later calls copy the new settings into the same holder and re-run initView. build then
 * returns that RecyclerView, or null before any getHolder call. The column count comes from an
 * explicit size or, when that is 0, from the number of items.
 */
package com.bramenix.shellmall.product.productitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.commonmodule.utils.DpUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.ItemV4;
import com.bramenix.shellmall.product.productitem.adapte.ProductIconItemAdapter;

import java.util.List;

/**
 * 用于icon的底部样式
 */
public class ProductIconHolder {

    Context mContext;
    ViewGroup mGroup;
    /**
     * Child index to insert at; if it exceeds the parent's child count, the view is appended
     * instead.
     */
    int                       mPosition;
    List<ItemV4>              mImages;
    /**
     * The default of 4 is replaced in the constructor by getColumnSize.
     */
    int                       mColumnSize  = 4;
    int                       minColumnSize = 4;
    int                       maxColumnSize = 5;
    ItemV4                    mIconBgImage;
    BaseQuickAdapter.OnItemClickListener mOnItemClickListener;

    private RecyclerView                recyclerView;
    private GridLayoutManager           gridLayoutManager;
    private ProductIconItemAdapter productIconItemAdapter;


    private ProductIconHolder(Builder builder) {
        mGroup = builder.group;
        mContext = builder.context;
        mPosition = builder.position;
        mImages = builder.images;
        // Must follow the mImages assignment because getColumnSize reads mImages.
        mColumnSize = getColumnSize(builder.columnSize);
        mIconBgImage = builder.iconBgImage;
        mOnItemClickListener = builder.onItemClickListener;
        initView();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 获取iconColumn
     */
    private int getColumnSize(int columnSize) {
        // A non-zero explicit size wins, even outside 4 to 5. Otherwise up to 4 items give 4 and
        // exactly 5 give 5. Above 5, only counts with sum / 2 > 4, i.e. 10 or more, give 5, so 8
        // items get 4 columns (two rows of 4) and 10 get 5.
        if (columnSize != 0) {
            return columnSize;
        }
        if (mImages == null || mImages.size() == 0) {
            return minColumnSize;
        }
        int sum = mImages.size();
        if (sum <= 4) {
            return minColumnSize;
        } else if (sum == 5){
            return maxColumnSize;
        } else {
            if (sum / 2 > 4) {
                return maxColumnSize;
            }
            return minColumnSize;
        }

    }

    public void initView() {
        // Without a context it stops before creating or updating anything, so a first call leaves
        // recyclerView null and build returns null.
        if (mContext == null) {
            Log.e("ProductIconHolder", "Context不能为空!");
            return;
        }
        if (recyclerView == null) {
            // Created once, with 12 dp padding on the left, top and right and 26 dp at the bottom.
            recyclerView = new RecyclerView(mContext);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int paddingLR = DpUtil.dip2px(mContext, 12);
            int paddingB = DpUtil.dip2px(mContext, 26);
            int paddingT = DpUtil.dip2px(mContext, 12);
            recyclerView.setPadding(paddingLR, paddingT, paddingLR, paddingB);
        }

        if (mGroup != null){
            // Removing first lets a repeated initView move the view; adding a view that already
            // has a parent makes Android throw.
            mGroup.removeView(recyclerView);
            // An index equal to the child count appends at the end; a larger index would be out of
            // range for addView, so it falls back to a plain append.
            if (mGroup.getChildCount() >= mPosition) {
                mGroup.addView(recyclerView, mPosition);
            } else {
                mGroup.addView(recyclerView);
            }
        }
        // The background image loads asynchronously and replaces the background when ready;
        // without an image URL the default drawable is set at once.
        if (mIconBgImage != null && mIconBgImage.coverImage.imageUrl != null){
            Glide.with(BaseApplication.getAppContext()).load(mIconBgImage.coverImage.imageUrl).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    recyclerView.setBackground(resource);
                }
            });
        }else {
            recyclerView.setBackgroundResource(R.drawable.background_product_icon);
        }
        if (gridLayoutManager == null) {
            gridLayoutManager = new GridLayoutManager(mContext, mColumnSize);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        }else {
            // The same manager is kept; only its span count changes when the computed column size
            // differs.
            int columns = gridLayoutManager.getSpanCount();
            if (columns != mColumnSize){
                gridLayoutManager.setSpanCount(mColumnSize);
            }
        }
        recyclerView.setLayoutManager(gridLayoutManager);

        if(productIconItemAdapter == null){
            productIconItemAdapter = new ProductIconItemAdapter(R.layout.item_product_icon, mImages);
            recyclerView.setAdapter(productIconItemAdapter);
        }else {
            // Later calls swap the new list into the existing adapter.
            productIconItemAdapter.setNewData(mImages);
        }

        // A null listener leaves any previously set listener in place.
        if (null != mOnItemClickListener){
            productIconItemAdapter.setOnItemClickListener(mOnItemClickListener);
        }
    }

    public static class Builder {
        ViewGroup group;
        Context context;
        List<ItemV4> images;
        int position;
        int columnSize = 0;
        ItemV4 iconBgImage;
        BaseQuickAdapter.OnItemClickListener onItemClickListener;

        public Builder setViewGroup(ViewGroup group) {
            this.group = group;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setImages(List<ItemV4> images) {
            this.images = images;
            return this;
        }

        public Builder setColumnSize(int columnSize) {
            this.columnSize = columnSize;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener){
                this.onItemClickListener = listener;
                return this;
        }

        /**
         * Cached per Builder, so the same Builder instance must be reused to update the holder
         * rather than create a new one.
         */
        ProductIconHolder productIconHolder;

        /**
         * 创建或修改holder
         */
        public ProductIconHolder getHolder() {
            if (null == productIconHolder){
                productIconHolder = new ProductIconHolder(this);
            }else {
                productIconHolder.mGroup = group;
                productIconHolder.mContext = context;
                productIconHolder.mPosition = position;
                productIconHolder.mImages = images;
                productIconHolder.mColumnSize = productIconHolder.getColumnSize(columnSize);
                productIconHolder.mIconBgImage = iconBgImage;
                productIconHolder.mOnItemClickListener = onItemClickListener;
                productIconHolder.initView();
            }
            return productIconHolder;
        }

        /**
         * 返回RecyclerView
         * 如果需要修改ProductIconHolder中的属性，并且更新RecyclerView，请用getHolder方法得到ProductIconHolder的实例
         */
        public View build() {
            if (productIconHolder != null) {
                return productIconHolder.getRecyclerView();
            } else {
                return null;
            }
        }

        public Builder setBackground(ItemV4 image) {
            iconBgImage = image;
            return this;
        }
    }

}
