/*
 * Binds one after-sale message per row: the first row gets a highlighted card and white text, and
 * later rows get a white card and dark text. Each bind formats the creation time in the
 * Asia/Shanghai zone and shows or hides the countdown. It then rebuilds the content block from
 * contentList, inflating one text row per entry, and rebuilds the proof thumbnail strip from urls.
 * Long-pressing a description whose title is one of a fixed set copies the text after its
 * full-width colon to the clipboard. Tapping a thumbnail passes its index and the whole url list
 * to the listener set through setOnPreviewImgListener.
 */
package com.bramenix.shellmall.aftersale.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bramenix.commonmodule.utils.DeviceHelper
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.R
import com.bramenix.shellmall.ShellMallApplication
import com.bramenix.shellmall.base.SuperBaseViewHolder
import com.bramenix.shellmall.bean.response.AfterSaleContent
import com.bramenix.shellmall.bean.response.AfterSaleMsgDetailBean

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class AftersaleDetailAdapter(layoutResId: Int, data: MutableList<AfterSaleMsgDetailBean>?) :
    BaseQuickAdapter<AfterSaleMsgDetailBean, SuperBaseViewHolder>(layoutResId, data) {

    /**
     * Read when a thumbnail is clicked, not when the row is bound, so a listener set after rows
     * are bound still gets clicks; while it is null, thumbnail clicks do nothing.
     */
    private var previewImgListener: ((Int, List<String>?) -> Unit)? = null

    override fun convert(helper: SuperBaseViewHolder?, item: AfterSaleMsgDetailBean?) {
        helper ?: return
        item ?: return
        // Both branches set every color because view holders are recycled; a holder that once
        // showed row 0 would otherwise keep white text on a white card.
        if (helper.layoutPosition == 0) {
            helper.setBackgroundRes(R.id.root_card,R.drawable.bg_after_sale_orange)
            helper.setBackgroundColor(R.id.title_line,Color.parseColor("#fafafa"))
            helper.setTextColor(R.id.tv_title,Color.parseColor("#ffffff"))
            helper.setTextColor(R.id.tv_count_time,Color.parseColor("#ffffff"))
            helper.setTextColor(R.id.tv_proof,Color.parseColor("#ffffff"))
        } else {
            helper.setBackgroundRes(R.id.root_card,R.drawable.bg_after_sale_white)
            helper.setBackgroundColor(R.id.title_line,Color.parseColor("#fafafa"))
            helper.setTextColor(R.id.tv_title,Color.parseColor("#222222"))
            helper.setTextColor(R.id.tv_count_time,Color.parseColor("#222222"))
            helper.setTextColor(R.id.tv_proof,Color.parseColor("#222222"))
        }
        val createdTime =item.createdTime
        // The zone is fixed so the shown time does not follow the device zone; createdTime is read
        // as epoch milliseconds, so an instant at 00:00 UTC shows as 08:00.
        var sdf = SimpleDateFormat("MM月dd HH:mm")
        sdf.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
        helper.setText(R.id.tv_item_time,sdf.format(Date(createdTime)))

        helper.setText(R.id.tv_title, item.title)
        // An empty or null remainTime hides the countdown view; a second setGone argument of true
        // shows it.
        if (TextUtils.isEmpty(item.remainTime)) {
            helper.setGone(R.id.tv_count_time, false)
        } else {
            helper.setGone(R.id.tv_count_time, true)
            helper.setText(R.id.tv_count_time, item.remainTime)
        }

        val contentList: List<AfterSaleContent> = item.contentList
        val parentBlock = helper.getView<LinearLayout>(R.id.block_content)
        // Cleared first because a recycled holder still holds the rows added for its previous
        // item.
        parentBlock.removeAllViews()
        contentList.forEach {
            val contentView =
                LayoutInflater.from(mContext).inflate(R.layout.item_after_sale_text, null)
            var tvTitle = contentView.findViewById<TextView>(R.id.tv_title)
            var tvDesc = contentView.findViewById<TextView>(R.id.tv_desc)
            if (helper.layoutPosition == 0) {
                tvTitle.setTextColor(Color.parseColor("#ffffff"))
                tvDesc.setTextColor(Color.parseColor("#ffffff"))
            } else {
                tvTitle.setTextColor(Color.parseColor("#222222"))
                tvDesc.setTextColor(Color.parseColor("#222222"))
            }
            // Entries without a title get an empty label and no long-press handler.
            if (TextUtils.isEmpty(it.title)) {
                tvTitle.text = ""
            } else {
                tvDesc.setOnLongClickListener { _ ->
                    when(it.title){
                        "电话","收件人","收货人","收件地址","收货地址"->{
                            // copy the part of the text after the full-width colon
                            val text = tvDesc.text.toString()
                            // indexOf returns -1 when the text has no full-width colon, so the
                            // whole text is copied; for "abc：123" only "123" is copied.
                            val copyText = text.substring(text.indexOf("：") + 1, text.length)
                            DeviceHelper.copyTextToClipboard(ShellMallApplication.getInstance(),copyText)
                            FastToast.show("复制成功")
                        }
                    }
                    // The long press is consumed for every title, including titles not in the list
                    // above.
                    true
                }
                tvTitle.text = it.title + ": "
            }
            tvDesc.text = it.describe
            parentBlock.addView(contentView)
        }
        var proofs: List<String>? = item.urls
        // Returning early skips nothing else, since the proof strip is the last part bound; a null
        // or empty url list hides the whole proof block.
        if (proofs == null || proofs.size==0) {
            helper.setGone(R.id.block_proof,false)
            return
        }
        helper.setGone(R.id.block_proof,true)
        var imgParentBlock = helper.getView<LinearLayout>(R.id.block_proof_imgs)
        imgParentBlock.removeAllViews()
        proofs.forEachIndexed { index, s ->
            var iv = ImageView(mContext)
            // Each thumbnail is a 45dp square with an 8dp left margin.
            var lp = LinearLayout.LayoutParams(DeviceHelper.dip2px(mContext,45f),DeviceHelper.dip2px(mContext,45f))
            lp.setMargins(DeviceHelper.dip2px(mContext,8f),0,0,0)
            iv.scaleType = ImageView.ScaleType.CENTER_CROP
            iv.layoutParams = lp
            Glide.with(mContext).load(s).placeholder(R.drawable.empty_item).into(iv)
            imgParentBlock.addView(iv)
            iv.setOnClickListener {
                previewImgListener?.invoke(index,proofs)
            }
        }
    }

    fun setOnPreviewImgListener(p:(Int,List<String>?) -> Unit){
        previewImgListener = p
    }
}
