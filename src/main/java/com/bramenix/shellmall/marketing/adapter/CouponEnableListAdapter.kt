/*
 * Binds coupon beans into the rows of a single-choice list, where each row's check box follows the
 * bean's selected field (1 chosen, 0 not). convert draws the amount unit, the texts, the optional
 * expire-soon image and the box from the bean. A click on the box rewrites selected across mData
 * and then calls notifyDataSetChanged, so every row rebinds from the updated beans. The choice
 * therefore lives in the beans, not in the views.
 */
package com.bramenix.shellmall.marketing.adapter

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.bramenix.shellmall.R
import com.bramenix.shellmall.base.SuperBaseViewHolder
import com.bramenix.shellmall.bean.response.CouponBean

class CouponEnableListAdapter(layoutResId: Int, data: MutableList<CouponBean>?) : BaseQuickAdapter<CouponBean, SuperBaseViewHolder>(layoutResId, data) {
    override fun convert(helper: SuperBaseViewHolder?, item: CouponBean?) {
        if (helper != null) {
            if (item != null) {
                if (item.type == 1) {
                    helper.setGone(R.id.unit_rmb, true)
                    helper.setGone(R.id.unit_zhe, false)
                } else if (item.type == 2) {
                    helper.setGone(R.id.unit_rmb, false)
                    helper.setGone(R.id.unit_zhe, true)
                }
                helper.setText(com.rentador.shellmall.R.id.tv_denomination, item.denomination)
                helper.setText(R.id.tv_condition, item.denominationCondition)
                helper.setText(R.id.tv_coup_name, item.couponName)
                helper.setText(R.id.tv_use_time, item.effectTime)
                helper.setText(R.id.tv_scope, item.scopeTitle)
                // An empty or null expireSoonImg hides iv_expirt; otherwise it is shown and loaded
                // from that value.
                if (TextUtils.isEmpty(item.expireSoonImg)) {
                    helper.setGone(R.id.iv_expirt, false)
                } else {
                    helper.setGone(R.id.iv_expirt, true)
                    helper.loadImage(R.id.iv_expirt, item.expireSoonImg)
                }
                val checkBox = helper.getView<CheckBox>(R.id.cb_checked)
                // Both the selected and the checked state follow the bean, so a tap on the chosen
                // coupon clears it.
                checkBox.isSelected = item.selected == 1
                checkBox.isChecked = item.selected == 1
                checkBox.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // isChecked already holds the toggled value when onClick runs, so true
                        // means the user has just ticked this box.
                        if (checkBox.isChecked) {
                            //update others to uncheck
                            for (i in 0  until  mData.size) {
                                if (mData[i].selected == 1 && i != helper.layoutPosition - headerLayoutCount) {
                                    mData[i].selected = 0
                                    break
                                }
                            }
                            item.selected = 1
                            mData[helper.layoutPosition - headerLayoutCount].selected = 1
                        } else {
                            item.selected = 0
                            mData[helper.layoutPosition - headerLayoutCount].selected = 0
                        }
                        // Rebinding all rows redraws the box that was cleared as well as this one.
                        notifyDataSetChanged()
                    }
                })
            }
        }
    }

}
