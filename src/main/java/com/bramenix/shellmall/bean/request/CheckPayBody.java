/*
 * Holds a long orderId, which CheckPayStateBody extends with more fields.
 */
package com.bramenix.shellmall.bean.request;

public class CheckPayBody {
    public long orderId;
}
