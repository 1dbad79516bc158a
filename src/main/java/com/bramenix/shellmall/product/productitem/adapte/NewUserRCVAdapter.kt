/*
 * Binds ItemV4 products into horizontally spaced rows, each showing a live countdown, image,
 * title, description and coupon price. One TimeCountDownHelper is created on the first bind and
 * shared by every row. Each bind registers that row's countdown view and starts the helper, and
 * replacing the data resets it.
 */
package com.bramenix.shellmall.product.productitem.adapte

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bramenix.commonmodule.utils.DpUtil
import com.bramenix.shellmall.R
import com.bramenix.shellmall.ShellMallApplication
import com.bramenix.shellmall.base.SuperBaseViewHolder
import com.bramenix.shellmall.bean.response.ItemV4
import com.bramenix.shellmall.common.TimeCountDownHelper
import com.bramenix.shellmall.common.defaultTimeCountDownFomatter

class NewUserRCVAdapter constructor(layoutResId: Int, data: MutableList<ItemV4>)
    : BaseQuickAdapter<ItemV4, SuperBaseViewHolder>(layoutResId, data) {
    /**
     * Created lazily in convert, so it stays null until the first row binds; setNewData only
     * resets it once it exists.
     */
    private var mTimeCountDOwnHelper: TimeCountDownHelper? = null

    companion object {
        /**
         * Pixel values are computed once, from the application context, when the companion is
         * first used: 8dp between items, 12dp at the list edges.
         */
        val dp8 = DpUtil.dip2px(ShellMallApplication.getAppContext(), 8f)
        val dp12 = DpUtil.dip2px(ShellMallApplication.getAppContext(), 12f)
    }

    override fun convert(helper: SuperBaseViewHolder?, item: ItemV4?) {
        if (helper == null || item == null) {
            return
        }
        val layoutPosition = helper.layoutPosition
        val itemView = helper.itemView
        val layoutParams = itemView.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // The first row gets a 12dp left margin; later rows get 8dp left, and the last row
            // also gets 12dp right. With three items the left/right margins are 12/0, 8/0, 8/12. A
            // single item takes the first branch, so it gets no right margin.
            if (layoutPosition == 0) {
                layoutParams.setMargins(dp12, 0, 0, 0) //left,top,right,bottom
            } else if (layoutPosition == data.size - 1) {
                layoutParams.setMargins(dp8, 0, dp12, 0) //left,top,right,bottom
            } else {
                layoutParams.setMargins(dp8, 0, 0, 0) //left,top,right,bottom
            }
        }
        if (mTimeCountDOwnHelper == null) {
            mTimeCountDOwnHelper = TimeCountDownHelper({ view, time ->
                if (view is TextView) {
                    view.defaultTimeCountDownFomatter(time)
                }
            }, 100L)
        }
        val tv_time_count_down = helper.getView<TextView>(R.id.tv_time_count_down)
        // The tag carries the iv_has_end view along with the countdown TextView that is handed to
        // the helper.
        tv_time_count_down.tag = helper.getView<View>(R.id.iv_has_end)
        // Remaining time is endTime minus currentTime, e.g. 5000 - 2000 = 3000 in the items' own
        // units.
        mTimeCountDOwnHelper?.registerView(tv_time_count_down, item.endTime - item.currentTime)
        mTimeCountDOwnHelper?.start()
        helper.loadImage(R.id.iv_item, item.coverImage?.imageUrl)
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_sub_title, item.description)
        helper.setText(R.id.tv_price, item.couponPrice)
    }

    override fun setNewData(data: MutableList<ItemV4>?) {
        super.setNewData(data)
        // Reset runs after super.setNewData, once the new list is in place.
        mTimeCountDOwnHelper?.reset()
    }
}
