/*
 * Holds a reason type code and its describe text.
 */
package com.bramenix.shellmall.bean.response;

public class AfterSaleReasonConfig {
    public int type;
    public String describe;
}
