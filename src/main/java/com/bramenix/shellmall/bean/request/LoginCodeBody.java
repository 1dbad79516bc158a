/*
 * Holds a single phoneNum string.
 */
package com.bramenix.shellmall.bean.request;

public class LoginCodeBody {
    public String phoneNum;
}
