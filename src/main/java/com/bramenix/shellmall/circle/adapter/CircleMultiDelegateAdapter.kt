/*
 * Binds a feed of MomentBean posts to five layouts (text only, one image, four images, nine images
 * and video), picked from each item's viewType. Every row first goes through handleCommomBlock,
 * which fills the nickname, time, description, like state, tag and counts. It also attaches a
 * nested InnerFavorAvatarAdapter for the avatars of users who liked the post. The type-specific
 * branch of convert then adds the media. Single images and video covers are sized by
 * getOneImageLayoutParams. Grids use a nested InnerGridViewAdapter. Lock, price and click
 * behaviour for pictures is handed to CircleItemHandler. The expand or collapse state of the
 * description is written back into the data list, so a recycled row shows it again.
 */
package com.bramenix.shellmall.circle.adapter

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.bramenix.commonmodule.base.BaseApplication
import com.bramenix.commonmodule.utils.DeviceHelper
import com.bramenix.commonmodule.utils.DpUtil
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.response.MomentBean
import com.bramenix.shellmall.circle.CircleItemHandler
import com.bramenix.shellmall.circle.CircleVideoPlayerActivity
import com.bramenix.shellmall.circle.custom.BanGridLayoutManager
import com.bramenix.shellmall.circle.holder.CircleViewHolder
import com.bramenix.shellmall.utils.ActivitySkipUtil
import com.bramenix.shellmall.view.CollapsibleTextView

import java.util.HashMap

/**
 * 朋友圈界面，多 item type 的 delegate
 */
class CircleMultiDelegateAdapter(context: Fragment, data: MutableList<MomentBean>?) : BaseQuickAdapter<MomentBean, CircleViewHolder>(data) {
    /**
     * Used only to pass to CircleItemHandler.handleGoodAndShare; views and Glide use the base
     * adapter's mContext.
     */
    private val mFragmentContext: Fragment = context

    init {
        // Maps viewType 0→101 (one image), 1→102 (four), 2→103 (nine), 3→100 (text) and 4→104
        // (video); a null entity or any other viewType falls back to 100.
        val mMultiDelegate = object : MultiTypeDelegate<MomentBean>() {
            override fun getItemType(entity: MomentBean?): Int {
                var result: Int = 100
                when (entity?.viewType) {
                    0 -> result = 101
                    1 -> result = 102
                    2 -> result = 103
                    3 -> result = 100
                    4 -> result = 104
                }
                return result
            }
        }
        setMultiTypeDelegate(mMultiDelegate)
        // These codes must match the values returned by getItemType and the branches in convert;
        // 100 serves both as the text layout and as the fallback.
        mMultiDelegate.registerItemType(100, R.layout.item_circle_only_text)
                .registerItemType(101, R.layout.item_circle_one_image)
                .registerItemType(102, R.layout.item_circle_four_imags)
                .registerItemType(103, R.layout.item_circle_nine_images)
                .registerItemType(104, R.layout.item_circle_video)
    }

    override fun convert(helper: CircleViewHolder?, item: MomentBean?) {
        if (helper == null) {
            return
        }
        // 公共部分
        when (helper.itemViewType) {
            100 -> handleCommomBlock(100, helper, item)
            101 -> {
                handleCommomBlock(101, helper, item)
                // 有一张图片，绘制一下图片
                val onePicInfo = item?.items?.get(0)!!
                val picWidth = onePicInfo.width
                val picHeight = onePicInfo.height
                val wrapper = helper.getView<LinearLayout>(R.id.fl_wrapper)
                val tvAttachPrice = helper.getView<TextView>(R.id.tv_attach_price)
                val layoutParams = getOneImageLayoutParams(picWidth, picHeight)
                wrapper.layoutParams = layoutParams
                val imageView = ImageView(mContext)
                imageView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.setImageResource(R.drawable.place_holder_grey)
                // The ImageView is rebuilt on every bind, so any views left from an earlier bind
                // of this recycled holder are removed first.
                wrapper.removeAllViews()
                wrapper.addView(imageView)
                Glide.with(mContext).load(onePicInfo.imageUrl).placeholder(R.drawable.place_holder_grey).into(imageView)
                // 是否加锁和收藏判断
                CircleItemHandler.preHandlePic(onePicInfo, imageView, tvAttachPrice)
                imageView.setOnClickListener {
                    // true together with null adapter and holder marks the single-image case; the
                    // whole items list goes along with the tapped picture.
                    CircleItemHandler.handlePicClickEvent(true, null, null,item?.items, onePicInfo, mContext)
                }
            }
            102 -> {
                handleCommomBlock(102, helper, item)
                val recycler = helper.getView<RecyclerView>(R.id.recycler_pics)
                val adapter = InnerGridViewAdapter(R.layout.item_child_grid_pics, item?.items)
                // Each bind creates a new grid adapter; 2 columns lay out four pictures as 2×2.
                recycler.layoutManager = BanGridLayoutManager(mContext, 2)
                recycler.adapter = adapter
            }
            103 -> {
                handleCommomBlock(103, helper, item)
                val recycler = helper.getView<RecyclerView>(R.id.recycler_pics)
                val adapter = InnerGridViewAdapter(R.layout.item_child_grid_pics, item?.items)
                // 3 columns give the 3×3 layout for up to nine pictures.
                recycler.layoutManager = BanGridLayoutManager(mContext, 3)
                recycler.adapter = adapter
            }
            104 -> {
                handleCommomBlock(104, helper, item)
                // 视频处理
                val imagesBean = item?.items?.get(0)!!
                val picWidth = imagesBean.width
                val picHeight = imagesBean.height
                val imgVideo = helper.getView<ImageView>(R.id.iv_video)
                val tvAttachPrice = helper.getView<TextView>(R.id.tv_attach_price)
                val layoutParams = getOneImageLayoutParams(picWidth, picHeight)
                imgVideo.layoutParams = layoutParams
                Glide.with(mContext).load(imagesBean.imageUrl).placeholder(R.drawable.place_holder_grey).into(imgVideo)
                // 是否加锁和收藏判断
                CircleItemHandler.preHandlePic(imagesBean, imgVideo, tvAttachPrice)
                imgVideo.setOnClickListener {
                    val map = HashMap<String, Any?>()
                    // imageUrl must be non-null here or the tap throws; the other extras may be
                    // null, and the id is sent as a string.
                    map["circle_video_cover_path"] = imagesBean.imageUrl!!
                    map["circle_video_source"] = imagesBean.videoUrl
                    map["circle_video_title"] = ""
                    map["circle_video_id"] = imagesBean.imageId.toString()
                    map["circle_shell_price"] = imagesBean.price
                    map["circle_shell_uri"] = imagesBean.shellUri
                    ActivitySkipUtil.skipAnotherActivity(BaseApplication.getAppContext(),
                            CircleVideoPlayerActivity::class.java, map)
                }
            }
        }
    }

    /**
     * 基于比例处理图片的显示大小
     */
    private fun getOneImageLayoutParams(picWidth: Int, picHeight: Int): FrameLayout.LayoutParams {
        // The raw pixel sizes are kept only when no branch matches, which happens when both are 0:
        // 0/0 is NaN and fails every comparison.
        var parentWidth = picWidth
        var parentHeight = picHeight
        // MIN_RATIO equals MIN_BOUND/MAX_BOUND and MAX_RATIO equals MAX_BOUND/MIN_BOUND, so the
        // branches join at the thresholds. A height of 0 with a positive width gives Infinity and
        // takes the 163×55 branch.
        val picRatio = picWidth.toDouble() / picHeight
        if (picRatio < MIN_RATIO) {
            // 窄长型
            parentWidth = MIN_BOUND
            parentHeight = MAX_BOUND
        } else if (picRatio >= MIN_RATIO && picRatio <= 1) {
            // 竖长型
            parentWidth = (picRatio * MAX_BOUND + 0.5).toInt()
            parentHeight = MAX_BOUND
        } else if (picRatio >= 1 && picRatio <= MAX_RATIO) {
            // 横长型
            parentHeight = (MAX_BOUND / picRatio + 0.5).toInt()
            parentWidth = MAX_BOUND
        } else if (picRatio > MAX_RATIO) {
            // 宽扁型
            parentWidth = MAX_BOUND
            parentHeight = MIN_BOUND
        }

        // 设置到父类的规格上
        val parentLayoutParams = FrameLayout.LayoutParams(DpUtil.dip2px(mContext, parentWidth), DpUtil.dip2px(mContext, parentHeight))
        return parentLayoutParams
    }


    /**
     * entityType is the view type code (100 to 104); only 104 changes the behaviour here, by
     * swapping the share controls for download controls.
     */
    private fun handleCommomBlock(entityType: Int, helper: CircleViewHolder, item: MomentBean?) {
        helper.setText(com.rentador.shellmall.R.id.tv_nick_name, item?.nickname)
        if (!TextUtils.isEmpty(item?.createTime)) {
            helper.setGone(R.id.tv_publish_time, true)
            helper.setText(R.id.tv_publish_time, item?.createTime)
        } else {
            helper.setGone(R.id.tv_publish_time, false)
        }
        helper.setText(R.id.tv_good_cnt, formatCnt(item?.favorCnt))
        // Video rows show the download label and always pass 0, which formatCnt renders as empty
        // text.
        if (entityType != 104) {
            helper.setImageResource(R.id.iv_share, R.drawable.circle_share)
            helper.setText(R.id.tv_share, "分享")
            helper.setText(R.id.tv_share_cnt, formatCnt(item?.shareCnt))
        } else {
            helper.setImageResource(R.id.iv_share, R.drawable.circle_download)
            helper.setText(R.id.tv_share, "一键下载")
            helper.setText(R.id.tv_share_cnt, formatCnt(0))
        }
        helper.loadImageWithRound(R.id.iv_avatar, item?.avatarUrl, 3f)
        // 文字描述
        val collapsibleTextView = helper.getView<CollapsibleTextView>(R.id.tv_descp)
        // The saved collapse state is restored before the text is set, so a rebound row keeps its
        // expanded or collapsed look.
        collapsibleTextView.setCollaps(item?.collapState ?: false)
        collapsibleTextView.setOnExpandListener(object : CollapsibleTextView.OnExpandListener {
            override fun onExpand(collapState: Boolean) {
                // Converts the holder position to a data index by subtracting the header count;
                // with one header, position 3 writes mData[2].
                mData[helper.layoutPosition - headerLayoutCount].collapState = collapState
                item?.collapState = collapState
            }
        })
        collapsibleTextView.setText(item?.contents)

        // Returning true consumes the long press after the description is copied.
        collapsibleTextView.setOnLongClickListener {
            DeviceHelper.copyTextToClipboard(mContext, item?.contents)
            FastToast.showCenter("文案已复制")
            true
        }
        // 点赞状态图标
        if (item?.hasFavor == TRUE) {
            helper.setImageResource(R.id.iv_good, R.drawable.circle_good_checked)
        } else {
            helper.setImageResource(R.id.iv_good, R.drawable.circle_good_unchecked)
        }
        // 是否需要标记置顶
        if (item?.hasTag == TRUE) {
            helper.setVisible(R.id.iv_set_top, true)
            // Only the first tag's image is shown.
            helper.loadImage(R.id.iv_set_top, item?.tags?.get(0)?.tagUrl)
        } else {
            helper.setVisible(R.id.iv_set_top, false)
        }
        // 头像列表
        val recyclerGood = helper.getView<RecyclerView>(R.id.recycler_goods)
        val adapter = InnerFavorAvatarAdapter(R.layout.item_child_grid_goods, item?.favorAvatars)
        // The real like count is given before the adapter is attached; InnerFavorAvatarAdapter
        // needs it to decide whether to draw its overflow cover.
        adapter.setNowRealCount(item?.favorCnt ?: 0)
        recyclerGood.layoutManager = BanGridLayoutManager(mContext, 7)
        recyclerGood.adapter = adapter
        // The avatar list is toggled on whether at least one avatar exists; a null list counts as
        // 0.
        if (item?.favorAvatars?.size ?: 0 > 0) {
            helper.setGone(R.id.recycler_goods, true)
        } else {
            helper.setGone(R.id.recycler_goods, false)
        }

        val ivGood = helper.getView<ImageView>(R.id.iv_good)
        val ivShare = helper.getView<ImageView>(R.id.iv_share)
        val llShare = helper.getView<LinearLayout>(R.id.ll_share)
        val llGood = helper.getView<LinearLayout>(R.id.ll_good)
        val tvGoodCnt = helper.getView<TextView>(R.id.tv_good_cnt)
        val tvShareCnt = helper.getView<TextView>(R.id.tv_share_cnt)
        // Like and share handling is delegated with this row's views, the full data list, the
        // avatar adapter and the header count.
        CircleItemHandler.handleGoodAndShare(entityType,
                helper, item, mData, adapter, recyclerGood, llGood, llShare, tvGoodCnt, tvShareCnt, mFragmentContext, headerLayoutCount, mContext)


    }

    private fun formatCnt(number: Int?): String {
        // Zero becomes empty text and other values print as is (12 → "12"); a null count prints as
        // "null".
        return if (number == 0) "" else number.toString()
    }

    companion object {
        // 最窄边规定
        const val MIN_BOUND = 55
        // 最长边规定
        const val MAX_BOUND = 163
        /**
         * 图片实际比例阈值
         */
        // 判断是否为宽扁形图片
        const val MAX_RATIO = 2.963636363636364
        // 判断是否为竖长图
        const val MIN_RATIO = 0.3374233128834356
        // 最大展示人数
        const val MAX_CNT = 21
        /**
         * Values of the integer flags on MomentBean.
         */
        const val TRUE = 1
        const val FALSE = 0
    }

}
