/*
 * Wraps a single phone string returned by a response.
 */
package com.bramenix.shellmall.bean.response;

public class PhoneNumBean {

    public String phone;
}
