/*
 * Shows the cache tab's layout and nothing more, since initView does no setup.
 */
package com.bramenix.shellmall.minecenter.view

import android.view.View

import com.bramenix.commonmodule.base.BaseFragment
import com.bramenix.shellmall.R

class CoursesCacheFragment : BaseFragment() {
    override fun getLayoutRes(): Int {
        return R.layout.fragment_course_cache
    }

    override fun initView(rootView: View?) {
    }
}
