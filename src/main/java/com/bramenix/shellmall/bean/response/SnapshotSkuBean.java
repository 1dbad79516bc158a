/*
 * Snapshot of an ordered SKU with ids, price, count, cover, title and commission, implementing
 * MultiItemEntity so it can act as a row in a multi-type list adapter.
 */
package com.bramenix.shellmall.bean.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SnapshotSkuBean implements MultiItemEntity {
    public long orderId;
    public int spuId;
    public int skuId;
    public SkuPrice price;

    public int skuCnt;
    public String skuCover;
    public String skuProp;
    public String skuTitle;
    public String itemUri;
    public String commission;

    /*模拟服务器数据结构*/

    public int operation;
    public int earnFlag;

    /*本地构建数据结构*/
    public int itemType;//0：正常 1. 失效 2：推荐

    @Override
    public int getItemType() {
        return 0;
    }
}
