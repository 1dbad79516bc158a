/*
 * A fragment built on BaseCircleFragment with a MaterialCirclePresenterImp presenter and no title
 * bar, which shows material for the current item. When the list is empty it supplies a layout with
 * a request view; the first tap on that view asks the presenter to request material for the item.
 * getNeed then marks the request as made, swaps the view's background and shows a toast. The
 * fragment also listens to ResourceNicheConfig only between onViewCreated and onDestroyView, and
 * on infoSuccess it renders the first resource of entry 22.
 */
package com.bramenix.shellmall.product.shelldetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.R
import com.bramenix.shellmall.circle.BaseCircleFragment
import com.bramenix.shellmall.product.shelldetail.mvp.MaterialCirclePresenterImp
import com.bramenix.shellmall.resourceniche.ResourceNicheConfig

/**
 * 素材
 */
class MaterialCircleFragment: BaseCircleFragment<MaterialCirclePresenterImp>(), ResourceNicheConfig.ResourceNicheSuccessListener {
    var tvRequestCircle: TextView? = null
    /**
     * Set only by getNeed; once true, later taps on the request view send nothing to the
     * presenter.
     */
    var mIsPleaseClick = false

    override fun getNeed() {
        mIsPleaseClick = true
        tvRequestCircle?.setBackgroundResource(R.drawable.bg_please)
        FastToast.show("收到您的反馈，我们会尽快提供优质素材")
    }
    override fun bindToPresenter(): MaterialCirclePresenterImp {
        return MaterialCirclePresenterImp()
    }

    override fun getShowTitleBar(): Boolean {
        return false
    }

    override fun getEmptyView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.empty_material, null)
        tvRequestCircle = view.findViewById(R.id.tv_request_circle)
        tvRequestCircle?.setOnClickListener {
            if (!mIsPleaseClick) {
                // Needs mRequestBody and its itemId to be non-null here, since !! throws
                // otherwise.
                mPresenter?.setPleaseMaterial(mRequestBody?.itemId!!)
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the removal in onDestroyView, so callbacks reach this fragment only while
        // its view exists.
        ResourceNicheConfig.getInstance().addResourceNicheSuccessListener(this)
    }

    override fun infoSuccess() {
        val resourceNoEmptyInfo =
            ResourceNicheConfig.getInstance().getResourceNoEmptyInfo(22)
        if (resourceNoEmptyInfo?.switchFlag == true) {
            //判断生位是否为空（开关打开的情况下，资源少于一个，生位就为空）
            if (!resourceNoEmptyInfo.resources.isNullOrEmpty()) {
                //打开的情况下，有资源
                val resource = resourceNoEmptyInfo.resources[0]
                initResourceView(resource)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ResourceNicheConfig.getInstance().removeResourceNicheSuccessListener(this)
    }

}
