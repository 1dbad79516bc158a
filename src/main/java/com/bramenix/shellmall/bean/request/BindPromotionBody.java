/*
 * Holds a single promotionCode string.
 */
package com.bramenix.shellmall.bean.request;

public class BindPromotionBody {

    public String promotionCode;
}
