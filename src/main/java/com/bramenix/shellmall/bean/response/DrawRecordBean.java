/*
 * One page of withdrawal records. Here hasMore and cursor are ints, not a boolean and a string.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

/**
 * 用户点击已申请记录实体类
 */
public class DrawRecordBean {

    public int hasMore;
    public int cursor;
    public List<PresentRecord> presentRecord;
}
