/*
 * Link target as a string linkType and uri; LinkTypeBean holds linkType as an int instead.
 */
package com.bramenix.shellmall.bean.response;

public class LinkBean {
    public String linkType;
    public String uri;

}
