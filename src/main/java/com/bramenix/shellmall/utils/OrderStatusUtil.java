package com.bramenix.shellmall.utils;

/**
 * Text of an order status: 2 and 3 unpaid, 5 and 6 paid and not shipped, 7 shipped, 8 done,
 * 20 cancelled. A self-pickup order waits for pickup from 5 to 7.
 */
public class OrderStatusUtil {

    public static String getStatus(int orderStatus, boolean isPickUp) {
        switch (orderStatus) {
            case 2:
            case 3:
                return "待支付";
            case 5:
            case 6:
                return isPickUp ? "待提货" : "待发货";
            case 7:
                return isPickUp ? "待提货" : "待收货";
            case 8:
                return "已完成";
            case 20:
                return "已取消";
            default:
                return "";
        }
    }
}
