/*
 * One page of coupons, with a string cursor and a hasMore flag for paging.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class CouponWrapBean  {
    public String cursor;
    public boolean hasMore;
    public List<CouponBean> couponList;
}
