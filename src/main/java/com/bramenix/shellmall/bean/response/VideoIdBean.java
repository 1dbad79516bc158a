/*
 * Wraps a single videoId string.
 */
package com.bramenix.shellmall.bean.response;

public class VideoIdBean {
    /**
     * videoId : e601574f085181f640795239966e76a0
     */

    public String videoId;


}
