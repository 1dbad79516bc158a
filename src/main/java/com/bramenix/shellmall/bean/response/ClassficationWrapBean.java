/*
 * Top-level category data: entry items, an IndexResBean cell and search keywords.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

/**
 * 大类，一层级分类
 */
public class ClassficationWrapBean {
    public List<IndexItemBean> items;
    public IndexResBean cell;
    public List<String> keywords;

}
