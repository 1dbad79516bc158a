/*
 * Runs a three-page swipeable introduction: init gives the ViewPager2 an inline adapter that loads
 * one full-size image per page with Glide, plus a page callback that copies the selected position
 * into the view model's index. The go() click handler opens the home screen, finishes this one and
 * records in AppConfig2 that the introduction was seen.
 */
package com.bramenix.shellmall.guilin.activity

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.bramenix.shellmall.R
import com.bramenix.shellmall.guilin.AppConfig2
import com.bramenix.shellmall.guilin.vm.IntroduceActivityViewModel
import com.bramenix.shellmall.home.HomeActivity
import gg.draberex.library.Constants
import gg.draberex.library.base.BaseActivity
import gg.draberex.library.base.others.InitConfigData
import gg.draberex.library.base.others.setBaseViewModelOber

class IntroduceActivity : BaseActivity() {

    lateinit var mViewModel: IntroduceActivityViewModel

    override fun getActivityInitConfig(): InitConfigData? {
        if (mActivityProvider == null) {
            mActivityProvider = ViewModelProvider(this)
        }
        return InitConfigData(
            R.layout.activity_layout_introduce,
            "",
            false,
            false,
            mActivityProvider!![IntroduceActivityViewModel::class.java].apply {
                setBaseViewModelOber(
                    this,
                    this@IntroduceActivity,
                    this@IntroduceActivity
                )
                // The page callback in init reads this lateinit field, so it must be assigned
                // before any page is selected, or access throws.
                mViewModel = this
            },
            OnClickProxy()
        )
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<ViewPager2>(R.id.viewPager).run {
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): RecyclerView.ViewHolder {
                    // Each page is a bare ImageView filling the pager, since ViewPager2 rejects
                    // pages that are not match_parent; BaseViewHolder only wraps it.
                    val iv = ImageView(mActivity)
                    iv.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    return BaseViewHolder(iv)
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    // Positions 0 to 2 map to introduce1 to introduce3, and any other position
                    // would leave res at 0. getItemCount of 3 keeps positions in that range, so a
                    // new page needs both a new case and a higher count.
                    var res = 0
                    when (position) {
                        0 -> {
                            res = R.drawable.introduce1
                        }
                        1 -> {
                            res = R.drawable.introduce2
                        }
                        2 -> {
                            res = R.drawable.introduce3
                        }
                    }
                    // Glide ties the load to the activity's lifecycle, and loading into a recycled
                    // ImageView replaces that view's earlier request.
                    Glide
                        .with(mActivity as FragmentActivity)
                        .load(res)
                        .apply(
                            Constants.getRequestOptions()
                        )
                        .into(holder.itemView as ImageView)
                }

                override fun getItemCount(): Int {
                    return 3
                }
            }
        }

        findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps the view model's index in step with swipes, e.g. swiping from the first to
                // the second page sets index to 1.
                mViewModel.index.value = position
            }
        })
    }

    inner class OnClickProxy {
        fun go() {
            goActivity(HomeActivity::class.java)
            finish()
            // finish() only schedules the close, so this assignment still runs in the same call.
            AppConfig2.hasSeeIntroduce = true
        }
    }
}
