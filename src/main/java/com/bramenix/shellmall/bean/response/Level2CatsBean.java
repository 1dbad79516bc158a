/*
 * Second-level category: a name and its third-level categories in leve3Cats.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

/**
 * 用于onecategory classficaiton的东西
 */
public class Level2CatsBean {
    public String name;
    public List<Level3CatsBean> leve3Cats;
}
