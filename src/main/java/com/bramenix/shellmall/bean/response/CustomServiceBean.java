/*
 * Customer-service contact: a wxId string and a qrCode string.
 */
package com.bramenix.shellmall.bean.response;

/**
 * 客服二维码的wxId
 */
public class CustomServiceBean {

    public String wxId;
    /**
     * 客服二维码
     */
    public String qrCode;
}
