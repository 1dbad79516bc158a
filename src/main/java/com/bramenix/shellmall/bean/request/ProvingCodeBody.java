/*
 * Holds a single phone string.
 */
package com.bramenix.shellmall.bean.request;

public class ProvingCodeBody {
    public String phone;
}
