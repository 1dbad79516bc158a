/*
 * One coupon in the user's list or detail view. It holds display strings for name, value, scope
 * and validity, a TargetBean destination, int status and type codes, share info, and the selected
 * and isDetailOpen state fields.
 */
package com.bramenix.shellmall.bean.response;

/**
 * 我的优惠券列表，详情的javabean
 */
public class CouponBean {

    public String couponName;
    public String effectTime;
    public int status;
    public int couponId;
    public int type;
    public String scopeDetail;
    public String stampImg;
    public String denomination;
    public String sharerAvatarUrl;
    public TargetBean target;
    public String scopeTitle;
    public String denominationCondition;
    // 对应前端的选中
    public int selected;
    public String expireSoonImg;
    public boolean isDetailOpen ;
    public String shareDesc;
    public boolean shareAble;




}
