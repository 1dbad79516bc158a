/*
 * Wraps a list of share coupon icons.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class ShareCouponIconsWrap {
    //返回的图标列表
    public List<ShareCouponIconBean> shareCouponIcons;
}
