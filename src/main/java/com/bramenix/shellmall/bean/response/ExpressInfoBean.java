/*
 * One tracking entry: a description, a long timestamp for when the seller shipped, and a carrier
 * logo url.
 */
package com.bramenix.shellmall.bean.response;

public class ExpressInfoBean {
    /**
     * 说明
     */
    public String momentInfo;
    /**
     * 卖家发快递时间
     */
    public long momentTime;
    /**
     * 快递公司logo地址
     */
    public String carrierLogo;
}
