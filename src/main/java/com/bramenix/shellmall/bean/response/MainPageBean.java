/*
 * Home-page payload holding each section in one object. Background images, icons, banners, service
 * guarantees and booths come as NewCellBean, with hot ItemBeans, the timeline, item ids beside
 * NewItemsBean groups, capsule and superTrendy config, and a long systemTime. Despite its plural
 * name, firstItemIds is a single int.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

/**
 * 请求主页的bean --封装了多个bean
 * //具体的item数据（里面有数据类型）
 *
 */

public class MainPageBean {
    /**
     * // 背景图片整合
     */
    public NewBgImage bgImages;
    /**
     * 决定了跳转屏入哪里
     */
    public int firstItemIds;
    /**
     * 图标数据
     */
    public NewCellBean icons;
    /**
     *     //大家都在逛
     */
    public List<ItemBean> hotItems;
    /**
     *     //微商城轮播banner
     */
    public NewCellBean banners;
    /**
     *     //服务保证
     */
    public NewCellBean serviceGuarantee;
    /**
     *     //跳转包括自定义页
     */
    public NewCellBean booths;
    public long systemTime;
    /**
     *     //用于流年显示到达到的日期,服务器给的
     *     // 认知心理是0   量化思考是1   内观体验是2
     */
    public List<TimeLine> timeLine;
    /**
     * itemIds holds plain strings, while items holds the NewItemsBean groups.
     */
    public List<String> itemIds;
    public List<NewItemsBean> items;
    /**
     *     //登录注册转化率提升--云端控制
     */
    public NewCapsule capsule;
    /**
     *     //云端控制自营地方还是直营地方
     */
    public SuperTrendyBean superTrendy;


}
