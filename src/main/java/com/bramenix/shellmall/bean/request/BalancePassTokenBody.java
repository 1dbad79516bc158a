/*
 * Holds a single password string.
 */
package com.bramenix.shellmall.bean.request;

public class BalancePassTokenBody {

    public String password;
}
