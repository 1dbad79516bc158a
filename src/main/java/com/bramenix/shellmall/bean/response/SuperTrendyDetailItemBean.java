/*
 * Row of a detail payload. It carries display, timing, link and price fields and adds its own
 * banner URI and a list of GoodsBean entries.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class SuperTrendyDetailItemBean {
    /**
     * title : 抄作业 全场减运费
     * rightIcon :
     * coverImage : {"width":750,"height":420,"imageUrl":""}
     * currentTime : 1569054029231
     * startTime : 0
     * endTime : 0
     * superTrendyType : 0
     * uri : ysm://target_app?linkType=1&type=1&mkey=5d77e79ce4b000a4d2b83fb7
     * linkType : 1
     * skipBrandTrendyUri : ysm://target_app?linkType=1&msgLink=1&type=88&mkey=http%3A%2F%2Ft.cn%2FS2ppPuC!S2ppPuC!&parentId=5d77e79ce4b000a4d2b83fb7&imgPseqs=99_1310828_0_0
     * saleStatus : 0
     * commission : 12.0%
     * couponPrice : 218
     * originPrice : 218
     * reservePrice : 218
     * sellOutFlagUri :
     * description : 抄作业 全场减运费
     * couponFlag : 0
     */

    public String title;
    public String rightIcon;
    public CoverImage coverImage;
    /**
     * Times are long values. In the sample, startTime and endTime arrive as 0 while currentTime is
     * filled.
     */
    public long currentTime;
    public long startTime;
    public long endTime;
    public int superTrendyType;
    public String uri;
    public int linkType;
    public String skipBrandTrendyUri;
    public int saleStatus;
    /**
     * Commission and the three prices are Strings, so a value such as 12.0% or 218 has to be
     * parsed before any arithmetic.
     */
    public String commission;
    public String couponPrice;
    public String originPrice;
    public String reservePrice;
    public String sellOutFlagUri;
    public String description;
    public int couponFlag;

    /**
     * bannerUri and goods are not in the sample above and have no initializer, so they stay null
     * unless the payload sets them.
     */
    public String bannerUri;
    public List<GoodsBean> goods;


}
