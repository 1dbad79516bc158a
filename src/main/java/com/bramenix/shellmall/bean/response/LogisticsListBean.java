/*
 * Shipment tracking: the carrier info plus a list of ExpressInfoBean tracking entries.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class LogisticsListBean {

    /**
     * 物流公司
     */
    public CarrierInfoBean carrier;
    /**
     * 物流信息
     */
    public List<ExpressInfoBean> expressInfoList;
}
