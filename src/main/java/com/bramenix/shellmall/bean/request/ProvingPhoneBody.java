/*
 * Holds a code string and a phone string.
 */
package com.bramenix.shellmall.bean.request;

public class ProvingPhoneBody {
    public String code;
    public String phone;
}
