/*
 * Link target that pairs an int linkType with url. The sample fills url with digits rather than an
 * address, and the field keeps it as text.
 */
package com.bramenix.shellmall.bean.response;

/**
 * targetBean
 */

public class TargetBean {
    /**
     * linkType : 2
     * url : 73931579214510529
     */

    public int linkType;
    public String url;

}
