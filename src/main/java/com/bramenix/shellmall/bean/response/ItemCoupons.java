/*
 * One coupon offered on an item. It has name, scope, amount, validity and threshold as strings, an
 * int id and a string key, and a LinkBean target. It also has int fields for limits, totals,
 * holdings, role and the user's claim state.
 */
package com.bramenix.shellmall.bean.response;

public class ItemCoupons {

    public String scopeTitle;
    /**
     * 优惠券名字
     */
    public String couponName;
    /**
     * 优惠券详情（ 100-50 ）
     */
    public String denomination;
    /**
     * 优惠券有限期 2018-07-01 09:00:00-2018-07-28 09:00:00
     */
    public String effectTime;
    public int couponId;
    public String couponKey;
    public String scopeDetail;
    /**
     * 优惠券类型
     */
    public int type;
    public LinkBean link;
    /**
     * 限制张数
     */
    public int limitNum;
    /**
     * 优惠券门槛
     */
    public String denominationCondition;
    public int roleFlag;
    /**
     * 满足领取条件
     */
    public int limitStatus;
    /**
     * 总量
     */
    public int totalNum;
    public int holdNum;
    /**
     * 用户状态
     */
    public int userCouponStatus;

}
