/*
 * Shows the page that follows a payment, reading intent extras to choose between a list of items
 * from the CheckedPayStateBean singleton and the buyer's address block, and wiring the two bottom
 * buttons to home, the order list or the coupon list. When order_type is 1 it opens a
 * non-cancelable loading dialog and polls the user-center endpoint, re-posting mTask until the
 * returned level is above 1 or the request limit is passed, then dismisses the dialog. Setup
 * registers the page with ResourceNicheConfig so infoSuccess can fill the iv_config1 banner, and
 * onDestroy unregisters it. Both back paths launch HomeActivity through LaunchHelper.
 */
package com.bramenix.shellmall.pay

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bramenix.commonmodule.base.BaseApplication
import com.bramenix.commonmodule.utils.DpUtil
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.commonmodule.utils.LaunchHelper
import com.bramenix.commonmodule.widget.LoadingDialog
import com.bramenix.shellmall.R
import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.DefaultActivity
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.response.Addr
import com.bramenix.shellmall.bean.response.CheckedPayStateBean
import com.bramenix.shellmall.bean.response.UserCenterInfoBean
import com.bramenix.shellmall.databinding.ActivityPaySuccessBinding
import com.bramenix.shellmall.groundcontrol.IHome
import com.bramenix.shellmall.groundcontrol.PageGuider
import com.bramenix.shellmall.home.HomeActivity
import com.bramenix.shellmall.login.LoginConfig
import com.bramenix.shellmall.marketing.view.CouponsListActivity
import com.bramenix.shellmall.myorder.MyOrderActivity
import com.bramenix.shellmall.resourceniche.ResourceNicheConfig
import com.bramenix.shellmall.utils.SkipUtil
import com.bramenix.shellmall.view.AutoFitImageView
import com.bramenix.shellmall.view.RoundedCornersTransformation
import com.bramenix.shellmall.view.ShellTextView

class PaySuccessActivity : DefaultActivity(), ResourceNicheConfig.ResourceNicheSuccessListener {


    private var mOrderId: Long = 0
    /**
     * Lateinit, so any access before inflateAndInitContainerView assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ActivityPaySuccessBinding
    /**
     * Pushed into the binding and checked first by the tv_go_order click handler.
     */
    var mIsPickUp = false
    /**
     * Counts calls to pullUserInfo and is never reset, so the retry limit covers the activity's
     * whole lifetime.
     */
    private var requetCount: Int = 0

    override fun inflateAndInitContainerView(parentContainer: FrameLayout) {
        // attachToRoot is true, so the layout is added straight into the container passed in.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_pay_success, parentContainer, true)
    }

    /**
     * Both type fields default to -1 when the extra is missing, so neither type-1 branch runs.
     */
    private var mOrderType = -1
    private var mCanGoback = true

    private var mPayType = -1

    override fun preworkAfterInitView() {

        mIsPickUp = intent.getBooleanExtra("isPickUp", false)
        mBinding.isPickUp = mIsPickUp
        // The id falls back to 0 when the extra is absent.
        mOrderId = intent.getLongExtra("order_id", 0)
        mOrderType = intent.getIntExtra("order_type", -1)
        mPayType = intent.getIntExtra("pay_type", -1)
        if (mPayType == 1) {
//            将收货地址隐藏，显示资源推荐
            findViewById<ConstraintLayout>(R.id.csl_info).visibility = View.GONE
            findViewById<View>(R.id.pay_conpous).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_go_order).text = "查看优惠券"

            val items = CheckedPayStateBean.getInstance().items
            // An empty or null list skips only the item rows; the rest of the page is still set up.
            if (items != null && items.isNotEmpty()) {
            // Clears old rows first so a repeated setup does not add the items twice.
            findViewById<LinearLayout>(R.id.ll_shell).removeAllViews()
            for (i in items.indices) {
                // Inflated with a null parent, so the item's root layout_ attributes are not
                // applied relative to ll_shell.
                val item = LayoutInflater.from(this).inflate(R.layout.item_pay_conpous, null)
                val ivShell = item.findViewById<ImageView>(R.id.iv_shell)
                val tvTitle = item.findViewById<TextView>(R.id.tv_title)
                val tvPrice = item.findViewById<TextView>(R.id.tv_price)
                val tvCommission = item.findViewById<TextView>(R.id.tv_commission)
                val stvCommission = item.findViewById<ShellTextView>(R.id.stv_commission)
                val llPrice = item.findViewById<LinearLayout>(R.id.ll_price)

                // The 2dp corner radius is converted to pixels and applied to all four corners of
                // the image.
                Glide.with(applicationContext).load(items[i].imageUrl).transforms(RoundedCornersTransformation(BaseApplication.getAppContext(), DpUtil.dip2px(BaseApplication.getAppContext(), 2f), 0, RoundedCornersTransformation.CornerType.ALL)).into(ivShell)
                tvTitle.text = items[i].title
                tvPrice.text = "¥" + items[i].price
                // Users above level 1 see the commission row and a dark price; others see the
                // original price and a red price.
                if (LoginConfig.getInstance().userLevel > 1) {
                    stvCommission.visibility = View.GONE
                    llPrice.visibility = View.VISIBLE
                    tvCommission.text = items[i].commission
                    tvPrice.setTextColor(ContextCompat.getColor(applicationContext, R.color.text_color_222))
                } else {
                    stvCommission.visibility = View.VISIBLE
                    llPrice.visibility = View.GONE
                    stvCommission.text = "¥" + items[i].originPrice
                    tvPrice.setTextColor(ContextCompat.getColor(applicationContext, R.color.text_color_e6000f))

                }
                // The lambda captures this iteration's index, so each row opens its own item's
                // url.
                item.setOnClickListener { SkipUtil("1", items[i].url) }

                findViewById<LinearLayout>(R.id.ll_shell).addView(item)
            }
            }


        } else {
            findViewById<ConstraintLayout>(R.id.csl_info).visibility = View.VISIBLE
            findViewById<View>(R.id.pay_conpous).visibility = View.GONE
        }

        findViewById<TextView>(com.bramenix.shellmall.R.id.tv_go_shopping).setOnClickListener {
            LaunchHelper.getInstance().launchFinish(this, HomeActivity::class.java)
            // The cast is to a nullable IHome, so a null target simply skips jumpToTab; a non-null
            // target of another type would throw ClassCastException.
            val home = PageGuider.getTargetView(2) as IHome?
            home?.jumpToTab(0)
        }
        findViewById<TextView>(com.bramenix.shellmall.R.id.tv_go_order).setOnClickListener {
            // Pick-up takes priority over pay_type; the coupon branch does not call finish, so
            // this page stays on the back stack.
            if (mIsPickUp) {
                println("go 自提")
                val intent = Intent(this, MyOrderActivity::class.java)
                intent.putExtra("position", 4)
                startActivity(intent)
                finish()
            } else {
                if (mPayType == 1) {
                    val intent = Intent(this, CouponsListActivity::class.java)
                    startActivity(intent)
                } else {
                    val intent = Intent(this, MyOrderActivity::class.java)
                    intent.putExtra("position", 0)
                    startActivity(intent)
                    finish()
                }

            }
        }

        val addr = intent.getParcelableExtra<Addr>("buyer_addr")
        // Without the extra, the name, phone and address views keep their layout defaults.
        if (addr != null) {
            findViewById<TextView>(R.id.tv_name).text = addr.receiverName
            findViewById<TextView>(R.id.tv_phone).text = addr.receiverPhone
            findViewById<TextView>(R.id.tv_addrs).text = addr.address
        }
        // The dialog is shown before the first request, and the callbacks later look it up by the
        // same tag.
        if (mOrderType == 1) {
            showDiscancelAlert()
            pullUserInfo()
        }
        // Registered last, after the views infoSuccess writes to are set up.
        ResourceNicheConfig.getInstance().addResourceNicheSuccessListener(this)
    }

    override fun infoSuccess() {
        // Null info or a false switchFlag hides the banner, and so does a null or empty resource
        // list.
        val no_empty = ResourceNicheConfig.getInstance().getResourceNoEmptyInfo(4)
        if (no_empty != null) {
            if (no_empty.switchFlag && no_empty.resources != null && no_empty.resources.size > 0) {
                findViewById<AutoFitImageView>(R.id.iv_config1).visibility = View.VISIBLE
                // Only the first resource is shown, even when the list holds more.
                val mResource = no_empty.resources[0]
                Glide.with(BaseApplication.getAppContext()).load(mResource.imageUrl).into(findViewById<AutoFitImageView>(R.id.iv_config1))

                findViewById<AutoFitImageView>(R.id.iv_config1).setOnClickListener {
                    // linkType is converted to a string before it is passed to SkipUtil.
                    SkipUtil(mResource.linkType.toString(), mResource.url)
                }
            } else
                findViewById<AutoFitImageView>(R.id.iv_config1).visibility = View.GONE
        } else
            findViewById<AutoFitImageView>(R.id.iv_config1).visibility = View.GONE
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so the config holds no listener for a destroyed
        // page.
        ResourceNicheConfig.getInstance().removeResourceNicheSuccessListener(this)
        super.onDestroy()
    }

    // Re-polls the user info on the UI thread until the shop is open
    private var mTask = object : Runnable {
        override fun run() {
            runOnUiThread {
                pullUserInfo()
            }
        }

    }

    /**
     * Not cancelable, so the dialog stays up until one of pullUserInfo's callbacks dismisses it.
     */
    private fun showDiscancelAlert() {

        val loadingDialog = LoadingDialog()
        loadingDialog.setStyle(R.style.dialog, R.style.dialog)
        loadingDialog.setTips(" 正在开店...")
        loadingDialog.isCancelable = false
        loadingDialog.show(supportFragmentManager, "discancel_alert")
    }

    /**
     * Requires the fragment tagged "discancel_alert"; with none present this throws
     * NullPointerException.
     */
    private fun hideDiscancelAlert() {
        val prev = supportFragmentManager.findFragmentByTag("discancel_alert")
                ?: throw NullPointerException("null cannot be cast to non-null type androidx.fragment.app.DialogFragment")
        val df = prev as DialogFragment
        if (!df.isHidden) {
            // dismissAllowingStateLoss lets the dismissal go through even if the activity state
            // has already been saved.
            df.dismissAllowingStateLoss()
        }
    }

    fun pullUserInfo() {
        // Example: calls 1 to 3 keep requetCount at 3 or below and can retry; the fourth call
        // makes it 4, ending the loop.
        requetCount++
        mCanGoback = false
        SeashellManager.creatDBService().pullUserCenterInfo()
                .enqueue(object : RealCallback<UserCenterInfoBean>() {
                    override fun onSuccess(data: UserCenterInfoBean?, dataIsNull: Boolean) {
                        // A null data or level counts as 0 and keeps polling, so the else branch
                        // runs on a level above 1 or on the fourth result whatever its level.
                        if ((data?.level ?: 0) <= 1 && requetCount <= 3) {
                            // Posting to a view delays mTask by one second on that view's handler.
                            findViewById<TextView>(R.id.tv_go_shopping).postDelayed(mTask, 1000)
                        } else {
                            // The stored level changes only when the response carries one.
                            data?.level?.let { LoginConfig.getInstance().userLevel = it }
                            FastToast.showCenter("开店成功")
                            hideDiscancelAlert()
                        }

                    }

                    // Errors are toasted and retried under the same limit as onSuccess; after
                    // that the non-cancelable dialog is dismissed.
                    override fun onError(error: String, code: Int) {
                        FastToast.show(error)
                        if (requetCount <= 3) {
                            findViewById<TextView>(R.id.tv_go_shopping).postDelayed(mTask, 1000)
                        } else {
                            hideDiscancelAlert()
                        }
                    }


                })
    }

    /**
     * The toolbar back action and the system back button both go through goHomePage instead of
     * returning to the previous screen.
     */
    override fun clickBack() {
        goHomePage()
    }

    override fun onBackPressed() {
        goHomePage()
    }

    private fun goHomePage() {
        // launchFinish is given HomeActivity, matching the tv_go_shopping handler.
        LaunchHelper.getInstance().launchFinish(mSelf as Context, HomeActivity::class.java)
    }

    override protected fun setTitleText(): String? {
        return "支付结果"
    }
}
