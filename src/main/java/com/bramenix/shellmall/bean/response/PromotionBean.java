/*
 * Pairs a promotion image string with a link string.
 */
package com.bramenix.shellmall.bean.response;

public class PromotionBean {
    public String image;
    public String link;
}
