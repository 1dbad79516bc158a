/*
 * One saved past address, by name and int id, with an isChecked flag that starts false.
 */
package com.bramenix.shellmall.bean.response;

/**
 * 历史地址
 */
public class CommonAddrBean {

    public String name;
    public int addressId;

    public boolean isChecked = false;

}
