/*
 * Adds payGateway, appPayStatus and pingId to the orderId inherited from CheckPayBody.
 */
package com.bramenix.shellmall.bean.request;

public class CheckPayStateBody extends CheckPayBody {
    public int payGateway;
    public int appPayStatus; //前端传给后台的支付状态
    public String pingId;
}
