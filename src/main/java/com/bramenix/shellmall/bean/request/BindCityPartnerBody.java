/*
 * Holds a single qrToken string.
 */
package com.bramenix.shellmall.bean.request;

public class BindCityPartnerBody {

    public String qrToken;
}
