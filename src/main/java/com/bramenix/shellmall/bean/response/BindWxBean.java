/*
 * Holds a single oldPhone string.
 */
package com.bramenix.shellmall.bean.response;

public class BindWxBean {

    public String oldPhone;
}
