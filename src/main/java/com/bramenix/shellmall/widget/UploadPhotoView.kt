/*
 * Shows picked photo paths in a five-column grid, with a footer image that works as an add button.
 * Tapping the footer opens the album through PhotoPicker, limited to the slots left out of five.
 * The picked images come back through onActivityResult, are compressed and are appended to the
 * adapter. Tapping an item's delete view removes that item. After each add or delete, the footer
 * hides once five or more photos are held and shows otherwise. prepare must run before the footer
 * is tapped, because the click handler reads mActivity.
 */
package com.bramenix.shellmall.widget

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lzy.imagepicker.bean.ImageItem
import com.bramenix.commonmodule.utils.DpUtil
import com.bramenix.shellmall.R
import com.bramenix.shellmall.base.SuperBaseViewHolder
import com.bramenix.shellmall.common.setOnClickWithFilter
import com.bramenix.shellmall.minecenter.component.PhotoPicker
import com.bramenix.shellmall.utils.CompressImgUtil

class UploadPhotoView : RecyclerView {

    private val mPath: MutableList<String>? = null
    private var mAdapter: PhotoViewAdapter? = PhotoViewAdapter(R.layout.photo_wrap, mPath)
    /**
     * Set only in prepare, so a footer tap before prepare throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mActivity: FragmentActivity
    private var mFooter: ImageView? = null

    constructor(context: Context) : super(context) {
        mFooter = ImageView(context)
        mFooter?.setPadding(0, DpUtil.dip2px(context, 6f), 0, 0)
        mFooter?.setImageResource(R.mipmap.photo)
        mAdapter?.setFooterView(mFooter)
        mAdapter?.bindToRecyclerView(this)
        mFooter?.setOnClickWithFilter {
            // The limit is the number of slots left: with 3 photos held, at most 2 more can be
            // picked.
            PhotoPicker.setSelectLimit(5 - mAdapter!!.data.size)
            PhotoPicker.openAlbum(mActivity)
        }
        mAdapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_delete) {
                mAdapter?.remove(position)
                // The check runs after the removal, so the count is the new size; dropping from 5
                // to 4 shows the footer again.
                if (mAdapter?.data!!.size >= 5) {
                    mFooter?.visibility = View.GONE
                } else {
                    mFooter?.visibility = View.VISIBLE
                }
            }
        }
        // Five columns, so five photos fill one row and the footer then wraps to the next row.
        layoutManager = GridLayoutManager(context, 5, RecyclerView.VERTICAL, false)
    }

    /**
     * Same setup as the single-argument constructor, including the footer, listeners and grid
     * layout.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mFooter = ImageView(context)
        mFooter?.setPadding(0, DpUtil.dip2px(context, 6f), 0, 0)
        mFooter?.setImageResource(R.mipmap.photo)
        mAdapter?.setFooterView(mFooter)
        mAdapter?.bindToRecyclerView(this)
        mFooter?.setOnClickWithFilter {
            PhotoPicker.setSelectLimit(5 - mAdapter!!.data.size)
            PhotoPicker.openAlbum(mActivity)
        }
        mAdapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_delete) {
                mAdapter?.remove(position)
                if (mAdapter?.data!!.size >= 5) {
                    mFooter?.visibility = View.GONE
                } else {
                    mFooter?.visibility = View.VISIBLE
                }
            }
        }
        layoutManager = GridLayoutManager(context, 5, RecyclerView.VERTICAL, false)
    }

    /**
     * Same setup as the single-argument constructor, including the footer, listeners and grid
     * layout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        mFooter = ImageView(context)
        mFooter?.setPadding(0, DpUtil.dip2px(context, 6f), 0, 0)
        mFooter?.setImageResource(R.mipmap.photo)
        mAdapter?.setFooterView(mFooter)
        mAdapter?.bindToRecyclerView(this)
        mFooter?.setOnClickWithFilter {
            PhotoPicker.setSelectLimit(5 - mAdapter!!.data.size)
            PhotoPicker.openAlbum(mActivity)
        }
        mAdapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_delete) {
                mAdapter?.remove(position)
                if (mAdapter?.data!!.size >= 5) {
                    mFooter?.visibility = View.GONE
                } else {
                    mFooter?.visibility = View.VISIBLE
                }
            }
        }
        layoutManager = GridLayoutManager(context, 5, RecyclerView.VERTICAL, false)
    }

    fun prepare(activity: FragmentActivity) {
        this.mActivity = activity
        // Sets up the picker with five as its maximum; each footer tap then narrows this through
        // setSelectLimit.
        PhotoPicker.init(mActivity, true, true, true, 5)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Acts only on this request and result code pair with non-null data; any other result is
        // ignored.
        if (resultCode == 1004 && data != null && requestCode == 2001) {
            val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            val photos = ArrayList<String>()
            for (item in images) {
                // The stored path is whatever compressImage returns for the picked file, not the
                // album path itself.
                photos.add(CompressImgUtil.compressImage(item.path))
            }
            mAdapter?.addData(photos)
            // Because >= is used, any count of five or more hides the add footer.
            if (mAdapter?.data!!.size >= 5) {
                mFooter?.visibility = View.GONE
            } else {
                mFooter?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns the adapter's data list, or null only when mAdapter is null.
     */
    fun getPhotos(): MutableList<String>? = if (mAdapter != null) mAdapter?.data else null

    inner class PhotoViewAdapter(layoutResId: Int, data: MutableList<String>?) : BaseQuickAdapter<String, SuperBaseViewHolder>(layoutResId, data) {
        override fun convert(helper: SuperBaseViewHolder?, item: String?) {
            // Skips binding when there is no holder or the path is null or empty.
            if (helper == null || TextUtils.isEmpty(item)) return
            // Registering iv_delete routes its taps to the item-child listener set up in the
            // constructors.
            helper.addOnClickListener(R.id.iv_delete)
            helper.loadImage(com.rentador.shellmall.R.id.iv_photo, item!!)
        }
    }
}
