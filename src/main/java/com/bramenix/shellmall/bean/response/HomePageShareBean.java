package com.bramenix.shellmall.bean.response;

/**
 * 获取到主页分享的一些配置信息
 */
public class HomePageShareBean {

    /**
     * 标题
     */
    public String title;
    /**
     * 副标题
     */
    public String content;
    /**
     * 图片
     */
    public String shareImageUrl;
    /**
     * 跳转的
     */
    public String skipUrl;
    /**
     * 缩略图
     */
    public String smallImageUrl;
    /**
     * 是否支持成长值分享
     */
    public boolean havePromotionStatus;
}
