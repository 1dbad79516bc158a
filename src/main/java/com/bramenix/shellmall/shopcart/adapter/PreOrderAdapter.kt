/*
 * Binds each sub-order of a pre-submitted order: the seller contact row, a summary block rebuilt
 * from summaryList, an inner SKU list and a note field. deliveryType is set from outside and
 * controls both the contact row and the freight filter, so rows must be rebound after it changes.
 * Note text is read on bind from leavingWordMap, keyed by previewSubOrderId. Each edit is reported
 * through the listener together with that id.
 */
package com.bramenix.shellmall.shopcart.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.bramenix.commonmodule.utils.DpUtil
import com.bramenix.shellmall.R
import com.bramenix.shellmall.base.SuperBaseViewHolder
import com.bramenix.shellmall.bean.response.PreOrder
import com.bramenix.shellmall.common.SimpleTextWatcher
import com.bramenix.shellmall.widget.BanLinearLayoutManager

/**
 * 预提交订单 PreOrderAdapter
 */
class PreOrderAdapter(layoutResId: Int, data: MutableList<PreOrder>) : BaseQuickAdapter<PreOrder, SuperBaseViewHolder>(layoutResId, data) {

    private var leavingWordsListener: ((Int, String) -> Unit)? = null // 留言

    /**
     * 1 shows the seller contact row and its divider; 2 hides them (the pickup panel shows the
     * shop) and drops summary lines whose title contains "运费". A change shows only after the rows
     * rebind.
     */
    private var deliveryType = 1

    override fun convert(helper: SuperBaseViewHolder?, item: PreOrder?) {
        if (helper == null) return
        if (item == null) return
        helper.setText(R.id.tv_seller_info, item.sellerAddr) // 联系方式
        // setGone shows the view when its flag is true. Any value other than 1, not only 2,
        // therefore hides the contact row and its divider.
        helper.setGone(R.id.tv_seller_info, deliveryType == 1)
        helper.setGone(R.id.tv_seller_info_divider, deliveryType == 1)

        // 明细
        val summaryList = item.summaryList
        // 列表容器
        val blockSummary = helper.getView<LinearLayout>(com.rentador.shellmall.R.id.block_summary)
        // Rows are reused, so old summary lines are removed before the lines are added again.
        // Without this step, each rebind would stack duplicates.
        blockSummary.removeAllViews()
        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DpUtil.dip2px(mContext, 27f))
        // Example: with deliveryType 2, lines titled "运费" or "运费险" are skipped. With deliveryType
        // 1, every line, freight included, is shown.
        summaryList
                .filter {
                    // 配送方式为 2 时不显示运费
                    !(it.title.contains("运费") && deliveryType == 2)
                }
                .forEach {
                    val summaryItem = LayoutInflater.from(mContext).inflate(R.layout.item_summary, null)
                    val tv_tip = summaryItem.findViewById<TextView>(R.id.tv_tip_order)
                    val tv_all_order = summaryItem.findViewById<TextView>(R.id.tv_all_order)
                    tv_tip.text = it.title
                    tv_all_order.text = it.value
                    // A color string that parseColor cannot read makes it throw; the catch keeps
                    // the layout's default color for that line.
                    try {
                        // 颜色
                        tv_all_order.setTextColor(Color.parseColor(it.color))
                    } catch (ignore: Exception) {
                    }

                    // 字体
                    tv_all_order.typeface = if (it.bold == 1) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
                    summaryItem.layoutParams = params
                    blockSummary.addView(summaryItem)
                }

        // 商品列表
        val skuList = item.skuList
        // rv sku list
        val skuListView = helper.getView<RecyclerView>(R.id.list_inner)
        val skuAdapter = PreOrderSkuAdapter(R.layout.item_pre_order_inner, skuList)
        skuListView.layoutManager = BanLinearLayoutManager(mContext)
        skuListView.adapter = skuAdapter

        // 留言
        val etLeavingWords = helper.getView<EditText>(R.id.et_leaving_words)
        (etLeavingWords.getTag(R.id.et_leaving_words) as? TextWatcher)?.let { etLeavingWords.removeTextChangedListener(it) }
        // The old watcher has already been removed at this point, so restoring another sub-order's
        // text here is not reported to the listener as an edit.
        if (item.leavingWordMap != null && item.leavingWordMap!!.containsKey(item.previewSubOrderId)) {
            etLeavingWords.setText(item.leavingWordMap?.get(item.previewSubOrderId))
        } else {
            etLeavingWords.setText("")
        }
        val leavingWordsWatcher = object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change reports the full current text. item is the one bound when this
                // watcher was created; that stays correct because the watcher is replaced on every
                // bind.
                leavingWordsListener?.invoke(item.previewSubOrderId, s.toString())
            }
        }
        etLeavingWords.addTextChangedListener(leavingWordsWatcher)
        // Storing the watcher in a view tag lets the next bind of this reused EditText find it and
        // remove it before calling setText.
        etLeavingWords.setTag(R.id.et_leaving_words, leavingWordsWatcher)
    }

    /**
     * 留言监听
     */
    fun setLeavingWordsListener(leavingWordsListener: ((Int, String) -> Unit)?) {
        this.leavingWordsListener = leavingWordsListener
    }

    fun getDeliveryType(): Int {
        return deliveryType
    }

    fun setDeliveryType(deliveryType: Int) {
        this.deliveryType = deliveryType
    }
}
