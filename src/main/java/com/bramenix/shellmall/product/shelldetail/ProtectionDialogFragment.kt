/*
 * A dialog fragment, shown as a bottom sheet, that lists four purchase guarantees, each with an
 * icon, a title and a description taken from three parallel lists. onCreateDialog inflates the
 * layout into an AlertDialog, binds the views and sets up a vertical RecyclerView whose
 * ProtectionAdapter pairs each icon with the title and body at the same index. The list sits
 * inside a SmartRefreshLayout with refresh and load-more turned off, so it stays static. The close
 * view dismisses the dialog. onStart pins the window to the bottom at full width and wrap-content
 * height, with a transparent background and an animation.
 */
package com.bramenix.shellmall.product.shelldetail

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.bramenix.commonmodule.base.BaseDialogFragment
import com.bramenix.shellmall.R

class ProtectionDialogFragment : BaseDialogFragment() {
    private var mAlertDialog: android.app.AlertDialog? = null
    private var mRlList: RecyclerView? = null
    private var mRefreshLayout: SmartRefreshLayout? = null
    private var mClose: TextView? = null
    /**
     * The icon, title and body lists are parallel by index and must keep the same length and
     * order; for example, index 2 pairs item_protection_wan with "晚就赔" and its compensation text.
     */
    var protectionIcon = mutableListOf(
        R.drawable.item_protection_bao,
        R.drawable.item_protection_qi,
        R.drawable.item_protection_wan,
        R.drawable.item_protection_cuo
    )
    var protectionTitle = mutableListOf(
        "正品保障", "7天无理由退换货",
        "晚就赔",
        "错就赔"
    )
    var protectionBody = mutableListOf(
        "商品由中华联合财产保险股份有限公司承担产品质量保障，确保正品。",
        "消费者在满足7天无理由退换货申请条件的前提下，可以提出‘7天无理由退换货’的申请。",
        "实际发货时间超过约定时间24小时或48小时（具体发货时间详见商详说明或咨询客服），经核实无误后，即赔付1张5元无门槛优惠券。",
        "收到的商品与下单商品不一致，提供相关证明且经核实为商家原因导致错发即可获得10元现金赔付（每单限赔1次）。"
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val window = dialog?.window
        // A transparent background leaves only the inflated layout visible.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        //获取dialog的window对象
        val window = dialog?.window
        //背景颜色及透明度
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //获取屏幕尺寸,getMetrics();
        val m = activity?.windowManager?.defaultDisplay?.getMetrics(DisplayMetrics())
        //window尺寸
        val params = window.attributes
        //设置位置
        params.gravity = Gravity.BOTTOM
        //设置宽
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        //设置高
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        //执行动画
        params.windowAnimations = R.style.BottomDialogAnimation
        // Writing the attributes back applies the bottom gravity, full width and animation to the
        // window.
        window.attributes = params
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = android.app.AlertDialog.Builder(activity)
        val view =
            LayoutInflater.from(activity).inflate(R.layout.dialog_shelldetaill_protection, null)
        builder.setView(view)
        mAlertDialog = builder.create()
        if (mAlertDialog != null) {
            // An outside tap cancels the dialog, just as the close view does.
            mAlertDialog!!.setCanceledOnTouchOutside(true)
        }
        // initView must run first, because initEvent and initData only act on the views it finds.
        initView(view)
        initEvent()
        initData()
        if (mAlertDialog == null) {
            throw NullPointerException("null cannot be cast to non-null type android.app.Dialog")
        } else {
            return mAlertDialog!!
        }
    }

    private fun initData() {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mRlList?.layoutManager = linearLayoutManager
        val adapter = ProtectionAdapter(
            R.layout.item_protection_list,
            protectionIcon,
            protectionTitle,
            protectionBody
        )
        // Attaches the adapter to mRlList, so the rows appear without a separate setAdapter call.
        adapter.bindToRecyclerView(mRlList)
    }

    private fun initEvent() {
        // The refresh layout only serves as a container here; with both gestures off, pulling the
        // list does not trigger refresh or load-more.
        mRefreshLayout?.setEnableLoadMore(false)
        mRefreshLayout?.setEnableRefresh(false)
        mClose?.setOnClickListener {
            mAlertDialog!!.dismiss()
        }
    }

    private fun initView(rootView: View?) {
        mRefreshLayout = rootView?.findViewById(R.id.ssrl_protection_list)
        mRlList = rootView?.findViewById(R.id.rl_protection_list)
        mClose = rootView?.findViewById(R.id.tv_protection_close)

    }

    /**
     * The adapter's data is the icon list, which sets the row count. Titles and bodies are looked
     * up by row position, so each of those lists must have at least as many entries as there are
     * icons, or get throws.
     */
    class ProtectionAdapter(
        layoutResId: Int,
        data: MutableList<Int>?,
        val protectionTitle: MutableList<String>?,
        var protectionBody: MutableList<String>?
    ) :
        BaseQuickAdapter<Int, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder?, item: Int?) {
            helper?.setImageResource(R.id.item_protection_icon, item!!)
            // With no header rows, layoutPosition equals the data index; the third row has
            // position 2 and shows "晚就赔".
            val position = helper?.layoutPosition
            helper?.setText(R.id.item_protection_title, protectionTitle?.get(position!!))
            helper?.setText(R.id.item_protection_body, protectionBody?.get(position!!))
        }
    }
}
