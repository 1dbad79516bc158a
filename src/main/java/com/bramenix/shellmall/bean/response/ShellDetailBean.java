/*
 * Product detail response: base info, SKU data, properties, detail images, share info, sale and
 * activity data, coupons and tab names.
 */
package com.bramenix.shellmall.bean.response;

import com.bramenix.shellmall.bean.request.ImageInfoBean;
import com.bramenix.shellmall.bean.transform.NewShareBean;

import java.util.List;

public class ShellDetailBean {
    /**
     * 1表示商品
     */
    public int goodsType;

    public ItemBaseBean baseInfo;

    public SkuInfoBean skuBase;

    /**
     * 商品属性
     */
    public PropertiesBean propsInfo;
    /**
     * 详情图
     */
    public List<ImageInfoBean> detailImages;
    /**
     * 分享信息
     */
    public NewShareBean shareInfo;

    public SaleInfoBean saleInfo;


    //预售标签
    public int barSwitch;

    public MoveableInfoBean activityInfo;
    public SalesImageBean salesImage;

    public String itemType;


    public String notesLink;
    public CouponsInfoBean coupon;
    public List<ItemCoupons> itemCoupons;

    /**
     * Field initializers make isSuperTrendy false and showCart true when an instance is built by
     * its constructor, so the cart shows unless a value sets showCart to false.
     */
    public boolean isSuperTrendy = false;
    public boolean showCart = true;

    public List<String> tabNames;

    public long comId;
}
