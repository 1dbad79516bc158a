/*
 * Holds a capsule's linkType, image URL, link URL, width and height.
 */
package com.bramenix.shellmall.bean.response;

public class Capsule {
    public int linkType;
    public String imageUrl;
    public String url;
    public int width;
    public int height;
}
