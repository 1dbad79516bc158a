/*
 * Holds a carrier name and a trackNo string.
 */
package com.bramenix.shellmall.bean.response;

public class CarrierInfoBean {

    public String carrierName;
    public String trackNo;
}
