/*
 * Coupon summary fetched at order time: a title, the reduced amount as text, and the coupon ids.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

/**
 * 下单的时候 获取我的优惠券关联
 */
public class CouponPreorder {

    public String title;
    /**
     * 优惠券立减多少钱
     */
    public String reducedPrice;
    /**
     * 优惠券列表id
     */
    public List<Integer> couponIds;
}
