package com.bramenix.shellmall.bean.response;

/**
 * The self-pickup shop of an order preview (deliveryType 2), bound to the preview page as addBean.
 */
public class SellerShopsVO {

    public String shopName;
    public String phone;
    public String address;
    public double latitude;
    public double longitude;
}
