/*
 * One coupon tab. tabCount is a boxed Integer, so it may be null.
 */
package com.bramenix.shellmall.bean.response;

public class CouponTabBean {

    public String tabName;
    public int tabType;
    public Integer tabCount;

}
