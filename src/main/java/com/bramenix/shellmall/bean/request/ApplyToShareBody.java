/*
 * Holds a single int userCouponId.
 */
package com.bramenix.shellmall.bean.request;

public class ApplyToShareBody {

    public int userCouponId;
}
