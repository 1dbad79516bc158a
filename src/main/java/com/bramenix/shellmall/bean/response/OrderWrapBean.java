/*
 * Holds an order id, pay gateway code, charge text, paid flag and prepayId.
 */
package com.bramenix.shellmall.bean.response;

public class OrderWrapBean {
    public long orderId;
    public int payGateway;
    public String charge;
    public int hasPaid;
    public String prepayId;
}
