/*
 * Holds a promoter's avatar url, nickname and promotion code.
 */
package com.bramenix.shellmall.bean.response;

public class PromotionProvider {
    public String avatarUrl;
    public String nickName;
    public String promotionCode;

}
