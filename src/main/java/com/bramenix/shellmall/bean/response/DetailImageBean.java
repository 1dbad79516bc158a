/*
 * One detail image: a url with int width and height.
 */
package com.bramenix.shellmall.bean.response;

public class DetailImageBean {
    public int height;
    public String url;
    public int width;

}
