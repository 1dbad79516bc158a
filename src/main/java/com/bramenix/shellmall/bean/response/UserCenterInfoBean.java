/*
 * Profile payload for a user center screen. It holds identity and avatar, balance, binding and
 * partner flags, coupon texts, order counts, and an easemobId with an easemobSecret.
 */
package com.bramenix.shellmall.bean.response;

public class UserCenterInfoBean {


    /**
     * avatarUrl :
     * userName :
     * level : 1
     * userId :
     * balanceIncome : 0
     * wxBindingFlag : 1
     * newFansFlag : 0
     * cityPartnerFlag : 0
     * cityPartner : {"levelText":"城市合伙人","applyConfineUp":10,"applyConfineDown":5,"selfLevel":1,"ruleTitle":"合伙人规则","ruleUrl":"/pages/js-api/js-api","levelOneIncome":0,"levelTwoIncome":0,"levelUpRoundIncome":0,"levelDownRoundIncome":0}
     * contractFlag : 0
     * phoneTail :
     * couponExpireSoonText : 您有1张即将过期的优惠券...
     * couponExpireSoonUserImg :
     * couponExpireSoonIconImg :
     * couponCountText : 123
     * promotionCode : 1234
     * orderWaitToPayCnt : 0
     * orderWaitToReceiptCnt : 0
     * orderFinishCnt : 0
     * easemobId :
     * easemobSecret :
     */

    public String avatarUrl;
    public String userName;
    public int level;
    public String userId;
    /**
     * balanceIncome is a String, so an amount such as 0 arrives as text and must be parsed before
     * doing math on it.
     */
    public String balanceIncome;
    /**
     * These flags are ints, and the sample uses 0 and 1. payAccountPasswordFlag below is the only
     * boolean flag.
     */
    public int wxBindingFlag;
    public int newFansFlag;
    public int cityPartnerFlag;
    /**
     * Nested object. The sample shows level, rule text and income figures inside it.
     */
    public CityPartnerInfoBean cityPartner;
    public int contractFlag;
    public String phoneTail;
    public String couponExpireSoonText;
    public String couponExpireSoonUserImg;
    public String couponExpireSoonIconImg;
    public String couponCountText;
    public String promotionCode;
    /**
     * Order counters are plain ints and stay 0 when the payload does not set them.
     */
    public int orderWaitToPayCnt;
    public int orderWaitToReceiptCnt;
    public int orderFinishCnt;
    public String easemobId;
    public String easemobSecret;
    public boolean payAccountPasswordFlag;//提现密码是否设置过 true=设置过 false = 没有设置过

    /**
     * useDefaultAvatar and useDefaultNick are int flags that are not in the sample. wxName is a
     * separate name string.
     */
    public int useDefaultAvatar;

    public int useDefaultNick;
    public String wxName;




}
