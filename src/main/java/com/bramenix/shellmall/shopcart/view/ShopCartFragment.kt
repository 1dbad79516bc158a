/*
 * Shows the shopping cart as one list of valid items followed by expired ones, lets the user
 * select items, and sends select, delete and checkout requests through a ShopCartContract
 * presenter. The current selection lives in mCheckedSKUQueue, keyed by skuId. Adapter callbacks,
 * the select-all box and each cart reload all change it. changeDoneKeyUi then rebuilds the count,
 * the bottom button, the select-all box and the total from it. A single tv_done button checks out
 * or deletes depending on mIsEditing, and the presenter's replies come back through the View
 * callbacks near the end of the class.
 */
package com.bramenix.shellmall.shopcart.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bramenix.commonmodule.base.BaseFragment
import com.bramenix.commonmodule.base.EasyUseImmersion
import com.bramenix.commonmodule.base.Event
import com.bramenix.commonmodule.dialog.TipsDialogFragment
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.commonmodule.utils.LaunchHelper
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.request.CartItemStatusBody
import com.bramenix.shellmall.bean.request.PreviewOrderBody
import com.bramenix.shellmall.bean.request.SkuUpdateInner
import com.bramenix.shellmall.bean.request.UpdateCartBody
import com.bramenix.shellmall.bean.response.CartSkuBean
import com.bramenix.shellmall.bean.response.PreviewOrderWrapBean
import com.bramenix.shellmall.bean.response.ShopCartWrapBean
import com.bramenix.shellmall.bean.transform.PreViewOrderBusData
import com.bramenix.shellmall.common.setOnClickWithFilter
import com.bramenix.shellmall.groundcontrol.IHome
import com.bramenix.shellmall.groundcontrol.PageGuider
import com.bramenix.shellmall.home.HomeActivity
import com.bramenix.shellmall.login.view.LoginActivity
import com.bramenix.shellmall.shopcart.adapter.ShopCartAdapter
import com.bramenix.shellmall.shopcart.mvp.ShopCartContract
import com.bramenix.shellmall.shopcart.mvp.ShopCartPresenterImp
import com.bramenix.shellmall.utils.LogUtil
import com.bramenix.shellmall.utils.SkipUtil
import de.greenrobot.event.EventBus
import java.math.BigDecimal

class ShopCartFragment : BaseFragment(), ShopCartContract.View {

    /**
     * When false, triggerNet shows the loading indicator before it asks for the cart; nothing in
     * this class sets it to true.
     */
    private var mIsRefreshHeadShowing: Boolean = false
    /**
     * True while in manage (delete) mode; it decides whether tv_done deletes or checks out and
     * which label changeDoneKeyUi writes.
     */
    private var mIsEditing = false
    private var mFooterView: View? = null
    private var mEmptyView: View? = null
    private var mPresenter: ShopCartContract.Presenter?=null
    private var mUnExpiryDatas: ArrayList<CartSkuBean> = arrayListOf()
    private var mExpiryDatas: ArrayList<CartSkuBean> = arrayListOf()
    /**
     * The adapter holds this same list instance from onViewCreated, so it is cleared and refilled
     * in place rather than reassigned.
     */
    private var mAllDatas: ArrayList<CartSkuBean> = arrayListOf()
    private var mAdapter:ShopCartAdapter?=null
    private var mIsCheckedAll = true
    /**
     * Selected items keyed by skuId, so putting the same SKU twice keeps one entry; its size is
     * the count on tv_done, and its values feed checkout, delete and the total.
     */
    private var mCheckedSKUQueue = SparseArray<CartSkuBean>()

    /**
     * Read only in onViewCreated, so setBackVisible must be called before the view is created.
     */
    private var mShowBack = false
    private var mChecktSkuCnt: Int = 0
    /**
     * Request body of the latest checkout, kept so getPreviewOrderSuccess can forward it with the
     * response.
     */
    private var mTempPreviewBody: PreviewOrderBody? = null

    /**
     * Set when an item row opens another page; onResume then reloads the cart once and clears it.
     */
    private var mItemClicked:Boolean = false

    override fun getLayoutRes(): Int = R.layout.fragment_shop_cart

    override fun initView(rootView: View?) {
        EasyUseImmersion.init(this, rootView?.findViewById<View>(R.id.status_bar_view))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(mShowBack) {
            requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
                activity?.finish()
            }
            requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        }
        val box = requireView().findViewById<CheckBox>(R.id.cb_all)

        // By the time this runs, the click has already toggled the box, so checkAllAction reads
        // the new state.
        box?.setOnClickListener {
            LogUtil.d(TAG, "点击了全选")
            checkAllAction()
        }

        requireView().findViewById<TextView>(R.id.tv_done).setOnClickWithFilter {
            if(mIsEditing){
                // 删除
                clickDelete()

            }else{
                // 结算
                clickDeal()
            }
        }

        requireView().findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            // Receives the old mode before the flip: from false, changeStateUi(false) shows the
            // "完成" and "删除(n)" labels, then mIsEditing becomes true.
            changeStateUi(mIsEditing)
            mIsEditing = !mIsEditing
        }

        mAdapter = ShopCartAdapter(mAllDatas)

        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)

        // Footer 0 is the expired-items bar that opens the clear dialog; footer 1 is a blank
        // spacer.
        mFooterView = creatFootView()
        mAdapter?.setFooterView(mFooterView, 0)
        mAdapter?.setFooterView(creatBlankView(), 1)

        mEmptyView = creatEmptyView()
        mAdapter?.setEmptyView(mEmptyView)
        // Stays hidden until the first cart result or error makes it visible.
        mEmptyView?.visibility = View.GONE

        // Reports a single item's check change to the server as a one-element id list: type 0 when
        // checked, 1 when unchecked.
        mAdapter?.setSKUCheckedChangeListener { item, checked ->
            val skuIds = ArrayList<Int>()
            skuIds.add(item.skuId)
            setCartItemStatus(if(!checked) 1 else 0, skuIds)
        }

        // Keeps the local selection in step with the rows; the key is removed only if present,
        // then the count and bottom bar are refreshed.
        mAdapter?.setSKUCheckedListener { datas, position, item, status ->
            if (status) {
                mCheckedSKUQueue.put(item.skuId, item)
            } else {
                if (mCheckedSKUQueue.indexOfKey(item.skuId) >= 0) {
                    mCheckedSKUQueue.remove(item.skuId)
                }
            }
            mChecktSkuCnt = mCheckedSKUQueue.size()
            changeDoneKeyUi()
        }

        // A quantity change alters the total but not the selection, so only the sum text is
        // redrawn.
        mAdapter?.setSingSKUCountChangeListener {
            requireView().findViewById<TextView>(R.id.tv_sum_all).text = "¥" + calculateSumPrice()
        }

        mAdapter?.setMallItemClickListener {
            this.mItemClicked = true
            SkipUtil("1", it)
        }

        mFooterView?.setOnClickListener {
           showExpiryAlert()
        }

        // 去登陆
        requireView().findViewById<TextView>(R.id.tv_go_login).setOnClickListener {
            LaunchHelper.getInstance().launch(context,LoginActivity::class.java)
        }
    }

    private fun showExpiryAlert() {
        // Without a fragment manager no dialog is shown and nothing is sent.
        val fm = this.fragmentManager ?: return
        val alert = TipsDialogFragment()
        alert.setText("确认清空失效宝贝吗?")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") {
                // 清空失效宝贝
                val body = UpdateCartBody()
                val skuList = ArrayList<SkuUpdateInner>()
                // On confirm, every expired item's id and count is sent with action 1, the same
                // action the delete dialog uses.
                body.action = 1
                body.skuList = skuList

                mExpiryDatas.forEach {
                    val inner = SkuUpdateInner()
                    inner.skuId = it.skuId
                    inner.skuCnt = it.skuCnt
                    skuList.add(inner)
                }

                mPresenter?.updateCart(body, true)
            }.show(fm, "$TAG" + "delete_expiry")
    }

    /**
     * Builds a checkout preview request (source 0) from every selected item's id and count, then
     * waits for getPreviewOrderSuccess.
     */
    private fun clickDeal() {
        val body = PreviewOrderBody()
        val skuList = ArrayList<SkuUpdateInner>()
        body.source = 0
        body.skuList = skuList

        for (i in 0 until mCheckedSKUQueue.size()) {
            val t = mCheckedSKUQueue.valueAt(i)
            val inner = SkuUpdateInner()
            inner.skuId = t.skuId
            inner.skuCnt = t.skuCnt
            skuList.add(inner)
        }
        showLoading()
        // Stored before the request so the success callback can pass the same body to the preview
        // page.
        mTempPreviewBody = body
        mPresenter?.previewOrder(body)
    }

    private fun clickDelete() {
        val alert = TipsDialogFragment()
        val fm = this.fragmentManager ?: return
        // The count in the text is taken when the dialog opens; the item list below is read from
        // the queue only when the user confirms.
        alert.setText("确定要删除这" + mChecktSkuCnt + "件商品吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") {
                // 删除
                val body = UpdateCartBody()
                val skuList = ArrayList<SkuUpdateInner>()
                body.action = 1
                body.skuList = skuList

                for (i in 0 until mCheckedSKUQueue.size()) {
                    val t = mCheckedSKUQueue.valueAt(i)
                    val inner = SkuUpdateInner()
                    inner.skuId = t.skuId
                    inner.skuCnt = t.skuCnt
                    skuList.add(inner)
                }

                mPresenter?.updateCart(body)
            }.show(fm, "$TAG" + "delete")
    }

    /**
     * Applies the select-all box to every row and then reports the affected ids to the server in
     * one call.
     */
    private fun checkAllAction() {
        val box = requireView().findViewById<CheckBox>(R.id.cb_all)
        val status = box?.isChecked ?: true
        val list = mAdapter?.getData()
        val skuIds = ArrayList<Int>()
        if(status) {
            // 全选
            list?.forEach {
                // Only status-0 rows are selected, so rows with other statuses, such as the
                // status-1 rows cleanExpirtSuccess removes, stay out of the queue and the request.
                if (it.skuStatus == 0) {
                    it.pitchOn = true
                    mCheckedSKUQueue.put(it.skuId, it)
                    skuIds.add(it.skuId)
                }
            }
            mAdapter?.notifyDataSetChanged()
            changeDoneKeyUi()
        } else {
            // Deselecting covers every row, expired ones included, so skuIds holds all ids before
            // the queue is cleared.
            list?.forEach {
                // 全没选
                it.pitchOn = false
                skuIds.add(it.skuId)
            }
            mAdapter?.notifyDataSetChanged()
            mCheckedSKUQueue.clear()
            changeDoneKeyUi()
        }

        setCartItemStatus(if(status) 0 else 1, skuIds)
    }

    private fun changeDoneKeyUi() {
        // Returns early when the bottom bar is not in the view.
        if(!(requireView().findViewById<RelativeLayout>(R.id.block_bottom_bar)?.let { true }?:false)){
            return
        }

        // With an empty cart, both the bottom bar and the edit button are hidden.
        requireView().findViewById<RelativeLayout>(R.id.block_bottom_bar)?.visibility = if(mAllDatas.size > 0) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.tv_edit)?.visibility = if(mAllDatas.size > 0) View.VISIBLE else View.GONE

        mChecktSkuCnt = mCheckedSKUQueue.size()
        if(mIsEditing){
            requireView().findViewById<TextView>(R.id.tv_done).text = "删除(" + mChecktSkuCnt + ")"
            // With nothing selected, the button turns grey and ignores clicks in either mode.
            if (mChecktSkuCnt == 0) {
                requireView().findViewById<TextView>(R.id.tv_done).setBackgroundColor(Color.parseColor("#CCCCCC"))
                requireView().findViewById<TextView>(R.id.tv_done).isClickable = false
            } else {
                requireView().findViewById<TextView>(R.id.tv_done).setBackgroundColor(resources.getColor(R.color.text_color_e6000f))
                requireView().findViewById<TextView>(R.id.tv_done).isClickable = true
            }
        }else{
            // 结算(n)
            requireView().findViewById<TextView>(R.id.tv_done).text = "结算(" + mChecktSkuCnt + ")"

            if (mChecktSkuCnt == 0) {
                requireView().findViewById<TextView>(R.id.tv_done).setBackgroundColor(Color.parseColor("#CCCCCC"))
                requireView().findViewById<TextView>(R.id.tv_done).isClickable = false
            } else {
                requireView().findViewById<TextView>(R.id.tv_done).setBackgroundResource(R.drawable.shape_shop_car_balance_bg)
                requireView().findViewById<TextView>(R.id.tv_done).isClickable = true
            }
        }
        val box = requireView().findViewById<CheckBox>(R.id.cb_all)
        // The box is checked only when the selection count equals the number of valid items: 3 of
        // 3 checks it, 2 of 3 clears it, and 0 of 0 also checks it.
        box?.isChecked = mChecktSkuCnt == mUnExpiryDatas.size
        // 计算总价格
        requireView().findViewById<TextView>(R.id.tv_sum_all)?.text = "¥" + calculateSumPrice()
    }

    /**
     * Takes the mode being left: true switches the UI back to checkout labels, and false switches
     * it to delete labels, using the current mChecktSkuCnt.
     */
    private fun changeStateUi(isEditing:Boolean){
        if(isEditing){
            // 按钮状态切换至 管理状态 结算状态
            requireView().findViewById<TextView>(R.id.tv_edit).text = "管理"
            requireView().findViewById<TextView>(R.id.tv_edit).setTextColor(Color.parseColor("#222222"))

            requireView().findViewById<TextView>(R.id.tv_done).text = "结算(" + mChecktSkuCnt + ")"
            if (mChecktSkuCnt == 0) {
                requireView().findViewById<TextView>(R.id.tv_done).setBackgroundColor(Color.parseColor("#CCCCCC"))
                requireView().findViewById<TextView>(R.id.tv_done).isClickable = false
            } else {
                requireView().findViewById<TextView>(R.id.tv_done).setBackgroundResource(R.drawable.shape_shop_car_balance_bg)
                requireView().findViewById<TextView>(R.id.tv_done).isClickable = true
            }
        }else{
            // 按钮状态切换至 编辑状态 删除状态
            requireView().findViewById<TextView>(R.id.tv_edit).text = "完成"
            requireView().findViewById<TextView>(R.id.tv_edit).setTextColor(resources.getColor(R.color.text_color_e6000f))
            requireView().findViewById<TextView>(R.id.tv_done).text = "删除(" + mChecktSkuCnt + ")"
            if (mChecktSkuCnt == 0) {
                requireView().findViewById<TextView>(R.id.tv_done).setBackgroundColor(Color.parseColor("#CCCCCC"))
                requireView().findViewById<TextView>(R.id.tv_done).isClickable = false
            } else {
                requireView().findViewById<TextView>(R.id.tv_done).setBackgroundColor(resources.getColor(R.color.text_color_e6000f))
                requireView().findViewById<TextView>(R.id.tv_done).isClickable = true
            }
        }
    }

    /**
     * Adds price times count over the selected items in BigDecimal. For example, price 12.5 with
     * count 2 gives 25.0. The scale follows the operands, and an empty selection returns "0".
     */
    fun calculateSumPrice(): String {
        var sum = BigDecimal(0.0)
        for (i in 0 until mCheckedSKUQueue.size()) {
            val item = mCheckedSKUQueue.valueAt(i)
            sum += BigDecimal(item.skuPrice) * BigDecimal(item.skuCnt.toString())
        }
        return sum.toString()
    }

    fun setBackVisible(visible:Boolean){
        mShowBack = visible
    }

    fun creatFootView(): View {
        return LayoutInflater.from(context).inflate(R.layout.item_expiry_footer, null)
    }

    fun creatBlankView(): View {
        return LayoutInflater.from(context).inflate(R.layout.item_blank_footer, null)
    }

    fun creatEmptyView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_shop_cart_empty, null)
        // The "go shopping" button starts HomeActivity, then asks the IHome found by
        // PageGuider.getTargetView(2) to switch to tab 0.
        view?.findViewById<TextView>(com.rentador.shellmall.R.id.tv_go_shopping)?.setOnClickListener {
            val intent = Intent(context, HomeActivity::class.java)
            startActivity(intent)
            val home = PageGuider.getTargetView(2) as IHome?
            home?.jumpToTab(0)
        }
        return view
    }

    /**
     * Reloads the cart every time the fragment becomes visible to the user.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogUtil.d(TAG, "state:" + isVisibleToUser)
        if (isVisibleToUser) {
            triggerNet()
        }
    }

    override fun onResume() {
        super.onResume()
        if(mItemClicked){
            mItemClicked = false
            triggerNet()
        }
    }

    fun triggerNet() {
        // A new presenter is attached to this view here; mPresenter itself is assigned only in
        // setPresenter, and getShopCart is called through it.
        if (null == mPresenter) {
            val presenter = ShopCartPresenterImp()
            presenter.attachView(this)
        }
        if (!mIsRefreshHeadShowing) {
            showLoading()
        }
        mPresenter?.getShopCart()
    }

    override fun setPresenter(presenter: ShopCartContract.Presenter) {
        mPresenter = presenter
    }

    override fun showError(msg: String?, code: Int) {
        // Code 106 shows the not-logged-in layout, whose button opens LoginActivity, and hides the
        // empty view; any other error shows the empty view and a toast with the message.
        if (code == 106) {
            // 显示登陆
            requireView().findViewById<LinearLayout>(R.id.notLoginLayout)?.visibility = View.VISIBLE
            mEmptyView?.visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.notLoginLayout)?.visibility = View.GONE
            mEmptyView?.visibility = View.VISIBLE
            FastToast.show(msg)
        }
        hideLoading()
        changeDoneKeyUi()
    }

    /**
     * Replaces all local lists and the selection with the server result, then rebuilds the bottom
     * bar from the items the server marks as selected.
     */
    override fun getShopCartSuccess(data: ShopCartWrapBean) {
        requireView().findViewById<LinearLayout>(R.id.notLoginLayout)?.visibility = View.GONE
        mEmptyView?.visibility = View.VISIBLE
        hideLoading()

        val unList = data.skuList
        val expiryList = data.expiredSkuList

        // The old selection is dropped, so nothing picked before the reload survives unless the
        // server returns it with pitchOn set.
        mUnExpiryDatas.clear()
        mExpiryDatas.clear()
        mAllDatas.clear()
        mCheckedSKUQueue.clear()
        // 设置分组头标示
        if (null != expiryList && expiryList.size > 0) {
            // Marks the first expired item so the adapter can start the expired group there.
            expiryList[0].isGroupStart = true
        }
        // These fields now point at the response's lists; mAllDatas stays the same instance and
        // only gets their contents copied in.
        mUnExpiryDatas = unList
        mExpiryDatas = expiryList
        mAllDatas.addAll(mUnExpiryDatas)
        mAllDatas.addAll(mExpiryDatas)

        mAdapter?.setNewData(mAllDatas)

        val home = PageGuider.getTargetView(2) as IHome?
        home?.setRedPointCount(mUnExpiryDatas.size)

        // This forced check is overwritten by changeDoneKeyUi at the end of this method, which
        // recomputes the box from the selection count.
        requireView().findViewById<CheckBox>(R.id.cb_all)?.isChecked = true

        mIsCheckedAll = requireView().findViewById<CheckBox>(R.id.cb_all)?.isChecked ?: true
        // 加入默认选中
        for(t in mUnExpiryDatas) {
            if(t.pitchOn) {
                mCheckedSKUQueue.put(t.skuId, t)
            }
        }
        // The expired-items footer is shown only when there is at least one expired item.
        mFooterView?.visibility = if(mExpiryDatas.size == 0) View.GONE else View.VISIBLE

        changeDoneKeyUi()
    }

    /**
     * Removes the items that were selected from both the adapter data and the valid list, then
     * clears the selection; expired items are not touched here.
     */
    override fun updateCartSuccess() {
        FastToast.show("删除成功")
        // 仅清理当前的数据集合
        for (i in 0 until mCheckedSKUQueue.size()) {
            val t = mCheckedSKUQueue.valueAt(i)
            mAdapter?.data?.remove(t)
            mUnExpiryDatas.remove(t)
        }

        val home = PageGuider.getTargetView(2) as IHome?
        home?.setRedPointCount(mUnExpiryDatas.size)

        mAdapter?.notifyDataSetChanged()
        mCheckedSKUQueue.clear()
        changeDoneKeyUi()
    }

    /**
     * Removes every row with skuStatus 1 from the adapter data through the iterator, so the list
     * is not modified during a for-each. It then empties mExpiryDatas and hides the footer.
     */
    override fun cleanExpirtSuccess() {
        val list = mAdapter?.data

        if (null != list) {
            val iterator = list.listIterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.skuStatus == 1) {
                    iterator.remove()
                }
            }
            // 清空失效商品列表
            mExpiryDatas.clear()
            // 通知刷新
            mAdapter?.notifyDataSetChanged()
            mFooterView?.visibility = View.GONE
        }
    }

    /**
     * Opens the preview page and then posts event 1000 as sticky, so the response and the request
     * body stay available to a subscriber that registers after launch.
     */
    override fun getPreviewOrderSuccess(data: PreviewOrderWrapBean) {
        hideLoading()
        val transportData = PreViewOrderBusData()
        transportData.resultData = data
        transportData.requestParam = this.mTempPreviewBody
        LaunchHelper.getInstance().launch(context,PreviewOrderActivity::class.java)
        val evnet = Event(1000, transportData)
        EventBus.getDefault().postSticky(evnet)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter?.detachView()
        // Cleared so the next triggerNet after the view is recreated attaches a fresh presenter.
        mPresenter = null
        EasyUseImmersion.destroy(this)
    }

    /**
     * Sends one status change for the given ids; callers pass 0 for selected and 1 for deselected.
     */
    fun setCartItemStatus(status:Int,skuIds:List<Int>){
        val body = CartItemStatusBody()
        body.type = status
        body.skuIds = skuIds
        mPresenter?.setCartItemStatus(body)
    }
}
