/*
 * Shows the circle feed with a title bar and a fixed title. It binds a fresh CirclePresenterImp
 * and ties status-bar immersion to the fragment's view lifecycle.
 */
package com.bramenix.shellmall.circle

import android.view.View
import com.bramenix.commonmodule.base.EasyUseImmersion
import com.bramenix.shellmall.R
import com.bramenix.shellmall.circle.mvp.CirclePresenterImp

/**
 * 蜀黍圈
 */
class NewCircleFragment : BaseCircleFragment<CirclePresenterImp>() {

    override fun bindToPresenter(): CirclePresenterImp {
        return CirclePresenterImp()
    }

    override fun initOther(rootView: View) {
        // Immersion is attached to the layout's status_bar_view and undone in onDestroyView, so
        // each view creation pairs with one release.
        EasyUseImmersion.init(this,rootView.findViewById(R.id.status_bar_view))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EasyUseImmersion.destroy(this)
    }

    override fun getShowTitleBar(): Boolean {
        return true
    }

    override fun getTitleText(): String? {
        return "蜀黍圈"
    }
}
