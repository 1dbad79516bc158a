/*
 * One share coupon icon: image, link, share title and description, and an int type.
 */
package com.bramenix.shellmall.bean.response;

public class ShareCouponIconBean {

    public String shareImage;
    //优惠券图标上跳转的链接
    public String shareLink;
    //分享时弹出的文案中的标题
    public String shareTitle;
    //分享时弹出的文案中的描述
    public String shareDesc;
    public int type;
}
