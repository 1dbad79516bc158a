/*
 * Lays out a vertical column of detail images passed in the arguments, each scaled to screen
 * width. It also reports to an OnTopShow listener when scrolling crosses one screen height.
 * onAttach reads the image list, and initView measures the screen and builds one ImageView per
 * entry. Tapping an image opens ShellMainInfoActivity with every URL and the tapped index.
 */
package com.bramenix.shellmall.minecenter.view

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.vallenia.aliplayer.utils.ScreenUtils
import com.bramenix.commonmodule.base.BaseApplication
import com.bramenix.shellmall.R
import com.bramenix.shellmall.ShellMallApplication
import com.bramenix.shellmall.base.BaseTabFragment
import com.bramenix.shellmall.bean.response.ImagesBean
import com.bramenix.shellmall.listener.OnShellMallScrollLiatener
import com.bramenix.shellmall.listener.OnTopShow
import com.bramenix.shellmall.product.shelldetail.bigpic.ShellMainInfoActivity
import com.bramenix.shellmall.view.ShellMallScrollView

import kotlin.math.ceil

class LessonDetaiImagerFragment : BaseTabFragment(),
    OnShellMallScrollLiatener {

    /**
     * 详情Layout
     */
    var imagelayout: LinearLayout? = null
    var imageList: ArrayList<String>? = null

    var scrollView: ShellMallScrollView? = null

    /**
     * These two flags stay opposite and hold the last state reported to mOnTopShow, so the
     * callback fires only when the threshold is crossed.
     */
    private var isTopShow: Boolean = false
    private var isTopNoShow: Boolean = true

    //屏幕高度
    private var mScreenHeight: Int = 0

    var mWidth: Int? = 0

    private var mOnTopShow: OnTopShow? = null

    var imageInfoList: ArrayList<ImagesBean>? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_lesson_detail_imager
    }

    /**
     * Example with mScreenHeight 1920: scrolling t from 1000 to 2000 reports true once, going on
     * to 2500 reports nothing, and coming back to 1500 reports false once.
     */
    override fun onShellMallScrollListener(l: Int, t: Int, oldl: Int, oldt: Int) {
        if (t > mScreenHeight) {
            if (isTopNoShow) {
                isTopNoShow = false
                isTopShow = true
                if (mOnTopShow != null) {
                    mOnTopShow!!.onTopShow(isTopShow)
                }
            }
        } else {
            if (isTopShow) {
                isTopShow = false
                isTopNoShow = true
                if (mOnTopShow != null) {
                    mOnTopShow!!.onTopShow(isTopShow)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before initView, so showDetailPic finds the list already read from the
        // "shell_detail_img" argument.
        imageInfoList = arguments?.get("shell_detail_img") as ArrayList<ImagesBean>
        imageList = ArrayList()
    }

    override fun initView(rootView: View?) {
        rootView ?: return
        // Must be set before showDetailPic, since addImage sizes every image from mWidth and the
        // scroll listener compares against mScreenHeight.
        mWidth = ScreenUtils.getWidth(context)
        mScreenHeight = ScreenUtils.getHeight(context)
        imagelayout = rootView.findViewById(R.id.lesson_detail_child_scroll_images_ll)
        scrollView = rootView.findViewById(R.id.lesson_detail_child_scroll)
        if (scrollView != null) {
            scrollView!!.setOnShellMallScrollLiatener(this)
        }
        showDetailPic()

    }


    /**
     * One imageArrayList is shared by every click listener and is filled during this loop. By the
     * time a user taps, it holds all URLs in order, and position indexes into it.
     */
    private fun showDetailPic() {
        val imageArrayList = ArrayList<String>()
        imageList?.clear()
        var i = 0
        val size = imageInfoList!!.size
        while (i < size) {
            val imageInfoBean = imageInfoList!![i]
            addImage(imageInfoBean, i, imageArrayList)
            i++
        }
    }

    private fun addImage(
        imageInfoBean: ImagesBean,
        position: Int,
        imageArrayList: ArrayList<String>
    ) {
        val view = ImageView(BaseApplication.getAppContext())
        val imWidth: Int = mWidth!!
        // Keeps the aspect ratio at full screen width: with width 1080 and a 700x500 image, wd is
        // about 1.543, hg about 771.43, and ceil gives a height of 772.
        val wd = imWidth.toFloat() / imageInfoBean.width
        val hg = imageInfoBean.height * wd
        val v = ceil(hg.toDouble()).toInt()
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            v
        )
        layoutParams.setMargins(0, 0, 0, 0)
        view.layoutParams = layoutParams
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        view.adjustViewBounds = true
        // A local drawable is set first, then Glide shows im_default until imageUrl loads.
        view.setImageResource(R.drawable.empty_item)
        Glide.with(BaseApplication.getAppContext())
            .load(imageInfoBean.imageUrl)
            .placeholder(R.drawable.im_default)
            .into(view)
        // Views are appended in loop order, so their order on screen matches position.
        if (imagelayout != null) {
            imagelayout!!.addView(view)
        }
        imageArrayList.add(imageInfoBean.imageUrl)
        view.setOnClickListener {
            val intent = Intent()
            intent.putStringArrayListExtra("detail", imageArrayList)
            intent.putExtra("detail_position", position)
            intent.setClass(
                ShellMallApplication.getInstance().topActivty,
                ShellMainInfoActivity::class.java
            )
            startActivity(intent)
        }
    }

    override fun getScrollableView(): View {
        return scrollView!!
    }

    override fun getFragmentTitle(): String {
        // Falls back to "商品详情" until setTitle is called.
        return getTitle() ?: "商品详情"
    }

    private var title: String? = null

    private fun getTitle(): String? {
        return title
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setOnTopShow(onTopShow: OnTopShow) {
        mOnTopShow = onTopShow
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (scrollView != null) {
                scrollView?.scrollTo(0, 0)
            }
        } else {
            if (mOnTopShow != null) {
                mOnTopShow?.onTopShow(false)
            }
        }
    }

    /**
     * Scrolling back up passes through onShellMallScrollListener, which reports false once t drops
     * to mScreenHeight or below.
     */
    fun setTop() {
        if (scrollView != null) {
            scrollView?.smoothScrollTo(0, 0)
        }
    }
}
