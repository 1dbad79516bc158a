/*
 * One entry with text, title and font colour, a link target and a cover image. Here popType is a
 * String, while CellBean's popType is an int.
 */
package com.bramenix.shellmall.bean.response;

public class IndexResInnerBean {

    /**
     * 字体颜色
     */
    public String fontColor;
    /**
     * 文字
     */
    public String text;
    /**
     * 标题--全款就一个
     */
    public String title;
    /**
     * 直接弹出二维码
     */
    public String popType;
    /**
     * 跳转链接
     */
    public LinkTypeBean link;
    public CoverImageBean coverImage;

}
