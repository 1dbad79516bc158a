/*
 * Shows one resource-slot image for a circle list item. creatView must run first, because it
 * stores the context and inflated root. bindView looks up the image view inside that root, and
 * Glide uses the stored context. notifyView reuses the view found by bindView and only reloads the
 * image and the click target. Clicking the image passes the bean's linkType, as a string, and its
 * url to SkipUtil.
 */
package com.bramenix.shellmall.circle.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.response.ResourceNicheListBean
import com.bramenix.shellmall.utils.SkipUtil

class ResourceHolder : IViewHolder<ResourceNicheListBean.ItemsBean.ResourcesBean> {
    private var mContext: Context? = null
    private var mRootView: View? = null
    private var iv_head_resource: ImageView? = null
    override fun creatView(context: Context, layoutRes: Int): View {
        this.mContext = context
        // Inflated with no parent, so the caller must attach the returned view.
        val inflate = LayoutInflater.from(context).inflate(layoutRes, null)
        mRootView = inflate
        return inflate
    }

    /**
     * Must follow creatView, since the image is looked up inside mRootView.
     */
    override fun bindView(resourcesBean: ResourceNicheListBean.ItemsBean.ResourcesBean) {
        iv_head_resource = mRootView?.findViewById(R.id.iv_head_resource)
        updateImage(resourcesBean)
    }

    private fun updateImage(resourcesBean: ResourceNicheListBean.ItemsBean.ResourcesBean) {
        iv_head_resource?.visibility = View.VISIBLE
        Glide.with(mContext!!)
            .load(resourcesBean.imageUrl)
            .placeholder(R.drawable.banner)
            .into(iv_head_resource!!)

        // The listener is replaced on every update so a click always uses the latest bean's link.
        iv_head_resource?.setOnClickListener {
            //跳转
            SkipUtil("" + resourcesBean.linkType, resourcesBean.url)
        }
    }

    override fun notifyView(data: ResourceNicheListBean.ItemsBean.ResourcesBean) {
        updateImage(data)
    }
}
