/*
 * Holds an order id and a channel id.
 */
package com.bramenix.shellmall.bean.request;

public class PayChargeBody {
    public long orderId;
    public int channelId;
}
