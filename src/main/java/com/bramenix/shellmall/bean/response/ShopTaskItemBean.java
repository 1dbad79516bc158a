/*
 * One shop task with ids, target, actual and remaining values, reward details and times. Every
 * scalar field is a String, including timestamps and counts, so comparisons or arithmetic need
 * parsing first; tips is a list of strings.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class ShopTaskItemBean {
    public String id;
    public String userId;
    public String taskId;
    public String targetValue;
    public String actualValue;
    public String remainValue;
    public String condition;
    public String rewardType;
    public String rewardValue;
    public String rewardDuration;
    public String rewardTime;
    public String startTime;
    public String endTime;
    public String currentTimestamp;
    public String name;
    public String actualUnit;
    public String expireTime;
    public String rewardRecordCondition;
    public String remainRewardDays;
    public String rewardRecordId;
    public String startTimestamp;
    public String endTimestamp;
    public List<String> tips;
    public String url;
}
