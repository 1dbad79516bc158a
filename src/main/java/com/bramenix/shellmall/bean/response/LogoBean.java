/*
 * Logo image url with int width and height.
 */
package com.bramenix.shellmall.bean.response;

/**
 * 城市合伙人管线图片地址
 */
public class LogoBean {
    public String imageUrl;
    public int width;
    public int height;
}
