/*
 * Holds address fields; the ids are Integers that can be null, while defaultFlag is a primitive
 * that defaults to 0.
 */
package com.bramenix.shellmall.bean.request;

public class UpdateAddrBody {
    public Integer id;
    public String contactName;
    public Integer countryId;
    public Integer provinceId;
    public Integer cityId;
    public Integer regionId;
    public Integer streetId;
    public String phone;
    public int defaultFlag;
    public String address;
}
