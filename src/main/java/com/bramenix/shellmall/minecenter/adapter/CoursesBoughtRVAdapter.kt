/*
 * Binds each purchased course row in a BaseQuickAdapter list. The cover image is loaded with
 * rounded corners, and the title and a lesson-count line are filled in. The start button is
 * registered so that the adapter's child-click listener receives its taps.
 */
package com.bramenix.shellmall.minecenter.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bramenix.commonmodule.base.BaseApplication
import com.bramenix.commonmodule.utils.DpUtil
import com.bramenix.shellmall.R
import com.bramenix.shellmall.base.SuperBaseViewHolder
import com.bramenix.shellmall.bean.response.CourseBean
import com.bramenix.shellmall.view.RoundedCornersTransformation

class CoursesBoughtRVAdapter(layoutResId: Int, data: List<CourseBean>?) :
    BaseQuickAdapter<CourseBean, SuperBaseViewHolder>(layoutResId, data) {

    override fun convert(helper: SuperBaseViewHolder?, item: CourseBean?) {
        helper?.let {
            // Nothing is bound when either the holder or the item is null.
            item?.let { course ->
                Glide.with(mContext)
                    .load(course.coverImage?.imageUrl)
                    .transforms(RoundedCornersTransformation(BaseApplication.getAppContext(),
                        DpUtil.dip2px(BaseApplication.getAppContext(),2f),
                        0,RoundedCornersTransformation.CornerType.ALL))
                    .into(it.getView<ImageView>(R.id.iv_cover))
                it.setText (com.vallenia.aliplayer.R.id.tv_title,course.title)
                    // Status 1 shows the finished total; any other status shows progress, so
                    // current 3 and total 10 gives 已更新3/10期.
                    if(course.status==1){
                        it.setText(R.id.tv_courses_count,"已完结共${course.totalLessonCount}期")
                    }else{
                        it.setText(R.id.tv_courses_count,"已更新${course.currentLessonCount}/${course.totalLessonCount}期")
                    }

                it.addOnClickListener(R.id.tv_2start)
            }
        }
    }
}
