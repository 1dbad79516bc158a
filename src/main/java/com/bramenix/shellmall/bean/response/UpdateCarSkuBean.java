/*
 * Response that lists CartSkuBean entries under skuList.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class UpdateCarSkuBean {

    public List<CartSkuBean> skuList;

}
