/*
 * Holds the generated product-detail QR code as one string.
 */
package com.bramenix.shellmall.bean.response;

/**
 * 生成商品的二维码
 */
public class GoodsQRCodeBean {

    public String goodDetailQRcode;

}
