/*
 * Holds a homepage role, name and logo, an earn flag and a fee string.
 */
package com.bramenix.shellmall.bean.response;

public class SumBean {
    public int homePageRole;
    public String homePageName;
    public String homePageLogo;
    public int earnFlag;
    public String fee;

}
