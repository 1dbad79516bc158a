/*
 * Holds a status code, shop url, log text and image for a coupon receipt.
 */
package com.bramenix.shellmall.bean.response;

public class ReceiveConpous {
    public int status;
    public String shopUrl;
    public String log;
    public CoverImageBean image;

}
