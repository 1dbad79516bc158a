package com.bramenix.shellmall.home.mvp

import android.app.Activity
import com.bramenix.commonmodule.mvp.BasePresenter
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.bean.request.InstalledAppsBody
import com.bramenix.shellmall.bean.response.CartSkuCntBean
import com.bramenix.shellmall.bean.response.HomeDialogInfoBean
import com.bramenix.shellmall.bean.response.MenuBarWrapBean
import com.bramenix.shellmall.bean.response.SMSDecodeBean
import com.bramenix.shellmall.bean.response.VersionWrapBean

class HomeContract {

    interface View : IView<Presenter> {
        fun getSkuCntSuccess(data: CartSkuCntBean)

        fun getHomeDialogSuccess(data: HomeDialogInfoBean)

        fun showUpdateDialog(model: VersionWrapBean)

        fun updateMenuBarStyle(data: MenuBarWrapBean)

        fun smsDecodeSuccess(data: SMSDecodeBean)

        fun uploadInstalledAppSucceed()
    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun getSkuCount()

        abstract fun getMenuBar()

        abstract fun getHomeDialogInfo()

        abstract fun update(activity: Activity, downloadUrl: String?, versionCode: Int)

        abstract fun uploadInstalledApps(body: InstalledAppsBody)

        abstract fun decodeSMS(key: String)
    }
}
