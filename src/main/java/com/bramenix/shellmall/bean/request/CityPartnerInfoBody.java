/*
 * Holds three strings: blackBox, loc and retParam.
 */
package com.bramenix.shellmall.bean.request;

public class CityPartnerInfoBody {

    public String blackBox;
    public String loc;
    public String retParam;
}
