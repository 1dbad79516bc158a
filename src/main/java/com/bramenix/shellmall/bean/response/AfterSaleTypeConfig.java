/*
 * Holds a type code, its describe text and a list of GoodStatusConfig choices.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class AfterSaleTypeConfig {
    public int type;
    public String describe;
    public List<GoodStatusConfig> goodStatus;
}
