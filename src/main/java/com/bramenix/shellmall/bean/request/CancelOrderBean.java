/*
 * Holds a single long orderId.
 */
package com.bramenix.shellmall.bean.request;

public class CancelOrderBean {
    public long orderId;
}
