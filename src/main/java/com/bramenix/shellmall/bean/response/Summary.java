package com.bramenix.shellmall.bean.response;

/**
 * Price summary row; price is an int, so a fractional amount cannot be held in this field.
 */
public class Summary {

    /**
     * title : 成交价
     * price : 218
     * priceTag : ¥
     * color : #fb1f31
     * type : 0
     * value :
     * bold : 1
     */

    public String title;
    public int price;
    public String priceTag;
    public String color;
    public int type;
    public String value;
    public int bold;
}
