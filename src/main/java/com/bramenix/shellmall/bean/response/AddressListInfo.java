/*
 * Holds one address list entry: id, contact name, phone, address text and defaultFlag.
 */
package com.bramenix.shellmall.bean.response;

public class AddressListInfo {

    public int addressId;
    public String contactName;
    public String phone;
    public String addressInfo;
    public int defaultFlag;
}
