/*
 * Response payload that holds one list of ItemV4 entries for a brand section.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

/**
 * 品牌 超级品牌
 */
public class SuperBrandBean {

    public List<ItemV4> items;

}
