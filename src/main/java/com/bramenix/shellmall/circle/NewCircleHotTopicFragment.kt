/*
 * Reuses the circle feed base for a single hot topic: the title comes from the request body, and
 * the title bar's left button closes the hosting activity.
 */
package com.bramenix.shellmall.circle

import android.view.View
import com.bramenix.shellmall.circle.mvp.CirclePresenterImp

class NewCircleHotTopicFragment : BaseCircleFragment<CirclePresenterImp>() {
    override fun bindToPresenter(): CirclePresenterImp {
        return CirclePresenterImp()
    }


     /**
      * Returns null-safe behaviour: if the fragment is detached, activity is null and the click
      * does nothing.
      */
     override fun getTitleLeftClickListener(): View.OnClickListener? {
         return  View.OnClickListener {
             activity?.finish()
         }
    }

    override fun getShowTitleBar(): Boolean {
        return true
    }

    override fun getTitleText(): String? {
        // The title is null until mRequestBody is set, or if its title is null.
        return mRequestBody?.title
    }

    /**
     * Unlike NewCircleFragment, no status-bar immersion is set up here.
     */
    override fun initOther(rootView: View) {

    }
}
