/*
 * One search keyword with its type, link type and link url.
 */
package com.bramenix.shellmall.bean.response;

public class Keyword {
    public String word;
    public int linkType;
    public String linkUrl;
    public int type;

}
