/*
 * Per-SKU content: id, storage count, url and price entries.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class SkuContentBean {

    public int skuId;
    public int storage;
    //sku自商品
    public String skuUrl;
    public List<PriceInfoBean> priceInfo;
}
