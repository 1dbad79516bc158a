/*
 * Holds a single passwordToken string.
 */
package com.bramenix.shellmall.bean.response;

public class BalancePassTokenBean {

    public String passwordToken;
}
