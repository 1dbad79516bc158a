/*
 * Binds shopping-cart SKU rows into a list with two row layouts, chosen by each item's skuStatus:
 * status 0 gets the editable layout with a checkbox and a count control, and any other status gets
 * the expiry layout. A checkbox change writes pitchOn back into the adapter's list and notifies
 * the check listeners. A count change goes to the cart update service and notifies the count
 * listener once the reply has been applied. A tap on a row passes its itemUri to the item click
 * listener. Listeners live in fields and are read when events fire, so they can be set before or
 * after data is bound.
 */
package com.bramenix.shellmall.shopcart.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.R
import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.base.SuperBaseViewHolder
import com.bramenix.shellmall.bean.request.SkuUpdateInner
import com.bramenix.shellmall.bean.request.UpdateCartSkuBody
import com.bramenix.shellmall.bean.response.CartSkuBean
import com.bramenix.shellmall.bean.response.UpdateCarSkuBean
import com.bramenix.shellmall.widget.CleverTextView

class ShopCartAdapter(data: MutableList<CartSkuBean>?) : BaseQuickAdapter<CartSkuBean, SuperBaseViewHolder>(data) {

    /**
     * Called only when the new checkbox state differs from the stored pitchOn, so a bind that sets
     * the same value does not fire it.
     */
    private var checkedChange: ((skuBean: CartSkuBean, newChecked: Boolean) -> Unit)? = null
    /**
     * Called on every checkbox change, with the whole list and the row index. This includes the
     * change made during binding when a reused checkbox held a different state.
     */
    private var skuCheckedListener: ((datas: List<CartSkuBean>, position: Int, item: CartSkuBean, newChecked: Boolean) -> Unit)? =
        null
    /**
     * Called after a count reply has been written into its item.
     */
    private var singSkuCountChangeListener: (() -> Unit)? = null
    private var mallItemClickListener: ((itemUri: String) -> Unit)? = null

    init {
        // The type comes from skuStatus: 0 gives IN_TIME (1), and any other value, or a null
        // entity, gives OUT_TIME (0). For example, skuStatus 2 gets the expiry layout.
        multiTypeDelegate = object : MultiTypeDelegate<CartSkuBean>() {
            override fun getItemType(entity: CartSkuBean?): Int {
                return if (entity?.skuStatus == 0) {
                    IN_TIME
                } else {
                    OUT_TIME
                }
            }
        }
        // Both types need a layout, since getItemType can return either one.
        multiTypeDelegate

            .registerItemType(IN_TIME, R.layout.item_shop_cart)
            .registerItemType(OUT_TIME, R.layout.item_shop_cart_expiry)
    }

    override fun convert(helper: SuperBaseViewHolder?, item: CartSkuBean?) {
        helper ?: return
        item ?: return
        val type = helper.itemViewType
        // layoutPosition counts header views, so subtracting them gives the index into mData. With
        // one header, layout position 3 is index 2. The listener below keeps the index taken at
        // bind time.
        val currentPos = helper.layoutPosition - headerLayoutCount
        when (type) {
            IN_TIME -> {
                val cbChoose = helper.getView<CheckBox>(R.id.cb_checkbox)
                // The listener is attached before isChecked is set below, so setting it can fire
                // this listener.
                cbChoose.setOnCheckedChangeListener { _, isChecked ->
                    if (mData[currentPos].pitchOn != isChecked) {
                        checkedChange?.invoke(mData[currentPos], isChecked)
                    }
                    // pitchOn is written only after the comparison, so checkedChange sees the old
                    // and new states differ.
                    mData[currentPos].pitchOn = isChecked
                    skuCheckedListener?.invoke(mData, currentPos, mData[currentPos], isChecked)
                }
                // With the library's setGone, the divider stays visible on every row except the
                // last index. With 3 items, only index 2 hides it.
                helper.setGone(R.id.view_line, currentPos != mData.size - 1)
                cbChoose.isChecked = item.pitchOn
                val controlView = helper.getView<CleverTextView>(R.id.tv_order_hander)
                // The control gets its total, upper limit and current count from the item.
                controlView.setTotalCnt(item.totalCnt)
                controlView.setMaxCount(item.limitCnt)
                controlView.setCountText(item.skuCnt)
                // The first handler sends skuCnt 1 and the second sends -1 for this SKU. The shown
                // count changes only from the server reply. Only the reply's first skuList entry
                // is applied, to the item and to the view while it still shows that item. On error
                // a toast is shown and the count stays as it was.
                controlView.setHandleListener({
                    val updateCartSkuBody = UpdateCartSkuBody()
                    updateCartSkuBody.skuList = ArrayList()
                    val skuBean = SkuUpdateInner()
                    skuBean.skuId = item.skuId
                    skuBean.skuCnt = 1
                    updateCartSkuBody.skuList?.add(skuBean)
                    SeashellManager.creatDBService().updateCartSku(updateCartSkuBody)
                        .enqueue(object : RealCallback<UpdateCarSkuBean>() {
                            override fun onSuccess(data: UpdateCarSkuBean?, dataIsNull: Boolean) {
                                data?.skuList?.get(0)?.let {
                                    item.skuCnt = it.skuCnt
                                    item.totalCnt = it.totalCnt
                                    val pos = helper.layoutPosition - headerLayoutCount
                                    if (pos in mData.indices && mData[pos] === item) {
                                        controlView.setCountText(it.skuCnt)
                                        controlView.setTotalCnt(it.totalCnt)
                                    }
                                    // Fires even when the view has since been rebound to another
                                    // item, because the item itself was still updated.
                                    singSkuCountChangeListener?.invoke()
                                }
                            }

                            override fun onError(error: String, code: Int) {
                                FastToast.show(error)
                            }
                        })

                }, {
                    // Mirrors the increment handler, but sends -1.
                    val updateCartSkuBody =
                        UpdateCartSkuBody()
                    updateCartSkuBody.skuList = ArrayList()
                    val skuBean = SkuUpdateInner()
                    skuBean.skuId = item.skuId
                    skuBean.skuCnt = -1
                    updateCartSkuBody.skuList?.add(skuBean)
                    SeashellManager.creatDBService()
                        .updateCartSku(updateCartSkuBody)
                        .enqueue(object : RealCallback<UpdateCarSkuBean>() {
                            override fun onSuccess(data: UpdateCarSkuBean?, dataIsNull: Boolean) {
                                data?.skuList?.get(0)?.let {
                                    item.skuCnt = it.skuCnt
                                    item.totalCnt = it.totalCnt
                                    val pos = helper.layoutPosition - headerLayoutCount
                                    if (pos in mData.indices && mData[pos] === item) {
                                        controlView.setCountText(it.skuCnt)
                                        controlView.setTotalCnt(it.totalCnt)
                                    }
                                    singSkuCountChangeListener?.invoke()
                                }
                            }

                            override fun onError(error: String, code: Int) {
                                FastToast.show(error)
                            }
                        })

                })
                // Runs after the type-specific setup, so both layouts get the same image, text and
                // click binding.
                handleCommonBlock(helper, item)
            }
            OUT_TIME -> {
                // The group header shows only on rows where isGroupStart is true.
                helper.setGone(R.id.group_head, item.isGroupStart)
                helper.setGone(R.id.view_line, currentPos != mData.size - 1)

                handleCommonBlock(helper, item)
            }
        }
    }

    /**
     * Fills the views that both layouts share, and makes the whole row open the item's itemUri.
     */
    private fun handleCommonBlock(helper: SuperBaseViewHolder, item: CartSkuBean) {
        helper.loadImage(R.id.iv_pro_photo, item.imageUrl)
        helper.setText(R.id.tv_title, item.skuTitle)
        helper.setText(R.id.tv_sku, item.skuProp)
        helper.setText(R.id.tv_price, item.skuPrice)
        helper.itemView.setOnClickListener {
            mallItemClickListener?.invoke(item.itemUri!!)
        }
    }

    /**
     * Passing null removes the listener.
     */
    fun setSKUCheckedListener(function: ((datas: List<CartSkuBean>, position: Int, item: CartSkuBean, newChecked: Boolean) -> Unit)?) {
        skuCheckedListener = function
    }

    fun setSKUCheckedChangeListener(function: ((skuBean: CartSkuBean, newChecked: Boolean) -> Unit)?) {
        checkedChange = function
    }

    fun setSingSKUCountChangeListener(function: (() -> Unit)?) {
        singSkuCountChangeListener = function
    }

    fun setMallItemClickListener(mallItemClickListener: ((itemUri: String) -> Unit)?) {
        this.mallItemClickListener = mallItemClickListener
    }

    /**
     * IN_TIME marks rows with skuStatus 0. OUT_TIME marks all other rows.
     */
    companion object {
        const val IN_TIME = 1
        const val OUT_TIME = 0
    }
}
