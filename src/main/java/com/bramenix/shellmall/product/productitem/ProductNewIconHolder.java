/*
 * Builds a grid of product icons on a RecyclerView. creatView inflates the layout, finds the
 * RecyclerView and gives it a default drawable background. bindView picks a column count from the
 * list size, sets a vertical GridLayoutManager and a ProductIconItemAdapter, and passes item
 * clicks on to the listener given through setOnItemClickListener. setIconBgImage can replace the
 * background with a remote image that Glide loads. creatView must run first: until it has found
 * the RecyclerView, bindView and setIconBgImage return without doing anything.
 */
package com.bramenix.shellmall.product.productitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.ItemV4;
import com.bramenix.shellmall.circle.holder.IViewHolder;
import com.bramenix.shellmall.product.productitem.adapte.ProductIconItemAdapter;

import java.util.List;

public class ProductNewIconHolder  implements IViewHolder<List<ItemV4>>  {

    private View view;
    private RecyclerView recyclerView;
    private Context context;
    /**
     * The adapter's click handler reads this field when a click happens, so the listener can be
     * set before or after bindView.
     */
    BaseQuickAdapter.OnItemClickListener mOnItemClickListener;
    //最小列数
    int minColumnSize = 4;
    //最大列数
    int maxColumnSize = 5;


    @Override
    public View creatView(Context context, int layoutId) {
        // The context is stored before the null check, so a null context is kept and the method
        // returns null.
        this.context = context;
        if (context == null) {
            return null;
        }
        view = LayoutInflater.from(context).inflate(layoutId, null);
        recyclerView = view.findViewById(R.id.rv_product_icon);
        recyclerView.setBackgroundResource(R.drawable.background_product_icon);
        return view;
    }

    public void setIconBgImage(ItemV4 itemV4){
        if (recyclerView == null) {
            return;
        }
        if (itemV4 != null && itemV4.coverImage != null && !TextUtils.isEmpty(itemV4.coverImage.imageUrl)) {
            // Glide is started with the application context, so the request is tied to the
            // application's lifecycle rather than the screen's.
            Glide.with(BaseApplication.getAppContext())
                    .load(itemV4.coverImage.imageUrl)
                     .into(new SimpleTarget<Drawable>() {
                                  @Override
                                  public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                      // The loaded image replaces the default background that
                                      // creatView set.
                                      recyclerView.setBackground(resource);
                                  }
                              });

        }
    };

    @Override
    public void bindView(List<ItemV4> productIconBean) {
        if (recyclerView == null) {
            return;
        }

        // A new layout manager and a new adapter are built on every call, so binding again
        // replaces the whole grid.
        GridLayoutManager layoutManager =new GridLayoutManager(context,getColumnSize(productIconBean));
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        ProductIconItemAdapter productIconItemAdapter = new ProductIconItemAdapter(R.layout.item_product_icon,productIconBean);
        recyclerView.setAdapter(productIconItemAdapter);

        productIconItemAdapter.setOnItemClickListener(
                new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        if(mOnItemClickListener != null){
                            mOnItemClickListener.onItemClick(adapter,view,position);
                        }
                    }
                }
        );


    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @Override
    public void notifyView(List<ItemV4> productIconBean) {

    }


    /**
     * Examples: a null or empty list, or up to 4 items, gives 4 columns. Exactly 5 gives 5. For 6
     * to 9 items, itemCount / 2 is at most 4, so 8 items fill two rows of 4. From 10 items up the
     * result is 5, so 10 items fill two rows of 5.
     */
    private int getColumnSize(List<ItemV4> productIconBean){
        if(productIconBean == null || productIconBean.size() == 0){
            return minColumnSize;
        }
        int itemCount = productIconBean.size();
        if(itemCount <= 4){
            return minColumnSize;
        }else if(itemCount == 5){
            return maxColumnSize;
        }else{
            if(itemCount / 2 <= 4){
                return minColumnSize;
            }else{
                return maxColumnSize;
            }
        }
    }
}
