/*
 * Binds product ItemBeans into list rows. Two spacer views alternate by even or odd position, the
 * text and image fields are filled, and the original price, price colour and ll_item are switched
 * by the user's level. A row click hands the item's url to the listener set through
 * setOnMallItemClickListener, which is read at click time, so if no listener is set the click does
 * nothing.
 */
package com.bramenix.shellmall.product.sort.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bramenix.commonmodule.base.BaseApplication
import com.bramenix.shellmall.R
import com.bramenix.shellmall.base.SuperBaseViewHolder
import com.bramenix.shellmall.bean.response.ItemBean
import com.bramenix.shellmall.login.LoginConfig

class CombinePagerListAdapter(layoutResId: Int, data: MutableList<ItemBean>?) :
    BaseQuickAdapter<ItemBean, SuperBaseViewHolder>(layoutResId, data) {

    // 集合页面的商品点击回调
    private var onMallItemClick: ((String) -> Unit)? = null

    override fun convert(helper: SuperBaseViewHolder?, item: ItemBean?) {
        if (helper == null || item == null) return
        // Subtracting headerLayoutCount makes the first data row 0 even when headers are added, so
        // the parity below ignores any headers.
        val currentPos = helper.layoutPosition - headerLayoutCount
        // With setGone(id, visible), rows 0, 2, 4 show view2 and hide view1, and rows 1, 3, 5 show
        // view1 and hide view2; for example, position 3 gives a remainder of 1.
        val remainder = currentPos % 2
        helper.setGone(R.id.view1,remainder == 1)
        helper.setGone(R.id.view2,remainder == 0)
        //图片
        helper.loadImage(R.id.iv_hot, item.imageUrl)
        helper.setText(R.id.tv_hot_title, item.title)
        helper.setText(R.id.tv_hot_price, "¥${item.reservePrice}")
        helper.setText(R.id.tv_hot_oriprice, "¥${item.originPrice}")
        helper.setText(R.id.tv_commission, item.commission)
        helper.setText(com.rentador.shellmall.R.id.tv_volume, item.salesVolume)

        //助力/分销隐藏
        if (LoginConfig.getInstance().userLevel > 1) {
            // For a user level above 1, the original price is hidden, ll_item is visible and the
            // price is dark grey.
            helper.setGone(R.id.tv_hot_oriprice, false)
            helper.setVisible(R.id.ll_item,true)
            helper.setTextColor(R.id.tv_hot_price, Color.parseColor("#222222"))
        } else {
            // For level 1 or below, the original price is shown, ll_item becomes INVISIBLE so its
            // space stays, and the price is red.
            helper.setGone(R.id.tv_hot_oriprice, true)
            helper.setVisible(R.id.ll_item,false)
            helper.setTextColor(R.id.tv_hot_price, Color.parseColor("#ff2045"))
        }

        val tagUrl = item.newTagIcon
        // Rows are reused, so both branches set iv_tag's visibility. A null or empty newTagIcon
        // hides the tag, and any other value shows it and loads that URL.
        if (!tagUrl.isNullOrEmpty()) {
            helper.setGone(R.id.iv_tag, true)
            val glide = Glide.with(BaseApplication.getAppContext()).load(tagUrl)
            glide.into(helper.getView<View>(R.id.iv_tag) as ImageView)
        } else {
            helper.setGone(R.id.iv_tag, false)
        }
        helper.itemView.setOnClickListener {
            onMallItemClick?.invoke(item.url)
        }
    }

    fun setOnMallItemClickListener(listener: ((String) -> Unit)?) {
        onMallItemClick = listener
    }

}
