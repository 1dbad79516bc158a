/*
 * Binds coupon beans into list rows, and each row can expand to show a scope-detail text. On bind,
 * the row's views are set from the bean, including the expanded state kept in isDetailOpen, so a
 * recycled row redraws open or closed as its data says. A tap on the arrow flips the views at
 * once. It then writes the new state to the captured bean and to the list entry at the row's data
 * index, which convert reads on the next bind.
 */
package com.bramenix.shellmall.marketing.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.bramenix.shellmall.R
import com.bramenix.shellmall.base.SuperBaseViewHolder
import com.bramenix.shellmall.bean.response.CouponBean

class CouponDisableListAdapter(layoutResId: Int, data: MutableList<CouponBean>?) : BaseQuickAdapter<CouponBean, SuperBaseViewHolder>(layoutResId, data) {

    override fun convert(helper: SuperBaseViewHolder?, item: CouponBean?) {
        if (helper != null) {
            if (item != null) {
                // Type 1 shows unit_rmb and hides unit_zhe, and type 2 does the reverse; any other
                // type leaves both as the reused row last had them.
                if (item.type == 1) {
                    helper.setGone(R.id.unit_rmb, true)
                    helper.setGone(R.id.unit_zhe, false)
                } else if (item.type == 2) {
                    helper.setGone(R.id.unit_rmb, false)
                    helper.setGone(R.id.unit_zhe, true)
                }
                val ivArrow = helper.getView<ImageView>(R.id.iv_scope_detail)
                // Here setGone with true shows the view, so an open bean shows the divider and
                // detail text with the up arrow, and a closed one hides them with the down arrow.
                if (item.isDetailOpen) {
                    helper.setGone(R.id.line_scope_detail, true)
                    helper.setGone(R.id.tv_scope_detail, true)
                    ivArrow.setImageResource(R.drawable.arrow_up)
                } else {
                    helper.setGone(R.id.line_scope_detail, false)
                    helper.setGone(R.id.tv_scope_detail, false)
                    ivArrow.setImageResource(R.drawable.arrow_down)
                }

                // The listener is replaced on every bind, so it always closes over the bean and
                // holder of the current binding.
                ivArrow.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (item.isDetailOpen) {
                            helper.setGone(R.id.line_scope_detail, false)
                            helper.setGone(R.id.tv_scope_detail, false)
                            ivArrow.setImageResource(R.drawable.arrow_down)
                            item.isDetailOpen = false
                            // layoutPosition counts header rows, so subtracting headerLayoutCount
                            // gives the data index; with one header, row 3 maps to mData[2].
                            mData[helper.layoutPosition - headerLayoutCount].isDetailOpen = false
                        } else {
                            helper.setGone(R.id.line_scope_detail, true)
                            helper.setGone(R.id.tv_scope_detail, true)
                            ivArrow.setImageResource(R.drawable.arrow_up)
                            item.isDetailOpen = true
                            mData[helper.layoutPosition - headerLayoutCount].isDetailOpen = true
                        }
                    }
                })
                helper.setText(R.id.tv_scope_detail, item.scopeDetail)
                helper.setText(com.rentador.shellmall.R.id.tv_denomination, item.denomination)
                helper.setText(R.id.tv_condition, item.denominationCondition)
                helper.setText(R.id.tv_coup_name, item.couponName)
                helper.setText(R.id.tv_use_time, item.effectTime)
                helper.setText(R.id.tv_scope, item.scopeTitle)
            }
        }
    }

}
