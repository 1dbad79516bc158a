/*
 * Wraps MaterialCircleFragment in DefaultActivity's container under a fixed title. The fragment
 * gets a TopicBean whose itemId comes from the "HOT_TOPIC" intent extra.
 */
package com.bramenix.shellmall.circle

import android.widget.FrameLayout
import com.bramenix.shellmall.base.DefaultActivity
import com.bramenix.shellmall.bean.response.TopicBean
import com.bramenix.shellmall.product.shelldetail.MaterialCircleFragment

class MaterialCircleActivity : DefaultActivity() {

    override fun inflateAndInitContainerView(parentContainer: FrameLayout?) {
        supportFragmentManager
            .beginTransaction()
            .replace(
                parentContainer?.let { it.id } ?: 0,
                MaterialCircleFragment().apply {

                    // Refresh-on-create and the topic are set on the instance before commit, so
                    // they are in place before the fragment attaches.
                    setCreatedRefreshData()

                    val model = TopicBean().apply {
                        itemId = intent.getStringExtra("HOT_TOPIC")
                    }

                    setData(model)
                }).commit()
    }

    override fun setTitleText(): String {
        return "素材圈"
    }

    override fun preworkAfterInitView() {

    }
}
