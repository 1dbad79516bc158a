/*
 * One delivery address: contact and phone, each region level from province to street as both an id
 * and a name, the detail address and a default flag.
 */
package com.bramenix.shellmall.bean.response;

public class ReceiveAddressBean {

    public int receiveId;
    public String contactName;
    public String phone;
    public int provinceId;
    public String province;
    public int cityId;
    public String city;
    public int regionId;
    public String region;
    public int streetId;
    public String street;
    public String address;
    public int defaultFlag;

}
