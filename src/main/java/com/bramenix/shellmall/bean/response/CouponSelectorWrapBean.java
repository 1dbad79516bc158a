/*
 * Coupons at checkout, split into a valid list and an invalid list.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class CouponSelectorWrapBean {

    public List<CouponBean> validCouponList;
    public List<CouponBean> invalidCouponList;

}
