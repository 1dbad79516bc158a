package com.bramenix.shellmall.bean.response;

import java.util.List;

/**
 * The order preview. operation is a bit set: 1 has an address, 2 needs the ID card, 4 supports
 * balance payment, 8 balance payment on. deliveryType 2 is self-pickup at sellerShopsVO.
 */
public class PreviewOrderWrapBean {

    public String orderToken;
    public int operation;
    public Addr addr;
    public List<PayChannel> channel;
    public CouponPreorder coupon;
    public PreOrderBalance balance;
    public List<Summary> summaryList;
    public List<PreOrder> orderList;
    public int deliveryType;
    public SellerShopsVO sellerShopsVO;
}
