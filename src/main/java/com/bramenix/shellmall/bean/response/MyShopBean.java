/*
 * Groups the shop page data: user, order counts, income, seller and fans promotions, and own and
 * superior homepages.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class MyShopBean {

    public UserBean user;

    public List<CountsBean> orderCnts;

    public IncomeBean income;

    public PromotionBean sellerPromotion;

    public PromotionBean fansPromotion;

    public HomepageBean homepage;

    public HomepageBean superiorHomepage;
}
