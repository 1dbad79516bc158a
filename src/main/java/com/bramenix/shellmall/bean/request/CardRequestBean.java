/*
 * Holds a single card string.
 */
package com.bramenix.shellmall.bean.request;

public class CardRequestBean {
    public String card;
}
