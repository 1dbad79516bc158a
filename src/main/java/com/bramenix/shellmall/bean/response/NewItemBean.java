/*
 * Describes one product item: id, title, cover, prices and commission, share info, links, tag,
 * coupon, and integer sale type and sale status codes. Prices are strings, so any arithmetic on
 * them needs parsing first.
 */
package com.bramenix.shellmall.bean.response;

import com.bramenix.shellmall.bean.transform.NewShareBean;

public class NewItemBean {
    public String comId;
    public String title;
    public CoverImageBean coverImage;
    public String sourceIcon;
    public String originPrice;
    public String reservePrice;
    public String commission;
    public String text;
    public NewShareBean shareInfo;
    public String uri;
    public String url;
    public String tag;
    public String tagIcon;
    public int itemSaleType;
    public CouponsInfoBean coupon;
    public int saleStatus;
}
