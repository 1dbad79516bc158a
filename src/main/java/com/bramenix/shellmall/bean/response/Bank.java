/*
 * Holds a bank id and its name.
 */
package com.bramenix.shellmall.bean.response;

public class Bank {

    public int bankId;
    public String name;

}
