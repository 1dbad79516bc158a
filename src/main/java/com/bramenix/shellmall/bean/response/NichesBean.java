/*
 * Describes a display slot with a showSwitch flag, type, background, link and items, plus
 * brandIds.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class NichesBean {
    public int showSwitch;
    public int type;
    public BgImage bgImage;
    public LinkBean link;
    public List<ItemV4> items;
    //在小尾巴模块依赖品牌列表数据，特殊在本列表中。故在此增加品牌ids
    public List<String> brandIds;
}
