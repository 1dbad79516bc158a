/*
 * Holds a single avatar string.
 */
package com.bramenix.shellmall.bean.request;

public class ImageBean {

    public String avatar;
}
