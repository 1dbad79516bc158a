/*
 * Holds a type code with describe and title texts.
 */
package com.bramenix.shellmall.bean.response;

public class AfterSaleTypeInfo {
    public int type;
    public String describe;
    public String title;
}
