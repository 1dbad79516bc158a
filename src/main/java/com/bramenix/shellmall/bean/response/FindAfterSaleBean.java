/*
 * One after-sale request read back. It has int codes for goods state, reason and type, a
 * description and image urls, a long sub-order id, the sku and its count, the after-sale id, and
 * the fee as text.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class FindAfterSaleBean {
    /**
     * 货物状态
     */
    public int goodStatus;
    /**
     * 售后原因
     */
    public int reasonId;
    /**
     * 申请描述
     */
    public String describe;
    /**
     * 子订单id
     */
    public long orderId;
    /**
     * 售后商品id
     */
    public int skuId;
    /**
     * 售后商品数量
     */
    public int skuCnt;
    /**
     * 售后单号id
     */
    public int afterSaleId;
    /**
     * 金额
     */
    public String fee;
    /**
     * 售后类型
     */
    public int afterSaleType;
    /**
     * 图片
     */
    public List<String> urls;
}
