/*
 * Wraps banners and topics together with two switch fields, showSwitch as a String and switchFlag
 * as a boolean. The sample above shows only the two lists.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class TopicWrapBean  {

    /**
     * banners : [{"bannerUrl":"","jumpLink":"1"},{"bannerUrl":"","jumpLink":"2"}]
     * topic : [{"topicId":1,"imageUrl":"","title":"爵士裙","itemId":"1234567890"},{"topicId":1,"imageUrl":"","title":"防水裙","itemId":"1234567890"}]
     */

    public String showSwitch;
    public boolean switchFlag;

    public List<BannersBean> banners;
    /**
     * Topic entries are TopicBean instances, which are Parcelable and can be handed on one by one.
     */
    public List<TopicBean> topic;


}
