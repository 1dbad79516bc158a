/*
 * Holds a urlKey and urlValue string pair.
 */
package com.bramenix.shellmall.bean.response;

public class SMSDecodeBean {
    public String urlKey;
    public String urlValue;
}
