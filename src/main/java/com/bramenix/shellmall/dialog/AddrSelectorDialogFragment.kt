/*
 * Drives a drawer dialog in which the user picks an address level by level, from province (1)
 * through city and block to street (4). Each level is fetched through the presenter with a
 * QueryAddrListBody that carries the level and the parent id. getCommnonListSuccess loads each
 * result into one shared AddrComponentAdapter, marking and scrolling to any stored id. When the
 * adapter reports a pick, showTab stores it and updates the four tabs, and the dialog then either
 * queries the next level or dismisses and hands an AddressPickBean to the listener. An empty
 * result for a level also ends the pick, and tapping a tab re-queries that level under the id
 * stored for the level above.
 */
package com.bramenix.shellmall.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bramenix.commonmodule.base.DrawerBaseDialogFragment
import com.bramenix.commonmodule.base.OnViewClickListener
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.request.QueryAddrListBody
import com.bramenix.shellmall.bean.response.CommonAddrBean
import com.bramenix.shellmall.bean.response.CommonAddrListWrapBean
import com.bramenix.shellmall.bean.transform.AddressPickBean
import com.bramenix.shellmall.shopcart.adapter.AddrComponentAdapter
import com.bramenix.shellmall.shopcart.mvp.AddrContract
import com.bramenix.shellmall.shopcart.mvp.ComponentPresenterImp

class AddrSelectorDialogFragment : DrawerBaseDialogFragment<OnViewClickListener>(), View.OnClickListener, AddrContract.ComponentView {

    /**
     * Receives the finished selection. performPickCallback invokes it after dismiss, and nothing
     * is delivered while it is null.
     */
    private var pick: ((AddressPickBean) -> Unit)? = null;

    /**
     * Filled in tab1 to tab4 order in onViewCreated. isSelected walks this list so that at most
     * one tab is in the selected state.
     */
    private val mTabs = ArrayList<TextView>()
    private var mPresenter: AddrContract.ComponentPresenter? = null

    /**
     * Stored id for each level, where -1 means not chosen. isExist treats null and any negative
     * value as absent. These ids are the parent ids sent on tab taps and the ids marked as checked
     * when a list loads.
     */
    private var mProviceId: Int?=-1
    private var mCityId: Int?=-1
    private var mBlockId: Int?=-1
    private var mStreetId: Int?=-1
    /**
     * 上一级已经选好，直接初始化
     */
    private var mInitFlag: Boolean = false;
    /**
     * Names written into the tabs and copied into the AddressPickBean. showTab resets them to an
     * empty string together with the id when a higher level changes.
     */
    private var mProviceName: String? = ""
    private var mCityName: String? = ""
    private var mBlockName: String? = ""
    private var mStreetName: String? = ""

    /**
     * Last list returned for each level. The matching item gets isChecked set before the list is
     * passed to the adapter with setNewData.
     */
    var mProviceList: List<CommonAddrBean> = ArrayList()
    var mCityList: List<CommonAddrBean> = ArrayList()
    var mBlockList: List<CommonAddrBean> = ArrayList()
    var mStreetList: List<CommonAddrBean> = ArrayList()

    /**
     * A single request body reused for every query. Its type is read again when a list comes back
     * empty, so it must be set before each getCommonAddressList call.
     */
    private var mQueryAddrListBody: QueryAddrListBody = QueryAddrListBody()

    /**
     * Deepest level the user must reach; a pick at or past it closes the dialog. The default of 4
     * is the street level.
     */
    private var mShowLevel: Int = 4;


    private var mLinearLayoutManager: LinearLayoutManager? = null
    private var mAdapter: AddrComponentAdapter? = null;
    /**
     * 设置行政区划的最高等级（可以选择到哪一级）
     */
    fun setShowLevel(level: Int) {
        mShowLevel = level;
    }

    /**
     * Pre-seeds the province. With setInitFlag(true) its tab is shown with this name. Whatever the
     * flag, a matching id is marked when the province list loads, so call this before the view is
     * created.
     */
    fun initProvinceIdAndName(filed: Int?, name: String?) {
        mProviceId=filed
        mProviceName=name
    }

    fun initCityIdAndName(filed: Int?, name: String?) {
        mCityId=filed
        mCityName=name

    }
    fun initBlockIdAndName(filed: Int?, name: String?) {
        mBlockId=filed
        mBlockName=name
    }
    fun initStreetIdName(filed: Int?, name: String?) {
        mStreetId=filed
        mStreetName=name
    }

    /**
     * Only read in onViewCreated, so it has an effect only when set before the dialog's view is
     * created.
     */
    fun setInitFlag(flag: Boolean) {
        mInitFlag=flag
    }

    /**
     * Example: -1 and null give false, while 0 and 37 give true.
     */
    private fun isExist(field: Int?):Boolean {
        return field!=null&&field!!>=0
    }
    /**
     * Level numbers used both as the query type and as the adapter's nowType. performPickCallback
     * also takes 5 to mean the street was reached and must be included.
     */
    companion object {
        const val TYPE_PROVINCE = 1
        const val TYPE_CITY = 2
        const val TYPE_BLOCK = 3
        const val TYPE_STREET = 4

    }

    override fun init(view: View?) {}



    /**
     * The loading and error hooks do nothing in this dialog.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(msg: String?, errorCode: Int) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mPresenter is assigned only through setPresenter. Until that happens, every mPresenter?.
        // call below is skipped and no list is fetched.
        if (mPresenter == null) {
            ComponentPresenterImp().attachView(this)
        }
        // Tab1 starts selected because the first query is always the province list.
        view.findViewById<TextView>(R.id.tab1).isSelected=true
        view.findViewById<TextView>(R.id.tab1).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tab2).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tab3).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tab4).setOnClickListener(this)


        mTabs.add(view.findViewById<TextView>(R.id.tab1))
        mTabs.add(view.findViewById<TextView>(R.id.tab2))
        mTabs.add(view.findViewById<TextView>(R.id.tab3))
        mTabs.add(view.findViewById<TextView>(R.id.tab4))
        // With mInitFlag set, each pre-seeded level whose id is present gets its tab made visible
        // with the stored name. Both branches then load the province list with a null parent id.
        if (mInitFlag) {
            if (isExist(mProviceId)) {
                view.findViewById<TextView>(R.id.tab1).visibility=View.VISIBLE
                view.findViewById<TextView>(R.id.tab1).text=mProviceName
            }
            if (isExist(mCityId)) {
                view.findViewById<TextView>(R.id.tab2).visibility=View.VISIBLE
                view.findViewById<TextView>(R.id.tab2).text=mCityName
            }
            if (isExist(mBlockId)) {
                view.findViewById<TextView>(R.id.tab3).visibility=View.VISIBLE
                view.findViewById<TextView>(R.id.tab3).text=mBlockName
            }
            if (isExist(mStreetId)) {
                view.findViewById<TextView>(R.id.tab4).visibility=View.VISIBLE
                view.findViewById<TextView>(R.id.tab4).text=mStreetName
            }
            isSelected(view.findViewById<TextView>(R.id.tab1))
            mQueryAddrListBody.type = TYPE_PROVINCE
            mQueryAddrListBody.id = null;
            mPresenter?.getCommonAddressList(mQueryAddrListBody, 1)
        } else {
            mQueryAddrListBody.type = TYPE_PROVINCE
            mQueryAddrListBody.id = null;
            mPresenter?.getCommonAddressList(mQueryAddrListBody, 1)
        }

        // The adapter starts empty and is refilled by getCommnonListSuccess for whichever level
        // was queried last.
        mAdapter = AddrComponentAdapter(R.layout.item_addr_common, arrayListOf())
        mLinearLayoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.addr_list).adapter = mAdapter
        view.findViewById<RecyclerView>(R.id.addr_list).layoutManager = mLinearLayoutManager


        view.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            dismiss()
        }
        /**
         *  显示tab
         *
         *  如果显示tab等级大于showlevel 调用回调
         *  用户点击如果达到showlevel（也有可能由于街道没数据提前到达显示等级） 将调用回调
         *
         *  完成选择进行回调
         *
         */
        mAdapter?.setAddressCheckedListener { _, nowType, addrStr, addrId ->
            showTab(nowType, addrStr, addrId)

            //超过显示等级 说明不用再查接口，因为街道下面还有的话那么显示等级应当是5
            if (nowType == TYPE_STREET) {
                // A street pick always finishes, and it passes 5 so that the street is included in
                // the bean.
                dismiss()
                performPickCallback(5)
            } else if (nowType >= mShowLevel) {
                // Reaching mShowLevel finishes without the street. For example, with mShowLevel 3
                // a block pick gives 3 >= 3, so the bean is built from the stored province, city
                // and block.
                dismiss()
                performPickCallback(nowType)
            } else {
                // Otherwise the next level is queried under the picked id. For example, a city
                // pick (2) with id 12 sends type 3 and id 12.
                mQueryAddrListBody.type = nowType + 1
                mQueryAddrListBody.id = addrId
                mPresenter?.getCommonAddressList(mQueryAddrListBody, nowType + 1)
            }
        }
    }

    /**
     * Copies the stored province, city and block whatever disableType is, so a level that was
     * never chosen arrives as -1 with an empty name. The street fields are set only for 5; any
     * other value leaves them as the new bean has them.
     */
    private fun performPickCallback(disableType: Int) {
        val bean = AddressPickBean()
        bean.province = mProviceName;
        bean.provinceId = mProviceId;

        bean.city = mCityName;
        bean.cityId = mCityId;

        bean.block = mBlockName;
        bean.blockId = mBlockId;

        if (disableType == 5) {
            bean.street = mStreetName;
            bean.streetId = mStreetId;
        }
        pick?.let { it.invoke(bean) }

    }

    /**
     * Stores the id and name for nowType and writes the name into that tab. The next tab is shown
     * as "请选择" only while nowType is below mShowLevel. Picking a different province clears the
     * stored city and block, and a different city clears the block; the street changes only when
     * it is picked.
     */
    fun showTab(nowType: Int, addrStr: String, addrId: Int) {
        if (nowType == TYPE_PROVINCE) {
            if (addrId != mProviceId) {
                mCityId = -1
                mCityName = ""
                mBlockId = -1
                mBlockName = ""
            }
            mProviceId = addrId
            mProviceName = addrStr
            requireView().findViewById<TextView>(R.id.tab1).text = addrStr
            // With mShowLevel 1 nothing past tab1 changes, since the listener closes the dialog
            // right after this call.
            if (TYPE_PROVINCE < mShowLevel) {
                requireView().findViewById<TextView>(R.id.tab2).visibility = View.VISIBLE
                // INVISIBLE hides the lower tabs while keeping their layout space.
                requireView().findViewById<TextView>(R.id.tab3).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.tab4).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.tab2).text="请选择"
                isSelected(requireView().findViewById<TextView>(R.id.tab2))
            }
        } else if (nowType == TYPE_CITY) {
            if (addrId != mCityId) {
                mBlockId = -1
                mBlockName = ""
            }
            mCityId = addrId
            mCityName = addrStr
            requireView().findViewById<TextView>(R.id.tab2).text = addrStr
            if (TYPE_CITY < mShowLevel) {
                requireView().findViewById<TextView>(R.id.tab3).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tab4).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.tab3).text="请选择"
                isSelected(requireView().findViewById<TextView>(R.id.tab3))
            }
        } else if (nowType == TYPE_BLOCK) {
            mBlockId = addrId
            mBlockName = addrStr
            requireView().findViewById<TextView>(R.id.tab3).text = addrStr
            if (TYPE_BLOCK < mShowLevel) {
                requireView().findViewById<TextView>(R.id.tab4).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tab4).text="请选择"
                isSelected(requireView().findViewById<TextView>(R.id.tab4))
            }
        } else if (nowType == TYPE_STREET) {
            mStreetId = addrId
            mStreetName = addrStr
            requireView().findViewById<TextView>(R.id.tab4).text = addrStr
        }

    }


    /**
     * Tapping a tab lists that level again under the id stored for the level above; for example,
     * tab3 sends type 3 with mCityId. If that list comes back empty, the dialog closes just as it
     * does after a pick.
     */
    override fun onClick(v: View?) {
        if (v == requireView().findViewById<TextView>(R.id.tab1)) {
            isSelected(v)

            mQueryAddrListBody.type = TYPE_PROVINCE
            mQueryAddrListBody.id = null;
            mPresenter?.getCommonAddressList(mQueryAddrListBody, TYPE_PROVINCE)
        } else if (v == requireView().findViewById<TextView>(R.id.tab2)) {
            isSelected(v)

            mQueryAddrListBody.type = TYPE_CITY
            mQueryAddrListBody.id = mProviceId;
            mPresenter?.getCommonAddressList(mQueryAddrListBody, TYPE_CITY)
        } else if (v == requireView().findViewById<TextView>(R.id.tab3)) {
            isSelected(v)

            mQueryAddrListBody.type = TYPE_BLOCK
            mQueryAddrListBody.id = mCityId;
            mPresenter?.getCommonAddressList(mQueryAddrListBody, TYPE_BLOCK)
        } else if (v == requireView().findViewById<TextView>(R.id.tab4)) {
            isSelected(v)

            mQueryAddrListBody.type = TYPE_STREET
            mQueryAddrListBody.id = mBlockId;
            mPresenter?.getCommonAddressList(mQueryAddrListBody, TYPE_STREET)
        }
    }


    /**
     * Compares each tab with the given view by equality, so passing a view that is not in mTabs
     * clears every tab.
     */
    private fun isSelected(selected: View?) {
        for (tab in mTabs) {
            if (tab == selected) {
                tab.isSelected = true
            } else {
                tab.isSelected = false
            }
        }
    }


    /**
     * The only place where mPresenter is assigned.
     */
    override fun setPresenter(presenter: AddrContract.ComponentPresenter?) {
        mPresenter = presenter
    }

    override fun getCommnonListSuccess(data: CommonAddrListWrapBean, type: Int) {
        // A null or empty list ends the selection: the dialog closes and the callback gets the
        // level just queried. For example, an empty street list under a block sends 4, so the
        // street is left out.
        if (data.commonAddressList != null && data.commonAddressList.size != 0) {

            // Stays at the top of the list when the stored id is -1, null or not present in the
            // list.
            var targetPosition = 0
            if (type == 1) {
                mProviceList = data.commonAddressList
                /**
                 *
                 * 确定选中的位置
                 */
                val selectId = mProviceId;
                // The inner check also needs a non-null id. The first item whose addressId equals
                // the stored id is marked checked and becomes the scroll target.
                if (selectId == null || selectId != -1) {
                    for (index: Int in 0 until mProviceList.size) {
                        val it = mProviceList[index].addressId
                        if (selectId != null && it == (selectId)) {
                            targetPosition = index
                            mProviceList[index].isChecked = true
                            break;
                        }
                    }
                }
                mAdapter?.setNowType(type)
                mAdapter?.setNewData(mProviceList)
                // Scrolls the target item to 100 px below the top of the list, and stackFromEnd is
                // set after the scroll.
                mLinearLayoutManager?.scrollToPositionWithOffset(targetPosition, 100)
                mLinearLayoutManager?.stackFromEnd = true

            } else if (type == 2) {
                mCityList = data.commonAddressList

                /**
                 *
                 * 确定选中的位置
                 */
                val selectId = mCityId;
                // Same matching as the province branch, against mCityId.
                if (selectId == null || selectId != -1) {

                    for (index: Int in 0 until mCityList.size) {
                        val it = mCityList[index].addressId
                        if (selectId != null && it == (selectId)) {
                            targetPosition = index
                            mCityList[index].isChecked = true

                            break;
                        }
                    }
                }
                mAdapter?.setNowType(type)
                mAdapter?.setNewData(mCityList)
                mLinearLayoutManager?.scrollToPositionWithOffset(targetPosition, 100)
                mLinearLayoutManager?.stackFromEnd = true

            } else if (type == 3) {
                mBlockList = data.commonAddressList
                /**
                 *
                 * 确定选中的位置
                 */
                val selectId = mBlockId;
                // Same matching, against mBlockId.
                if (selectId == null || selectId != -1) {
                    for (index: Int in 0 until mBlockList.size) {
                        val it = mBlockList[index].addressId
                        if (selectId != null&&it == (selectId)) {
                            targetPosition = index
                            mBlockList[index].isChecked = true
                            break;
                        }
                    }
                }
                mAdapter?.setNowType(type)
                mAdapter?.setNewData(mBlockList)
                mLinearLayoutManager?.scrollToPositionWithOffset(targetPosition, 100)
                mLinearLayoutManager?.stackFromEnd = true

            } else if (type == 4) {
                mStreetList = data.commonAddressList

                /**
                 *
                 * 确定选中的位置
                 */
                val selectId = mStreetId;
                // Same matching, against mStreetId.
                if (selectId == null || selectId != -1) {
                    for (index: Int in 0 until mStreetList.size) {
                        val it = mStreetList[index].addressId
                        if (selectId != null&&it == (selectId)) {
                            targetPosition = index
                            mStreetList[index].isChecked = true
                            break;
                        }
                    }
                }
                mAdapter?.setNowType(type)
                mAdapter?.setNewData(mStreetList)
                mLinearLayoutManager?.scrollToPositionWithOffset(targetPosition, 100)
                mLinearLayoutManager?.stackFromEnd = true

            }

        } else {
            dismiss()
            performPickCallback(mQueryAddrListBody.type)
        }
    }


    /**
     * Replaces any earlier listener, and null turns the callback off.
     */
    fun setOnpickListener(listener: ((AddressPickBean) -> Unit)?) {
        pick = listener;
    }

    /**
     * Layout that holds the four tabs, the addr_list RecyclerView and the iv_cancel button that
     * onViewCreated looks up.
     */
    override fun getLayoutResId(): Int {
        return R.layout.dialog_addr_selector
    }

}
