/*
 * Handles the actions on items of the circle feed: price labels on thumbnails, opening the
 * full-screen image viewer, like and share buttons, the share board, and copying, saving or
 * sharing a moment's text and images. A thumbnail tap goes through handlePicClickEvent, which
 * starts ShellMainInfoActivity at once, or, when any image has type 2, 3 or 5, first asks
 * getShellInvite for replacement urls and starts the viewer from that callback. shareCircle builds
 * the share board, and shareCnt, copeText, getZxShare and setShareAction do the counting, copying
 * and sharing, with hideLoading closing whichever loading dialog showDialog opened. The working
 * lists are fields of this single object, so all callers share them, and a tap clears and refills
 * them before use.
 */
package com.bramenix.shellmall.circle

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.bramenix.commonmodule.base.BaseApplication
import com.bramenix.commonmodule.utils.DeviceHelper
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.seashell.view.dialog.CircleShareBoardDialog
import com.bramenix.shellmall.ShellMallApplication
import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.request.ShellImageBody
import com.bramenix.shellmall.bean.response.ImageZxBean
import com.bramenix.shellmall.bean.response.ImagesBean
import com.bramenix.shellmall.bean.response.MomentBean
import com.bramenix.shellmall.bean.transform.ShellInviteBody
import com.bramenix.shellmall.circle.adapter.InnerFavorAvatarAdapter
import com.bramenix.shellmall.circle.adapter.InnerGridViewAdapter
import com.bramenix.shellmall.circle.holder.CircleViewHolder
import com.bramenix.shellmall.product.shelldetail.bigpic.ShellMainInfoActivity
import com.bramenix.shellmall.utils.BitmapUtil
import com.bramenix.shellmall.utils.LoadingController
import com.bramenix.shellmall.utils.LoadingTipController
import com.bramenix.shellmall.utils.sharepic2wx.SharePhotoUtils

import de.greenrobot.event.EventBus

import kotlin.jvm.internal.Ref

object CircleItemHandler {
    /**
     * Replaced by a new dialog on every shareCircle call, so it only refers to the most recently
     * opened board.
     */
    private var mCircleShareBoardDialog: CircleShareBoardDialog? = null
    /**
     * Built once, when this object is first used, from the external storage root, and ends with a
     * slash so that a file name can be appended directly.
     */
    val savePash = Environment.getExternalStorageDirectory().path + "/DCIM/Yy_Video/"

    private var mImageData = ArrayList<String>() //所有图url的集合
    private var mIsLongImageData = ArrayList<String>() //所有图长图排列   1 长图  0其他
    /**
     * Filled by both the image-viewer flow and getZxShare, each of which clears it first, so it
     * only holds the positions from whichever of them ran last.
     */
    internal var mPositionList = ArrayList<Int>()  //特殊图位置集合
    private var mTypeList = ArrayList<Int>() //所有图的type类型
    val mImages = ArrayList<String>()
    /**
     * getZxShare reads this list by the same index as its images argument, so it must be filled in
     * step with that list.
     */
    val mImageType = ArrayList<Int>() //所有图type类型集合
    internal var mIsImage: Boolean? = false
    private var mShellList = ArrayList<String>()
    private var mShellInvateList = ArrayList<String>()

    /**
     * Only views[1] is treated as the price label, so callers must pass at least two views; a null
     * picInfo leaves the views unchanged.
     */
    fun preHandlePic(picInfo: ImagesBean?, vararg views: View) {
        if (picInfo == null) return
        val ivdetail = views[0]
        val tvPrice = views[1] as? TextView
        when (picInfo.type) {
            2, 3, 5 -> {
                tvPrice?.visibility = View.GONE
            }
            0 -> {
                tvPrice?.visibility = View.GONE
            }
            // Only type 1 shows a price: a price of 12 reads "¥12", and the label is marked
            // selected when salesType is 2, which lets a selector drawable style it differently.
            1 -> {
                tvPrice?.visibility = View.VISIBLE
                tvPrice?.text = "¥" + picInfo.price
                tvPrice?.isSelected = picInfo.salesType == 2
            }
            else -> {
                tvPrice?.visibility = View.GONE
            }
        }
    }

    /**
     * mData must be the full image list of the item, because the flags, urls and poster positions
     * built from it are all indexed by position in that list.
     */
    fun handlePicClickEvent(
        isOnePicType: Boolean, innerGridViewAdapter: InnerGridViewAdapter?,
        helper: CircleViewHolder?,
        mData: List<ImagesBean>?,
        item: ImagesBean?,
        context: Context
    ) {
        mImageData.clear()
        mIsLongImageData.clear()
        val data = mData!!
        for (i in data.indices) {
            // Divides as floats, so a zero width gives Infinity for a positive height, which marks
            // the image as long, and NaN for a zero height, which fails the comparison and marks
            // it "0".
            if (mData[i].height.toFloat() / mData[i].width > DeviceHelper.getDevice()) {
                mIsLongImageData.add("1")
            } else {
                mIsLongImageData.add("0")
            }
        }
        mTypeList.clear()
        mTypeList.addAll(mData.map { it.type })
        mImageData.addAll(mData.map { it.bigImageUrl })
        // With no poster-type image (2, 3 or 5) the big image urls can be shown as they are, so
        // the viewer starts immediately without a network call.
        if ((!mTypeList.contains(2) && !mTypeList.contains(3) && !mTypeList.contains(5))) {
            val intent = Intent()
            // When isOnePicType is false, helper must not be null, because the holder's
            // layoutPosition becomes the page the viewer opens on.
            val position = if (isOnePicType) 0 else helper?.layoutPosition!!
            val mData1: List<ImagesBean> = mData
            // Posted sticky before startActivity so that the list is still held by EventBus when
            // the new activity subscribes later.
            EventBus.getDefault().postSticky(mData1)
            intent.putStringArrayListExtra("detail", mImageData)
            intent.putStringArrayListExtra("islongimage", mIsLongImageData)
            intent.putExtra("detail_position", position)
            intent.putExtra("bigpic_type", 2)
            intent.setClass(context, ShellMainInfoActivity::class.java)
            context.startActivity(intent)
        } else {
            sendImageData(isOnePicType, helper, mData, item,context)
        }
    }

    /**
     * @return ArrayList<String> mImageData
     */
    private fun sendImageData(
        isOnePicType: Boolean,
        helper: CircleViewHolder?,
        mData: List<ImagesBean>?,
        item: ImagesBean?,
        context: Context
    ): ArrayList<String> { //type为  2  3  5  的位置传往getShellInvite接口
        // mIsLongImageData is not rebuilt here; it comes from handlePicClickEvent, which must run
        // first and is the only caller.
        mPositionList.clear()
        mImageData.clear()
        for (i in mData!!.indices) {
            // Example: types [0, 2, 1, 5] give mPositionList [1, 3], while mImageData still
            // receives all four big image urls.
            if (mData[i].type == 2 || mData[i].type == 3 || mData[i].type == 5) {
                mPositionList.add(i) //mData 一定要是全部的
            }
            mImageData.add(mData[i].bigImageUrl)
        }
        // Not reached from handlePicClickEvent, which only calls this method when a type 2, 3 or 5
        // image exists, so there the list is never empty.
        if (mPositionList.size <= 0) {
            return mImageData
        }
        return getImageData(mPositionList, mData, isOnePicType, helper, context)
    }


    /**
     * @return ArrayList<String> 整个集合  特定位置的item在接口回调中置换
     */
    private fun getImageData(
        mPositionList: ArrayList<Int>,
        mData: List<ImagesBean>,
        isOnePicType: Boolean,
        helper: CircleViewHolder?,
        context: Context
    ): ArrayList<String> {
        // The request body is a map with one key, "items", holding one ShellInviteBody per poster
        // position, in the same order as mPositionList.
        val list = ArrayList<ShellInviteBody>()
        val map = HashMap<String, List<ShellInviteBody>>()
        for (i in mPositionList.indices) {
            val item = ShellInviteBody()
            item.imageId = mData[mPositionList[i]].imageId
            list.add(item)
        }
        map["items"] = list
        // Copies are taken because the shared fields can be cleared and refilled by another tap
        // before the response arrives.
        val positions = ArrayList(mPositionList)
        val imageData = ArrayList(mImageData)
        val isLongImageData = ArrayList(mIsLongImageData)
        SeashellManager.creatDBService().getShellInvite(map).enqueue(object : RealCallback<ImageZxBean>() {
            // A failed request only shows a toast, and the viewer is not opened.
            override fun onError(error: String, code: Int) {
                FastToast.show(error)
            }

            override fun onSuccess(data: ImageZxBean?, dataIsNull: Boolean) {
                // If qr is null or empty the callback does nothing, so the tap opens no viewer.
                if (data!!.qr != null && data.qr.size > 0) {
                    for (i in data.qr.indices) {
                        // Each qr[i] replaces the url at mPositionList[i], so the codes must come
                        // back in the same order the items were sent. The lists used here are
                        // copies taken when the request was sent.
                        imageData[positions[i]] = data.qr[i]
                    }
                    val intent = Intent()
                    intent.putStringArrayListExtra("detail", imageData)
                    intent.putStringArrayListExtra("islongimage", isLongImageData)
                    // The page index is read from the holder when the response arrives, not when
                    // the tap happened.
                    intent.putExtra("detail_position", if (isOnePicType) 0 else helper?.layoutPosition!!)
                    intent.putExtra("bigpic_type", 2)
                    intent.setClass(context, ShellMainInfoActivity::class.java)
                    context.startActivity(intent)
                    val mData1: List<ImagesBean> = mData
                    EventBus.getDefault().postSticky(mData1)
                }
            }
        })
        // This returns at once. The poster slots in the returned list keep their big image urls;
        // onSuccess fills a copy, and the viewer is started only from that callback.
        return mImageData
    }

    /**
     * 赞和转发
     */
    fun handleGoodAndShare(
        entityType: Int,
        helper: CircleViewHolder,
        item: MomentBean?,
        mData: List<MomentBean>,
        innerFavorAvatarAdapter: InnerFavorAvatarAdapter,
        favorAvatarGridView: RecyclerView,
        ivGood: LinearLayout?,
        ivShare: LinearLayout?,
        tvGoodCnt: TextView,
        tvShareCnt: TextView,
        context: Fragment,
        headCount: Int,
        mContext: Context
    ) {
        // Like and share each get a new listener object per bind, holding the item, its holder and
        // headCount, so later clicks act on the data passed here.
        ivGood?.setOnClickListener(
            GoodClickListener(
                context,
                mContext,
                item,
                helper,
                tvGoodCnt,
                innerFavorAvatarAdapter,
                favorAvatarGridView,
                mData,
                headCount
            )
        )
        ivShare?.setOnClickListener(GoodAndShareClickListener(entityType, item, ivShare, mData, helper, headCount, context))
    }

    /**
     * 分享圈子弹窗
     */
    fun shareCircle(
        images: List<String>,
        context: Fragment,
        isImage: Boolean,
        items: List<ImagesBean>,
        item: MomentBean?,
        mData: List<MomentBean>,
        helper: CircleViewHolder,
        headCount: Int,
        imageType: List<Int>
    ) {
        // A single IntRef is handed to all three board actions, so a change one of them makes to
        // the count is seen by the others; it starts at the item's count plus one, for example 7
        // becomes 8.
        val shareCnt = Ref.IntRef()
        // item must not be null here, otherwise the !! throws before any dialog is created.
        shareCnt.element = item?.shareCnt!! + 1
        mCircleShareBoardDialog = CircleShareBoardDialog()
        // The save-all button is enabled only when the moment has more than one image.
        if (images.size > 1) {
            mCircleShareBoardDialog?.setShowAllSave()
        }
        mCircleShareBoardDialog?.let {
            it.setOnClickCancel {}
                .setOnClickWX(ShareCircleWeixinAction(shareCnt, item, mData, helper, headCount, context, isImage, images, items, imageType))
                .setOnClickAllSave(ShareCircleWeixinCircleAction(shareCnt, item, mData, helper, headCount, context, isImage, images, items, imageType))
                .setOnClickWXCircle(ShareCircleWeixinCircleDialogAction(shareCnt, item, mData, helper, headCount, context, isImage, images, items, imageType))
            // Shown with the fragment's child fragment manager, so the board is tied to the feed
            // fragment's lifecycle.
            it.show(context.childFragmentManager, "circleshareBoard")
        }

    }

    /**
     * The text is copied to the clipboard before the share-count request is sent, so it is copied
     * even if that request fails.
     */
    fun shareCnt(shareCnt: Int, item: MomentBean?, mData: List<MomentBean>, helper: CircleViewHolder, headCount: Int, context: Fragment) {
        copeText(mData, helper, headCount, context)
        val subscribe = SeashellManager.creatDBService()  //转发
            .shareCnt(item?.id!!, 1)
        // ShareCountCallback receives the count already increased by shareCircle, together with
        // the holder and headCount it needs to find the row.
        subscribe.enqueue(ShareCountCallback(helper, shareCnt, item, mData, headCount))
    }


    internal fun copeText(mData: List<MomentBean>, helper: CircleViewHolder, headCount: Int, context: Fragment) {
        // Adapter positions include header rows, so headCount is subtracted: with one header,
        // layoutPosition 3 reads mData[2].
        if (!TextUtils.isEmpty(mData[helper.layoutPosition - headCount].contents)) {
            // Five spaces are appended to the copied text, and nothing is copied when the contents
            // are empty.
            DeviceHelper.copyTextToClipboard(context.context, mData[helper.layoutPosition - headCount].contents + "     ")
            // Uses the application context, so the toast does not depend on the fragment still
            // being attached.
            Toast.makeText(ShellMallApplication.getInstance() as Context, "文案已复制到剪切板", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Every callback hides the loading dialogs, onStart included, so the dialog closes as soon as
     * the share sheet takes over.
     */
    private val mUMShareListener = object : UMShareListener {
        override fun onStart(share_media: SHARE_MEDIA) {
            hideLoading()
        }

        override fun onResult(share_media: SHARE_MEDIA) {
            FastToast.show("分享成功")
            hideLoading()
        }

        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            FastToast.show("分享失败")
            hideLoading()
        }

        override fun onCancel(share_media: SHARE_MEDIA) {
            FastToast.show("取消分享")
            hideLoading()
        }
    }

    /**
     * isShowTip picks the dialog with tip text over the plain loading dialog; any exception while
     * showing is swallowed, and then no dialog appears.
     */
    private fun showDialog(context: Fragment, isShowTip: Boolean) {
        try {
            if (isShowTip) {
                LoadingTipController.getInstance().showTipText(context.childFragmentManager)
            } else {
                LoadingController.getInstance().show(context.childFragmentManager)
            }
        } catch (e: Exception) {

        }

    }

    /**
     * type is passed on unchanged to ZxShareCallback or SharePhotoUtils; the BitmapUtil is told
     * the item count and hides the loading dialog once it reports that saving has ended.
     */
    internal fun getZxShare(type: Int, images: List<String>, items: List<ImagesBean>, imageType: List<Int>, context: Fragment) {
        val imagesSize = items.size
        val shareListener = BitmapUtil()
        shareListener.setCircleSize(imagesSize)
        shareListener.setOnSaveEndListener { hideLoading() }
        // If any image has type 1, 2, 3 or 5, share images for those positions are requested from
        // getShellImage and handled by ZxShareCallback; otherwise the image urls are used
        // directly.
        if (imageType.contains(1) || imageType.contains(2) || imageType.contains(3) || imageType.contains(5)) {  // type为 1 2 3 5 的图需通过getShellImage接口获取分享图
            showDialog(context, true)
            mPositionList.clear()
            val list = ArrayList<ShellImageBody>()
            val map = HashMap<String, List<ShellImageBody>>()
            for (i in images.indices) {
                // The check reads the shared mImageType rather than the imageType argument, while
                // the image id and shell uri come from items, so both lists must line up with
                // images index by index.
                if (mImageType[i] in listOf(1, 2, 3, 5)) {
                    mPositionList.add(i)
                    val item = ShellImageBody()
                    item.imageId = items[i].imageId
                    item.shellUri = items[i].shellUri
                    list.add(item)
                }
            }

            map["items"] = list
            val service = SeashellManager.creatDBService()  //分享
            service.getShellImage(map).enqueue(ZxShareCallback(items, shareListener, type, context))
        } else {
            showDialog(context, false)
            // With two or more urls each one is loaded through Glide into a ZxShareTarget that
            // feeds the same BitmapUtil; an empty list or a single url goes to SharePhotoUtils
            // instead.
            if (!images.isEmpty() && images.size > 1) {
                for (url in images) {
                    Glide.with(BaseApplication.getAppContext())
                        .load(url)
                        .into(ZxShareTarget(shareListener))
                }
            } else {
                SharePhotoUtils().share(type, "蜀黍好券分享", context.context, images, false)
            }
        }
    }

    internal fun setShareAction(qq: SHARE_MEDIA, context: Fragment, mData: List<MomentBean>, helper: CircleViewHolder, headCount: Int) {
        // Despite the name qq, any SHARE_MEDIA platform can be passed; the cast fails if the
        // fragment is not attached to an activity.
        ShareAction((context.activity as Activity)).setPlatform(qq)
            .withText(mData[helper.layoutPosition - headCount].contents)
            .setCallback(mUMShareListener)
            .share()
    }

    /**
     * Hides both loading dialogs because the caller may not know which one showDialog opened;
     * errors are ignored, as in showDialog.
     */
    internal fun hideLoading() {
        try {
            LoadingTipController.getInstance().hide()
            LoadingController.getInstance().hide()
        } catch (e: Exception) {

        }
    }

    /**
     * These values match the ImagesBean.type codes tested above: preHandlePic shows a price only
     * for 1, and 2, 3 and 5 are the poster types.
     */
    const val NORMAL = 0
    const val PRODUCT = 1
    const val POSTER = 2
    const val POSTER1 = 3
    const val POSTER2 = 5
}
