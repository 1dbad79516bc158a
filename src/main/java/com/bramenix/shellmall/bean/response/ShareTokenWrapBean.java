/*
 * Wraps the share token result under the app field.
 */
package com.bramenix.shellmall.bean.response;

public class ShareTokenWrapBean {
    public ShareTokenBean app;
}
