/*
 * Flexible card entry. It carries cover and full-background images, text, colour and icons, and
 * prices and commission as strings. Start, end and current times are longs. A LinkBean sits
 * alongside separate uri and linkType strings, next to coupon and sold-out markers and nested
 * NewItemBean items.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class ItemV4 {

    public CoverImageBean coverImage;
    public String description;
    public String fontColor;
    public String brandTime;
    /**
     * 跳转到mina里去
     */
    public String skipBrandTrendyUri;
    /**
     * 五个超级杂志
     */
    public CoverImageBean fullBackgroundImage;
    public String popType;
    public String saleStatus;
    public String commission;
    public List<NewItemBean> items;
    public long endTime;
    public String linkType;
    public long startTime;
    public String rightIcon;
    public String reservePrice;
    /**
     * 点击三个窗口跳转到新的odjc界面
     */
    public String uri;
    public long currentTime;
    public String couponFlag;
    public String originPrice;
    public LinkBean link;
    public String text;
    public String couponPrice;
    public String title;
    public String superTrendyType;
    /**
     * 右上角的图标
     */
    public String sellOutFlagUri;

}
