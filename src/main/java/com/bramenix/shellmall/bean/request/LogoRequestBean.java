/*
 * Holds a single logo string.
 */
package com.bramenix.shellmall.bean.request;

public class LogoRequestBean {
    public String logo;
}
