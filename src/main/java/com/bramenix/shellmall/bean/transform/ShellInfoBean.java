package com.bramenix.shellmall.bean.transform;

import com.bramenix.shellmall.bean.response.PropertyNameBean;
import com.bramenix.shellmall.bean.response.SkuBean;
import com.bramenix.shellmall.bean.response.SkuContentBean;

import java.util.List;

/**
 * What the sku selector of the product detail shows: the first image, the sku tree, the price and
 * the commission. props stays null when the product has none.
 */
public class ShellInfoBean {

    private String imageUrl;
    private List<SkuContentBean> skuInfo;
    private List<PropertyNameBean> props;
    private List<SkuBean> skus;
    private String price;
    private String commission;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<SkuContentBean> getSkuInfo() {
        return skuInfo;
    }

    public void setSkuInfo(List<SkuContentBean> skuInfo) {
        this.skuInfo = skuInfo;
    }

    public List<PropertyNameBean> getProps() {
        return props;
    }

    public void setProps(List<PropertyNameBean> props) {
        this.props = props;
    }

    public List<SkuBean> getSkus() {
        return skus;
    }

    public void setSkus(List<SkuBean> skus) {
        this.skus = skus;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }
}
