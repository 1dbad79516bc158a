/*
 * Holds order commit fields: a LeavingWordsBean remark list, string id, name and tokens, and int
 * address, delivery and channel ids.
 */
package com.bramenix.shellmall.bean.request;

import com.bramenix.shellmall.bean.response.LeavingWordsBean;

import java.util.List;

public class CommitOrderBody {
    public List<LeavingWordsBean> remarks;
    public String id;
    public String name;
    public String orderToken;
    public int addrId;
    public String passwordToken;
    public int deliveryType;
    public int channelId;
}
