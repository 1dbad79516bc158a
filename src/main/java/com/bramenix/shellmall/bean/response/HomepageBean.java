/*
 * City QR-code card data: logo, card and nickname, all strings.
 */
package com.bramenix.shellmall.bean.response;

/**
 * 城市二维码实体
 */
public class HomepageBean {


    public String logo;
    public String card;
    public String nickName;
}
