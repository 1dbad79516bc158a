/*
 * Holds an order's detail from a response, with shop, order, express, address and pickup fields;
 * two helpers turn orderInfo's status code into a display label and a non-empty pickNumber into a
 * pickup flag.
 */
package com.bramenix.shellmall.bean.response;

import android.text.TextUtils;

public class MyOrderDetailBean {

    public String describe;
    public String shopLogo;
    public String shopName;
    public int sellerId;
    public int sellerUserId;
    public BuyerOrderBean orderInfo;
    public String pickNumber;
    public String sort;//取件序号
    public long payTime;
    public long systemTime;
    public ExpressInfoBean expressInfo;
    public Addr addr;
    public UserInfoBean userInfo;
    public String saleTime;


    /*自提才有经纬度*/
    public double latitude;
    public double longitude;
    public String phone;
    public String province;
    public String city;
    public String district;
    public String street;
    public String address;


    /**
     * Codes 2 and 3 give 待支付, codes 5 to 7 give 待提货, and any other code, such as 4, stays 已完成;
     * orderInfo must be non-null because it is dereferenced first.
     */
    public String getOrderStatusText() {
        String status = "已完成";
        int orderStatus = orderInfo.getOrderStatus();
        switch (orderStatus) {
            case 2:
            case 3:
                status = "待支付";
                break;
            case 5:
            case 6:
            case 7:
                status = "待提货";
                break;
        }
        return status;
    }

    /**
     * True only when pickNumber is neither null nor empty, as checked by TextUtils.isEmpty.
     */
    public boolean isPickUp(){
        return !TextUtils.isEmpty(pickNumber);
    }
}
