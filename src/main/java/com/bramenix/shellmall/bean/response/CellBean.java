/*
 * Plain data for one homepage banner or icon cell. It has public fields and no methods, and each
 * field starts at null or 0 until set. Its url and imageUrl sit beside text, size, type and
 * visibility codes.
 */
package com.bramenix.shellmall.bean.response;

/**
 * 商城首页的banner和icon数据
 */
public class CellBean {
    /**
     * 跳转文字
     */
    public String text;
    /**
     * 排序id
     */
    public int id;

    /**
     * popUp弹出类型，弹出二维码还是弹下载弹窗
     */
    public int popType;

    /**
     * 字体颜色
     */
    public String fontColor;

    public String title;

    /**
     * 是否显示
     */
    public int isVisible;

    /**
     * 图片宽度
     */
    public int width;
    public String url;
    public String imageUrl;

    /**
     * 跳转objc的什么页面
     */
    public int linkType;

    /**
     * 图片高度
     */
    public int height;
}
