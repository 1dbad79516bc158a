/*
 * One payable item: title, prices and commission as strings, image url, app item id and url.
 */
package com.bramenix.shellmall.bean.response;

public class PayItemBean {

    public String title;
    public String originPrice;
    public String commission;
    public String price;
    public String imageUrl;
    public long appItemId;
    public String url;

}
