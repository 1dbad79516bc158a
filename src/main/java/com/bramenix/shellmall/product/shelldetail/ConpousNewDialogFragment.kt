/*
 * Shows a bottom-anchored dialog that lists coupons and lets the user claim them or open a
 * coupon's web link. The caller passes the list with setData before the dialog is created.
 * onCreateDialog then inflates the layout, wires the two dismiss buttons and builds the adapter
 * over that same list. A tap on a row's claim button goes to getConpousStatus, which sends the
 * claim request, updates that coupon's counters and status in place, refreshes the row and reports
 * through the two optional listeners. ConpousAdapter turns each coupon's numeric fields into
 * labels, badges and styled text.
 */
package com.bramenix.shellmall.product.shelldetail

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bramenix.commonmodule.base.BaseDialogFragment
import com.bramenix.commonmodule.utils.DpUtil
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.R
import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.response.CoverImageBean
import com.bramenix.shellmall.bean.response.ItemCoupons
import com.bramenix.shellmall.bean.response.ReceiveConpous
import com.bramenix.shellmall.common.web.WebViewJumper

class ConpousNewDialogFragment : BaseDialogFragment() {
    /**
     * Coupons shown in the list, set by setData; the adapter and the claim callback both read and
     * change this same list by position.
     */
    private var mItemCoupons: List<ItemCoupons>? = null
    private var mIvClose: ImageView? = null
    private var mRvConpous: RecyclerView? = null
    /**
     * Dialog built in onCreateDialog; the close and confirm clicks dismiss it, so it must exist
     * before initEvent runs.
     */
    private var mAlertDialog: AlertDialog? = null
    private var mTvSure: TextView? = null
    /**
     * Created in initData; the claim callback calls notifyItemChanged on it to redraw one row.
     */
    var conpousAdapter: ConpousAdapter? = null
    var onOpenShopKeeperListenerListener: OnOpenShopKeeperListenerListener? = null
    var onConpousListChangeListener: OnConpousListChangeListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //设置背景透明
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(0))
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        val view = LayoutInflater.from(activity).inflate(
                R.layout.dialog_new_shelldetail_getconpous, null)
        builder.setView(view)
        mAlertDialog = builder.create()

        mAlertDialog?.setCanceledOnTouchOutside(true)
        // Views must be looked up before initEvent and initData, which attach listeners and the
        // adapter to them.
        initView(view)
        initEvent()
        // initData reads mItemCoupons here, so setData has to be called before the dialog is shown
        // or the list stays empty.
        initData()
        return mAlertDialog ?: throw NullPointerException("null cannot be cast to non-null type android.app.Dialog")
    }

    private fun initView(rootView: View?) {
        mRvConpous = rootView?.findViewById(R.id.rv_conpous)
        mIvClose = rootView?.findViewById(R.id.iv_conpous_close)
        mTvSure = rootView?.findViewById(R.id.tv_conpous_sure)

    }

    private fun initEvent() {
        // 关闭
        mIvClose?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                mAlertDialog!!.dismiss()

            }
        })
        //确定
        mTvSure?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                mAlertDialog!!.dismiss()
            }

        })
    }

    private fun initData() {
        // The adapter gets the same list reference, so in-place edits from the claim callback show
        // up after notifyItemChanged.
        conpousAdapter = ConpousAdapter(R.layout.dialog_new_shelldetail_getconpous_item, mItemCoupons)
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        mRvConpous?.layoutManager = manager
        conpousAdapter?.bindToRecyclerView(mRvConpous)
        // Child clicks arrive only for the ids registered with addOnClickListener in convert;
        // position is used directly as an index into mItemCoupons.
        conpousAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_coup_name_jump -> {
                    mItemCoupons?.get(position)?.link?.let {
                        if (!TextUtils.isEmpty(it.uri)){
                            // A link opens in the web view only when its uri is non-empty and
                            // starts with "http"; any other uri is ignored.
                            if (it.uri.startsWith("http")) {
                                WebViewJumper.goCompat(context, it.uri)
                            }
                        }
                    }
                }
                R.id.tv_getstatus -> {
                    // Passes the row's key, its user status and the position, so the callback can
                    // update the right row.
                    getConpousStatus(mItemCoupons?.get(position)?.couponKey,mItemCoupons?.get(position)?.userCouponStatus, position)
                }
            }
        }
        if (mItemCoupons?.size?:0 > 0) {
        } else {
        }
    }

    override fun onStart() {
        super.onStart()
        //设置dialog的宽  高  位置
        val dialogWindow = dialog?.window!!
        //设置背景透明
        dialogWindow.setBackgroundDrawable(ColorDrawable(0))

        val m = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(m)
        val p = dialogWindow.attributes
        // Anchors the dialog to the bottom edge, full width and only as tall as its content, with
        // the bottom sheet animation style.
        p?.gravity = Gravity.BOTTOM
        p?.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度全屏
        p?.height = WindowManager.LayoutParams.WRAP_CONTENT // 高度wrap_content
        p?.windowAnimations = R.style.BottomDialogAnimation
        dialogWindow.attributes = p
    }

    /**
     * Must be called before the dialog is created; it only stores the reference and does not
     * refresh an existing adapter.
     */
    fun setData(itemCoupons: List<ItemCoupons>) {
        this.mItemCoupons = itemCoupons
    }

    class ConpousAdapter(layoutResId: Int, data: List<ItemCoupons>?) : BaseQuickAdapter<ItemCoupons, BaseViewHolder>(layoutResId, data) {

        override fun convert(helper: BaseViewHolder?, item: ItemCoupons?) {
            if (item == null) return
            val ivGrade = helper?.getView<ImageView?>(R.id.iv_grade)
            val tvDenomination = helper?.getView<TextView>(com.rentador.shellmall.R.id.tv_denomination)
            val tvCondition = helper?.getView<TextView>(R.id.tv_condition)
            val tvCoupName = helper?.getView<TextView>(R.id.tv_coup_name)
            val tvUseTime = helper?.getView<TextView>(R.id.tv_use_time)
            val tvGetStatus = helper?.getView<TextView>(R.id.tv_getstatus)
            val tvGetStatusNumber = helper?.getView<TextView>(R.id.tv_getstatus_number)
            val tvCoupNameJump = helper?.getView<TextView>(R.id.tv_coup_name_jump)
            val denomination = item.denomination
            // A null denomination counts as length 0, so the size span below becomes empty.
            val length = denomination?.length?:0


            // Type 1 is shown as an amount with a currency prefix and the digits at double size:
            // "50" becomes "¥50" with span 1..3; other types add a suffix instead: "8.5" becomes
            // "8.5折" with span 0..3.
            val denominationSpan  = if (item.type == 1){
                getDenomination("¥$denomination", 1, length + 1)
            }else{
                getDenomination("${denomination}折", 0, length )
            }
            tvDenomination?.text = denominationSpan
            tvCondition?.text = item.denominationCondition
            tvCoupName?.text = item.couponName
            tvUseTime?.text = item.effectTime
            // Status 0, 1 and unknown values show a claim label with isSelected false; 2 and 3 set
            // isSelected true so the layout's selected state styling applies.
            when (item.limitStatus) {
                0 ->{
                    tvGetStatus?.text = "立即领取"
                    tvGetStatus?.isSelected = false
                }
                1 ->{
                    tvGetStatus?.text = "继续领取"
                    tvGetStatus?.isSelected = false
                }
                2 ->{
                    tvGetStatus?.text = "已用完"
                    tvGetStatus?.isSelected = true
                }
                3 ->{
                    tvGetStatus?.text = "已领取"
                    tvGetStatus?.isSelected = true
                }
                else ->{
                    tvGetStatus?.text = "立即领取"
                    tvGetStatus?.isSelected = false
                }
            }
            // When holdNum is non-zero, only the digits are colored: holdNum 12 gives "持有12张" with
            // span 2..4.
            if (item.holdNum == 0){
                tvGetStatusNumber?.visibility = View.GONE
            }else{
                tvGetStatusNumber?.visibility = View.VISIBLE
                val holdNum = "持有${item.holdNum}张"
                val holdNumLength = item.holdNum.toString().length
                val holdNumSpan = getHoldNum(holdNum, 2, holdNumLength + 2)
                tvGetStatusNumber?.text = holdNumSpan
            }
            // roleFlag values other than 0, 1 and 2 leave the badge as this recycled holder last
            // set it.
            when (item.roleFlag) {
                0 -> ivGrade?.visibility = View.GONE
                1 -> {
                    ivGrade?.visibility = View.VISIBLE
                    ivGrade?.setImageResource(R.drawable.getconpous_item_grade_owner)
                }
                2 -> {
                    ivGrade?.visibility = View.VISIBLE
                    ivGrade?.setImageResource(R.drawable.getconpous_item_grade_fan)
                }
            }
            val layoutParams = tvCoupName?.layoutParams
            // Link type "2" shows the jump label and gives the name a 57dp right margin so the two
            // do not overlap; other types hide it and reset the margin to 0.
            when (item.link?.linkType) {
                "2" -> {
                    tvCoupNameJump?.visibility = View.VISIBLE
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.rightMargin = DpUtil.dip2px(mContext, 57f)
                    }
                }
                else -> {
                    tvCoupNameJump?.visibility = View.GONE
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.rightMargin = 0
                    }
                }
            }
            // Reassigning the params makes the view pick up the changed margin.
            tvCoupName?.layoutParams = layoutParams
            // These ids are what the child click listener in initData receives.
            helper?.addOnClickListener(R.id.tv_getstatus)
            helper?.addOnClickListener(R.id.tv_coup_name_jump)

        }

        /**
         * Enlarges characters from..to (end exclusive) to twice the normal size.
         */
        fun getDenomination(denomination: String,from:Int,to:Int): SpannableString {
            val spannableString = SpannableString(denomination)
            spannableString.setSpan(RelativeSizeSpan(2f), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableString
        }
        /**
         * Colors characters from..to (end exclusive) with a fixed red.
         */
        fun getHoldNum(holdNum: String,from:Int,to:Int): SpannableString {
            val spannableString = SpannableString(holdNum)

            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF2045")), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableString
        }
    }

    /**
     * 领取优惠券
     */
    private fun getConpousStatus(couponKey: String?, userCouponStatus: Int?, position: Int) {
        // The request is sent asynchronously; the result is applied to the row at the position
        // captured at click time.
        SeashellManager.creatDBService().receiveCoupons(couponKey).enqueue(object : RealCallback<ReceiveConpous?>(){
            override fun onSuccess(data: ReceiveConpous?, dataIsNull: Boolean) {
                if (dataIsNull){
                    FastToast.show("数据错误")
                }else{
                    // Local counters are only changed when the user status was 0; otherwise only
                    // the server message is shown.
                    if (userCouponStatus == 0){
                        val holdNum = mItemCoupons?.get(position)?.holdNum
                        when (data!!.status) {
                            1 ->{
                                // Status 1 means the claim worked: holdNum and totalNum each go up
                                // by one, and limitStatus becomes 1 while totalNum is below
                                // limitNum, else 3. Example: totalNum 1, limitNum 2 gives totalNum
                                // 2, not below 2, so 3.
                                mItemCoupons?.get(position)?.holdNum = holdNum!! + 1
                                val totalNum = mItemCoupons?.get(position)?.totalNum!! + 1
                                mItemCoupons?.get(position)?.totalNum = totalNum
                                if (totalNum < mItemCoupons?.get(position)?.limitNum!!) {
                                    mItemCoupons?.get(position)?.limitStatus = 1
                                }else{
                                    mItemCoupons?.get(position)?.limitStatus = 3
                                }
                                // The listener gets the whole edited list so the caller can keep
                                // its copy in step.
                                if (onConpousListChangeListener != null){
                                    onConpousListChangeListener?.conpousListChange(mItemCoupons!!)
                                }
                                conpousAdapter?.notifyItemChanged(position)
                            }
                            2 ->{
                                // Status 2: with no coupons held the row shows as used up (2),
                                // otherwise as claimed (3).
                                if (holdNum == 0) {
                                    mItemCoupons?.get(position)?.limitStatus = 2
                                } else {
                                    mItemCoupons?.get(position)?.limitStatus = 3
                                }
                                conpousAdapter?.notifyItemChanged(position)
                            }
                            7 -> {
                                // Status 7 only hands off to the shop keeper listener when an
                                // image with a non-empty imgUrl came back; no toast is shown for
                                // it.
                                if (data.image != null && !TextUtils.isEmpty(data.image?.imgUrl)) {
                                    if (onOpenShopKeeperListenerListener != null){
                                        onOpenShopKeeperListenerListener?.openShopKeeper(data.image!!, data.shopUrl)
                                    }
                                }
                            }
                        }
                    }
                    // Any other status, including ones not handled above, shows the server's log
                    // text.
                    if (data!!.status != 7) {
                        FastToast.show(data.log)
                    }
                }
            }
            override fun onError(error: String, code: Int) {
                FastToast.show(error)
            }

        })
    }

    /**
     * Called with the returned image and shop url when a claim answers status 7.
     */
    interface OnOpenShopKeeperListenerListener{
        fun openShopKeeper(image: CoverImageBean, shopUrl: String?)
    }
    /**
     * Called after a successful claim changes a coupon's counts and status.
     */
    interface OnConpousListChangeListener{
        fun conpousListChange(mItemCoupons: List<@JvmSuppressWildcards ItemCoupons>)
    }
}
