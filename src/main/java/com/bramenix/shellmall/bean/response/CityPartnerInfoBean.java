/*
 * A city partner's info, with addr as a Loc holding city and province names.
 */
package com.bramenix.shellmall.bean.response;

/**
 * 根据id去获取城市合伙人的信息
 */
public class CityPartnerInfoBean {

    public Loc addr;
    public String vsellerAvatarUrl;
    public String vsellerNickName;
    public String qrToken;
    public String nickName;

}
