/*
 * The coupon tabs to show, plus a ruleUrl string.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class CouponTypeWrapBean {

    public List<CouponTabBean> couponTab;
    public String ruleUrl;
}
