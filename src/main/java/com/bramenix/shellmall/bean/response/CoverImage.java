/*
 * Image url with int width, height and an int type code.
 */
package com.bramenix.shellmall.bean.response;

public class CoverImage {
    public int width;
    public String imageUrl;
    public int type;
    public int height;

}
