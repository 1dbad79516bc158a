/*
 * Holds a single id string.
 */
package com.bramenix.shellmall.bean.request;

public class GoodsShareQRcodeBody {

    public String id;
}
