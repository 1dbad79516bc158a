/*
 * Wraps a list of CatsBean categories.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class CatsBeanWrap {


    public List<CatsBean> cats;
}
