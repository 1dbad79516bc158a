/*
 * Wraps a list of search keywords.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class SearchBean {
    public List<Keyword> items;
}
