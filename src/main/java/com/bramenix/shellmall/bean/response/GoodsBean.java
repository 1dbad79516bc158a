/*
 * One product card: a cover image, prices and commission as strings, link type and uri, and a
 * coupon flag with a coupon price.
 */
package com.bramenix.shellmall.bean.response;

public class GoodsBean {

    public CoverImage coverImage;
    public String commission;
    public int linkType;
    public String originPrice;
    public String uri;
    public int couponFlag;
    public String couponPrice;
    public String reservePrice;

}
