/*
 * Holds a single name string.
 */
package com.bramenix.shellmall.bean.request;

public class ShopNameBean {
    public String name;
}
