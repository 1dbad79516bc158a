package com.bramenix.shellmall.bean.response;

import java.util.List;

/**
 * 加载更多
 */
public class LoadMoreBean {

    /**
     * 显示的商品列表
     */
    public List<ItemBean> items;
}
