/*
 * Page of moments with paging state. cursor is kept as a String and hasMore as an int flag, which
 * the sample shows as 0 and 1.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class TimelineBean {
    /**
     * moments : []
     * topicTitle :
     * cursor : 0
     * hasMore : 1
     */
    public List<MomentBean> moments;
    public String topicTitle;
    public String cursor;
    public int hasMore;


}
