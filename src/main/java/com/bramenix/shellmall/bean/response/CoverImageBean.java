/*
 * Image data that carries both an imageUrl and an imgUrl field, plus an imageKey and its size.
 */
package com.bramenix.shellmall.bean.response;

/**
 * 大类，icon的品牌icon等
 */
public class CoverImageBean {

    public int width;
    public int height;
    public String imageKey;

    public String imageUrl;
    public String imgUrl;
}
