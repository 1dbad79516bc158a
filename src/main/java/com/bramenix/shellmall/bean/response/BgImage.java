/*
 * Holds a background image's type, its URL and int width and height.
 */
package com.bramenix.shellmall.bean.response;

public class BgImage {
    public int type;
    public String imageUrl;
    public int width;
    public int height;
}
