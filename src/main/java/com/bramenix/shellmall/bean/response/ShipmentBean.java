/*
 * Pairs the logistics list with the shipped SKU snapshots.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class ShipmentBean {
    public List<LogisticsListBean> logisticsList;
    public List<SnapshotSkuBean> skuList;
}
