package com.bramenix.shellmall.home.mvp

import android.app.Activity
import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.request.InstalledAppsBody
import com.bramenix.shellmall.bean.response.CartSkuCntBean
import com.bramenix.shellmall.bean.response.EmptyBean
import com.bramenix.shellmall.bean.response.HomeDialogInfoBean
import com.bramenix.shellmall.bean.response.MenuBarWrapBean
import com.bramenix.shellmall.bean.response.SMSDecodeBean
import gg.draberex.library.widget.download.UpdateDialog

class HomePresenterImp : HomeContract.Presenter() {

    override fun getSkuCount() {
        SeashellManager.creatDBService().skuCnt.enqueue(object : RealCallback<CartSkuCntBean>() {
            override fun onSuccess(data: CartSkuCntBean?, dataIsNull: Boolean) {
                data?.let { mView?.getSkuCntSuccess(it) }
            }

            override fun onError(error: String, code: Int) {
            }
        })
    }

    override fun getMenuBar() {
        SeashellManager.creatDBService().menuBar.enqueue(object : RealCallback<MenuBarWrapBean>() {
            override fun onSuccess(data: MenuBarWrapBean?, dataIsNull: Boolean) {
                data?.let { mView?.updateMenuBarStyle(it) }
            }

            override fun onError(error: String, code: Int) {
            }
        })
    }

    override fun getHomeDialogInfo() {
        SeashellManager.creatDBService().homeDialog.enqueue(object : RealCallback<HomeDialogInfoBean>() {
            override fun onSuccess(data: HomeDialogInfoBean?, dataIsNull: Boolean) {
                data?.takeIf { it.display == 1 }?.let { mView?.getHomeDialogSuccess(it) }
            }

            override fun onError(error: String, code: Int) {
            }
        })
    }

    /**
     * Downloads the new version and hands it to the installer, with the download dialog showing.
     */
    override fun update(activity: Activity, downloadUrl: String?, versionCode: Int) {
        val dialog = UpdateDialog(activity)
            .setDownloadUrl(downloadUrl)
            .setAuthority(activity.packageName + ".myfileprovider")
        dialog.alertDialog.show()
        dialog.startDownload()
    }

    override fun uploadInstalledApps(body: InstalledAppsBody) {
        SeashellManager.creatDBService().uploadInstalled(body).enqueue(object : RealCallback<EmptyBean>() {
            override fun onSuccess(data: EmptyBean?, dataIsNull: Boolean) {
                mView?.uploadInstalledAppSucceed()
            }

            override fun onError(error: String, code: Int) {
            }
        })
    }

    override fun decodeSMS(key: String) {
        SeashellManager.creatDBService().decodeSMS(key).enqueue(object : RealCallback<SMSDecodeBean>() {
            override fun onSuccess(data: SMSDecodeBean?, dataIsNull: Boolean) {
                data?.let { mView?.smsDecodeSuccess(it) }
            }

            override fun onError(error: String, code: Int) {
            }
        })
    }
}
