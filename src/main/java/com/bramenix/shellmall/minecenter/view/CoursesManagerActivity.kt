/*
 * Hosts the my-courses screen and swaps between a bought-courses fragment and a cache fragment in
 * segment_container. preworkAfterInitView hides the tab row, opens index 0 and wires both tab
 * labels to setSelected. setSelected marks the active label and replaces the fragment.
 */
package com.bramenix.shellmall.minecenter.view

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.bramenix.shellmall.R
import com.bramenix.shellmall.base.DefaultActivity
import com.bramenix.shellmall.common.IShowMusicView

class CoursesManagerActivity : DefaultActivity(), IShowMusicView {

    /**
     * Starts at -1 so the first setSelected(0) is not treated as a repeat.
     */
    private var mSelectedIndex = -1
    override fun inflateAndInitContainerView(parentContainer: FrameLayout?) {
        LayoutInflater.from(this).inflate(R.layout.activity_courses, parentContainer)
    }

    override fun preworkAfterInitView() {
        val mTvGroup: LinearLayout = findViewById(R.id.ll_tab)
        mTvGroup.visibility = View.GONE
        setSelected(0)
        findViewById<TextView>(R.id.tv_buy).setOnClickListener { setSelected(0) }
        findViewById<TextView>(R.id.tv_cache).setOnClickListener { setSelected(1) }

    }

    fun setSelected(index: Int) {
        // Tapping the current tab again returns here, so the fragment is not rebuilt. Each real
        // switch commits a new fragment instance. Any index other than 0 or 1 only updates
        // mSelectedIndex.
        if (mSelectedIndex == index) {
            return
        }
        mSelectedIndex = index
        when (index) {
            0 -> {
                findViewById<TextView>(R.id.tv_buy).isActivated = true
                findViewById<TextView>(R.id.tv_cache).isActivated = false
                supportFragmentManager.beginTransaction().replace(R.id.segment_container, CoursesBoughtFragment()).commit()
            }
            1 -> {
                findViewById<TextView>(R.id.tv_buy).isActivated = false
                findViewById<TextView>(R.id.tv_cache).isActivated = true
                supportFragmentManager.beginTransaction().replace(R.id.segment_container, CoursesCacheFragment()).commit()
            }
        }
    }

    override fun setTitleText(): String? {
        return "我的课程"
    }

}
