/*
 * Popup image: a url with int width and height.
 */
package com.bramenix.shellmall.bean.response;

public class DialogImgBean {
    public String imageUrl;
    public int width;
    public int height;

}
