/*
 * Sets up a screen with a back button and a fixed title, binding SelectLocation2ActivityViewModel
 * and an empty click proxy to the layout. init does nothing, so any behaviour comes from the
 * layout and the view model.
 */
package com.bramenix.shellmall.guilin.activity

import android.os.Bundle
import com.bramenix.shellmall.R
import com.bramenix.shellmall.guilin.vm.SelectLocation2ActivityViewModel
import gg.draberex.library.base.BaseActivity
import gg.draberex.library.base.others.InitConfigData
import gg.draberex.library.base.others.setBaseViewModelOber

class SelectLocation2Activity : BaseActivity(){
    override fun getActivityInitConfig(): InitConfigData {
        return InitConfigData(R.layout.activity_layout_select_location2,
            viewModel = setBaseViewModelOber<SelectLocation2ActivityViewModel>().also { mViewModel = it },
        baseTitle = "标题名", showBackImg = true, clickProxy = OnClickProxy())
    }

    lateinit var mViewModel: SelectLocation2ActivityViewModel


    override fun init(savedInstanceState: Bundle?) {

    }

    inner class OnClickProxy {

    }
}
