/*
 * Holds the pay amount and total amount, both as strings.
 */
package com.bramenix.shellmall.bean.response;

public class PreOrderBalance {
    public String payAmount;
    public String totalAmount;
}
