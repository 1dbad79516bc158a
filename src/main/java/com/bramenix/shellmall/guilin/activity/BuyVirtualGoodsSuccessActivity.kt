/*
 * Shows a fixed layout after a virtual-goods purchase, with no setup in init;
 * getActivityInitConfig hands the base class the layout, a view model bound to this activity
 * through setBaseViewModelOber, and a click proxy whose back() closes the screen.
 */
package com.bramenix.shellmall.guilin.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.bramenix.shellmall.R
import com.bramenix.shellmall.guilin.vm.BuyVirtualGoodsSuccessActivityViewModel
import gg.draberex.library.base.BaseActivity
import gg.draberex.library.base.others.InitConfigData
import gg.draberex.library.base.others.setBaseViewModelOber

class BuyVirtualGoodsSuccessActivity : BaseActivity() {

    lateinit var mViewModel: BuyVirtualGoodsSuccessActivityViewModel

    override fun getActivityInitConfig(): InitConfigData? {
        // The provider is created once and reused, so repeated calls return the same view model
        // for this activity.
        if (mActivityProvider == null) {
            mActivityProvider = ViewModelProvider(this)
        }
        return InitConfigData(
            R.layout.activity_layout_buy_virtual_goods_success,
            "",
            false,
            false,
            mActivityProvider!![BuyVirtualGoodsSuccessActivityViewModel::class.java].apply {
                setBaseViewModelOber(
                    this,
                    this@BuyVirtualGoodsSuccessActivity,
                    this@BuyVirtualGoodsSuccessActivity
                )
                // mViewModel is set only here, so reading it before the base class calls
                // getActivityInitConfig throws.
                mViewModel = this
            },
            OnClickProxy()
        )
    }

    override fun init(savedInstanceState: Bundle?) {

    }

    inner class OnClickProxy {
        fun back() {
            finish()
        }
    }

}
