/*
 * Home-page window config: a display flag, a link url and a popup image.
 */
package com.bramenix.shellmall.bean.response;

public class HomeWindowBean {

    public int display;
    public String linkUrl;
    public DialogImgBean image;
}
