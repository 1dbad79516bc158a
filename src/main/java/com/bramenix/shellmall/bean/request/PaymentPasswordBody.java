/*
 * Holds password and passwordTwo strings.
 */
package com.bramenix.shellmall.bean.request;

public class PaymentPasswordBody {
    public String password;
    public String passwordTwo;
}
