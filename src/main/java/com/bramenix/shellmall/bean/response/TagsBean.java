/*
 * Tag entry that pairs an int tagType with a tagUrl string.
 */
package com.bramenix.shellmall.bean.response;

public class TagsBean {

    /**
     * tagType : 1
     * tagUrl :
     */

    public int tagType;
    public String tagUrl;


}
