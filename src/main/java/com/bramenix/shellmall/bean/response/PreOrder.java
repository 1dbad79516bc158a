/*
 * Preview of one seller's sub-order: seller and brand names, address, SKU lines, summaries,
 * previewSubOrderId, and a map from Integer keys to leaving-word text.
 */
package com.bramenix.shellmall.bean.response;

import java.util.HashMap;
import java.util.List;

public class PreOrder {
    public String sellerName;
    public String brandName;
    public String sellerAddr;
    public List<OrderSku> skuList;
    public List<Summary> summaryList;
    public int previewSubOrderId;
    public HashMap<Integer, String> leavingWordMap;
}
