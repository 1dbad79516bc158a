/*
 * Link target that pairs an int linkType with a uri string.
 */
package com.bramenix.shellmall.bean.response;

/**
 * 链接到objc的哪里
 */
public class LinkTypeBean {

    /**
     * 目前0是产品型的,1是活动型，2是外链型，3是综合型
     */
    public int linkType;
    public String uri;
}
