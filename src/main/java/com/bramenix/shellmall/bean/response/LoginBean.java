package com.bramenix.shellmall.bean.response;

/**
 * 用户登录实体
 */
public class LoginBean {

    /**
     * 成长值提供者
     */
    public PromotionProvider promotionProvider;
    /**
     * (0, "normal");
     *     (1, "normal but complete userInfo"),
     *     (2, "block");
     */
    public int blockStatus;
    /**
     * The expiry below is in milliseconds; compare it with System.currentTimeMillis(), not a
     * seconds value.
     */
    public String accessToken;
    /**
     * accessToken过期时间戳（毫秒）给app
     */
    public long accessTokenExpireAt;

}
