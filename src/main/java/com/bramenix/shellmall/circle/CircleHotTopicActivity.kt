/*
 * Hosts NewCircleHotTopicFragment in fl_container, handing it the TopicBean read from the
 * "HOT_TOPIC" extra and asking it to refresh its data once created.
 */
package com.bramenix.shellmall.circle

import com.bramenix.commonmodule.base.BaseActivity
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.response.TopicBean

class CircleHotTopicActivity: BaseActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_new_source
    }

    override fun initView() {

    }

    override fun preworkAfterInitView() {
        val hotTopic = intent.getParcelableExtra<TopicBean>("HOT_TOPIC")
        val fragment = NewCircleHotTopicFragment()
        fragment.setData(hotTopic)
        fragment.setCreatedRefreshData()
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commit()
    }

    override fun isImmersionEnable() = true
}
