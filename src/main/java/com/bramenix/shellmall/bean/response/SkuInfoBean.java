package com.bramenix.shellmall.bean.response;

import java.util.List;

/**
 * SKU data for a product detail, reached through ShellDetailBean.skuBase.
 */
public class SkuInfoBean {
    //有哪些sku组合在props key规格中下标代表顺序
    public List<SkuBean> skus;
    //规格名称 数量应一致
    public List<PropertyNameBean> props;
    //sku 详情
    public List<SkuContentBean> skuInfo;
}
