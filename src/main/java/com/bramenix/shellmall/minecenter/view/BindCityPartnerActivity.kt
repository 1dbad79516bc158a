/*
 * Shows the city partner found for the user's current location and lets the user bind to that
 * partner. preworkAfterInitView reads the bind_city_p extra, checks location access, attaches a
 * presenter and asks for a location. It then passes the location, the extra and an FMAgent.onEvent
 * result to the presenter's getCityPartner. A successful lookup fills the normal layout and stores
 * the qrToken that the bind button sends later, while three error codes swap in the error layout
 * instead. bindSucceed shows a toast and closes the screen, and onDestroy detaches the presenter.
 */
package com.bramenix.shellmall.minecenter.view

import android.graphics.Color
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.tongdun.android.shell.FMAgent
import com.bumptech.glide.Glide
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.R
import com.bramenix.shellmall.base.DefaultActivity
import com.bramenix.shellmall.bean.request.BindCityPartnerBody
import com.bramenix.shellmall.bean.request.CityPartnerInfoBody
import com.bramenix.shellmall.bean.response.CityPartnerInfoBean
import com.bramenix.shellmall.common.setOnClickWithFilter
import com.bramenix.shellmall.minecenter.dispatcher.LocationOperator
import com.bramenix.shellmall.minecenter.mvp.ProtolOperatContract
import com.bramenix.shellmall.minecenter.mvp.ProtolOperatPresenterImp
import com.bramenix.shellmall.utils.Base64Util
import kotlinx.android.synthetic.main.activity_bind_city_partner.*

/**
 * @Desc      :加入城市店主
 */
class BindCityPartnerActivity : DefaultActivity(), ProtolOperatContract.View {

    // Holds the qrToken from the last successful lookup; it stays empty until
    // getPartnerInfoSuccess runs, so a bind tap before that sends an empty token.
    private var mQRtoken = ""
    // Assigned only in setPresenter; while it is null, every presenter call in this class is
    // skipped by the safe call.
    private var mPresenter: ProtolOperatContract.Presenter? = null

    override fun inflateAndInitContainerView(parentContainer: FrameLayout) {
        LayoutInflater.from(this).inflate(R.layout.activity_bind_city_partner, parentContainer)
    }

    override fun preworkAfterInitView() {

        //初始化返回值信息
        val retParam = intent.getStringExtra("bind_city_p")

        // Returning here skips the presenter, the loading indicator, the location request and the
        // bind button's click handler.
        if (!LocationOperator.checkLocationEnable(this)) {
            return
        }

        if (mPresenter == null) {
            ProtolOperatPresenterImp().attachView(this)
        }
        showLoading()
        // The lookup starts only once a location arrives, so the loading indicator stays up until
        // getPartnerInfoSuccess or showError hides it.
        LocationOperator.requestLocation(this) { location ->
            getCityPartnerInfo(location, retParam)
        }

        // The token is read when the button is tapped, not when the handler is set up, so it
        // reflects the latest successful lookup.
        tv_bind.setOnClickWithFilter {

            mPresenter?.bindCityPartner(BindCityPartnerBody().also { it.qrToken = mQRtoken })
        }
    }

    private fun getCityPartnerInfo(location: Location, param: String) {
        mPresenter?.getCityPartner(CityPartnerInfoBody().also {
            it.run {
                retParam = param
                blackBox = FMAgent.onEvent(mSelf)
                // Longitude comes first, so 121.47 and 31.23 become "121.47,31.23" before
                // Base64Util encodes the string.
                loc = Base64Util.encode("${location.longitude},${location.latitude}")
            }
        })
    }

    /**
     * 绑定城市店主成功
     */
    override fun bindSucceed() {
        FastToast.show("添加成功")
        finish()
    }

    override fun getPartnerInfoSuccess(data: CityPartnerInfoBean) {layoutControl(1)
        hideLoading()
        Glide.with(this).load(data.vsellerAvatarUrl).into(iv_avantar)
        tv_nick.text = data.vsellerNickName
        // Province and city are joined with a middle dot, so a province A and a city B are shown
        // as "A·B".
        tv_loc.text = "${data.addr.province}·${data.addr.city}"

        mQRtoken = data.qrToken
    }

    override fun showError(msg: String, code: Int) {
        hideLoading()
        // Codes 132, 133 and 134 replace the page with the error layout and show the server
        // message there; any other code only shows a toast and keeps the current layout.
        if (code == 132 || code == 133 || code == 134) {
            layoutControl(2)
            tv_warnning_tip.text = msg
        } else {
            FastToast.show(msg)
        }

    }

    // Besides returning the parsed grey colour, apply also calls setActionBarLineGone(false) each
    // time the colour is requested.
    override fun setTitleBackGroundColor() = Color.parseColor("#f7f7f7")
        .apply { setActionBarLineGone(false) }

    override fun setTitleText() = "添加城市店主"

    override fun setPresenter(presenter: ProtolOperatContract.Presenter) {
        mPresenter = presenter
    }

    /**
     * 控制子布局展示
     * 1-正常布局，2-异常布局
     */
    fun layoutControl(child: Int) {
        // Any value other than 1 or 2 leaves both child layouts and the title colour unchanged;
        // each branch recolours the title bar to match its layout.
        if (child == 1) {
            ll_child_normal.visibility = View.VISIBLE
            ll_child_error.visibility = View.GONE
            setTitleBackGroundColor(Color.parseColor("#f7f7f7"))
        } else if (child == 2) {
            ll_child_error.visibility = View.VISIBLE
            ll_child_normal.visibility = View.GONE
            setTitleBackGroundColor(Color.parseColor("#ffffff"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()

    }

}
