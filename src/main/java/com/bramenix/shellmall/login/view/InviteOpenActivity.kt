/*
 * Shows a web page built from the current user's level and promotion code, reached after the
 * invitation is bound. onCreate first reads two intent flags, then requests the user-center info.
 * It loads the page into a fragment on success or opens HomeActivity on failure. The flags decide
 * whether the system back key works and whether the right-hand text button is shown.
 */
package com.bramenix.shellmall.login.view

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bramenix.commonmodule.base.EasyUseImmersion
import com.bramenix.commonmodule.utils.LaunchHelper
import com.bramenix.shellmall.R
import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.response.UserCenterInfoBean
import com.bramenix.shellmall.common.INoView
import com.bramenix.shellmall.common.WebUrls
import com.bramenix.shellmall.common.web.CompatWebViewContainerFragment
import com.bramenix.shellmall.home.HomeActivity

class InviteOpenActivity : AppCompatActivity(), INoView {
    /**
     * The defaults match the defaults read in initEvent, so a missing extra gives the same result.
     */
    var canBackPressed = false
    var canRightClickBack = true

    companion object {
        const val CAN_BACK_PRESSED = "canBackPressed"
        const val CAN_RIGHT_CLICK_BACK = "canRightClickBack"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EasyUseImmersion.initDefault(this)
        setContentView(com.bramenix.shellmall.R.layout.activity_invite_open_store)
        // This must run before the canRightClickBack check below, which would otherwise always see
        // the field's default.
        initEvent()
        SeashellManager.creatDBService().pullUserCenterInfo().enqueue(object : RealCallback<UserCenterInfoBean>() {
            // data may be null, and then getUserInfo writes the text null into both query
            // parameters through string templates.
            override fun onSuccess(data: UserCenterInfoBean?, dataIsNull: Boolean) {
                getUserInfo(data)
            }

            override fun onError(error: String, code: Int) {
                // Failure opens the home screen without finishing this activity.
                LaunchHelper.getInstance().launch(this@InviteOpenActivity, HomeActivity::class.java)
            }
        })

        if (canRightClickBack) {
            findViewById<TextView>(R.id.tv_right).setOnClickListener {
                LaunchHelper.getInstance().launch(this, HomeActivity::class.java)
            }
        } else {
            findViewById<TextView>(R.id.tv_right).visibility = View.GONE
        }
    }

    private fun initEvent() {
        canBackPressed = intent.getBooleanExtra(CAN_BACK_PRESSED, false)
        canRightClickBack = intent.getBooleanExtra(CAN_RIGHT_CLICK_BACK, true)
    }

    private fun getUserInfo(data: UserCenterInfoBean?) {
        val type = data?.level
        val promotionCode = data?.promotionCode
        // For example, level 2 and code AB12 give the base URL followed by
        // ?type=2&promotionCode=AB12.
        val url = WebUrls.getUrl(1) + "?type=${type}&promotionCode=${promotionCode}"
        val compatWebViewContainerFragment = CompatWebViewContainerFragment()
                .setLoadUrl(url)
        // commitAllowingStateLoss is used because the network callback can arrive after state is
        // saved, when a plain commit would throw IllegalStateException.
        supportFragmentManager!!.beginTransaction()
                .replace(R.id.fragment_container, compatWebViewContainerFragment)
                .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        // With the default of false, the back key does nothing here.
        if (canBackPressed) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EasyUseImmersion.destroy(this)
    }

}
