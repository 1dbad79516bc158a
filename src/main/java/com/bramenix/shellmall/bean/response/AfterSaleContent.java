/*
 * Holds a title and describe text pair.
 */
package com.bramenix.shellmall.bean.response;

public class AfterSaleContent {
    public String title;
    public String describe;
}
