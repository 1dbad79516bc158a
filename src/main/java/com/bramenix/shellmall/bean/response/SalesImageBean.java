/*
 * Holds a price image and a timing image, both as CoverImageBean.
 */
package com.bramenix.shellmall.bean.response;

public class SalesImageBean {
    public CoverImageBean priceImage;
    public CoverImageBean timingImage;
}
