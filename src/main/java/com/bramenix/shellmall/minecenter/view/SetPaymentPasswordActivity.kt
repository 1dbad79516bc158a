/*
 * Runs a two-step payment-password flow inside a pager whose swiping is disabled: phone
 * verification first, then password entry. The fragments are added in that order once the layout
 * is inflated. The first fragment moves the flow forward by calling selectedNextPage.
 */
package com.bramenix.shellmall.minecenter.view

import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.bramenix.shellmall.R
import com.bramenix.shellmall.base.DefaultActivity
import com.bramenix.shellmall.login.LoginConfig
import com.bramenix.shellmall.minecenter.adapter.SetPaymentViewPageAdapter
import com.bramenix.shellmall.widget.DisableScrollViewPager

class SetPaymentPasswordActivity:DefaultActivity(){

    /**
     * List order is page order, and selectedNextPage uses its size as the upper bound.
     */
    val fragments = ArrayList<Fragment>()

    override fun setTitleText(): String? {
        // Picks one of two titles from payAccountPassWordFlag: false means no password is set yet,
        // and true means an existing one is being changed.
        return if (!LoginConfig.getInstance().payAccountPassWordFlag) "设置支付密码" else "修改支付密码"
    }

    override fun inflateAndInitContainerView(parentContainer: FrameLayout?) {
        LayoutInflater.from(this).inflate(R.layout.activity_set_payment_password, parentContainer)
    }

    override fun preworkAfterInitView() {
        fragments.add(SetProvingPhoneFragment())
        fragments.add(SetSubmitPasswordFragment())

        val viewPage = findViewById<DisableScrollViewPager>(R.id.vp_payment)

        viewPage.adapter = SetPaymentViewPageAdapter(supportFragmentManager,fragments)
    }


    fun selectedNextPage(){
       // Example: on page 0 this gives 1, which is less than the size 2, so the pager moves. On
       // page 1 it gives 2, which equals the size, so nothing happens.
       var page = findViewById<DisableScrollViewPager>(R.id.vp_payment).getCurrentItem()
        page+=1
        if (page < fragments.size) {
            // Passing false switches pages without the smooth-scroll animation.
            findViewById<DisableScrollViewPager>(R.id.vp_payment).setCurrentItem(page,false)
        }
    }

}
