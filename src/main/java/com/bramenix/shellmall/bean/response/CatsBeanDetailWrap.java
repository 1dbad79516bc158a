/*
 * Holds a Level2CatsBean list, one BannerBean and a switchFlag int.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class CatsBeanDetailWrap {


    public List<Level2CatsBean> leve2Cats;
    public BannerBean banner;
    public int switchFlag;
}
