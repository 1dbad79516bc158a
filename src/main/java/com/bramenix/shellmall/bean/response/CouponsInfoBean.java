/*
 * Coupon details for an order: display strings, per-item ItemCoupons entries, amounts as text, and
 * an int type code.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

/**
 * 获取下单的优惠券详情
 */
public class CouponsInfoBean {

    public List<String> couponStrList;
    public List<ItemCoupons> itemCouponV2s;
    /**
     * 优惠券
     */
    public String discountPrice;
    public String maxDenomination;
    public int type;

}
