/*
 * Holds temporary credentials: key id, secret, security token and an expiration string.
 */
package com.bramenix.shellmall.bean.response;

public class SecurityTokenInfo {
    //访问阿里云的接口使用的临时凭证
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String expiration;
}
