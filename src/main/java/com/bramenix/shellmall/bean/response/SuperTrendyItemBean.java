package com.bramenix.shellmall.bean.response;

/**
 * One super trendy entry with its cover, times, link and price text.
 */
public class SuperTrendyItemBean {
    /**
     * title : TMALLSRE-5元无门槛实物券
     * rightIcon :
     * coverImage : {"width":690,"height":388,"imageUrl":""}
     * currentTime : 1565168699012
     * startTime : 1565168699012
     * endTime : 1565168699012
     * superTrendyType : 6
     * uri : http://t.cn/S2ppPuC!
     * linkType : 1
     * skipBrandTrendyUri : http://t.cn/S2ppPuC!
     * saleStatus : 0
     * commission : 22%
     * couponPrice : 4
     * originPrice : 9.9
     * reservePrice : 14.9
     * sellOutFlagUri : http://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1556082823&di
     * description : 国美超市 奥利贝拉荔枝味固体饮料固体饮料42g*4
     * couponFlag : 1
     */

    public String title;
    public String rightIcon;
    public CoverImage coverImage;//规定尺寸 #690*388
    /**
     * currentTime, startTime and endTime are long epoch milliseconds, e.g. 1565168699012.
     */
    public long currentTime;
    public long startTime;
    public long endTime;
    public int superTrendyType;
    public String uri;
    public int linkType;
    public String skipBrandTrendyUri;
    public int saleStatus;
    public String commission;
    /**
     * Prices are strings; the sample has 4, 9.9 and 14.9, so fractional values occur.
     */
    public String couponPrice;
    public String originPrice;
    public String reservePrice;
    public String sellOutFlagUri;
    public String description;
    public int couponFlag;


}
