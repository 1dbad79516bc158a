/*
 * Shows the user's bought courses in a list and opens the course detail screen when an item or one
 * of its child views is tapped. initView builds the adapter over mDatasBought, installs an empty
 * view, obtains the presenter and asks it for courses. The presenter answers through
 * getCoursesSuccess or showError. mDatasBought is read by the click handlers and replaced on
 * success, so it must hold the same list the adapter displays.
 */
package com.bramenix.shellmall.minecenter.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bramenix.commonmodule.base.BaseFragment
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.response.CourseBean
import com.bramenix.shellmall.bean.response.CourseListWrap
import com.bramenix.shellmall.common.isListValid
import com.bramenix.shellmall.minecenter.adapter.CoursesBoughtRVAdapter
import com.bramenix.shellmall.minecenter.mvp.CoursesContract
import com.bramenix.shellmall.minecenter.mvp.CoursesPresenterImp
import com.bramenix.shellmall.utils.ActivitySkipUtil
import com.bramenix.shellmall.widget.MusicLinkedRecyclerView

class CoursesBoughtFragment : BaseFragment(), CoursesContract.View {
    override fun getLayoutRes(): Int {
        return R.layout.fragment_course_bought
    }

    /**
     * Set only through setPresenter; initView checks isInitialized so it creates a presenter at
     * most once per fragment instance.
     */
    private lateinit var mPresenter: CoursesContract.Presenter

    private lateinit var mCoursesBoughtRVAdapter: CoursesBoughtRVAdapter
    private lateinit var mBoughtList: MusicLinkedRecyclerView
    private lateinit var mTipText: TextView
    private var mDatasBought: List<CourseBean> = mutableListOf();


    override fun initView(rootView: View?) {
        rootView ?: return
        mBoughtList = rootView.findViewById(R.id.list_bought)
        mTipText = rootView.findViewById(R.id.tv_tip_bought)
        mBoughtList.layoutManager = LinearLayoutManager(context)
        mCoursesBoughtRVAdapter = CoursesBoughtRVAdapter(R.layout.item_course_bought, mDatasBought)
        mBoughtList.adapter = mCoursesBoughtRVAdapter
        // Child-view clicks and whole-item clicks both open CourseDetailActivity with the courseId
        // found at the tapped position in mDatasBought.
        mCoursesBoughtRVAdapter.setOnItemChildClickListener({ adapter, view, position ->
            ActivitySkipUtil.skipAnotherActivity(
                activity as Context, CourseDetailActivity::class.java, hashMapOf(Pair("courseId", mDatasBought[position].courseId))
            )
        })
        mCoursesBoughtRVAdapter.setOnItemClickListener { adapter, view, position ->
            ActivitySkipUtil.skipAnotherActivity(
                activity as Context, CourseDetailActivity::class.java, hashMapOf(Pair("courseId", mDatasBought[position].courseId))
            )

        }
        // Handed to the adapter as its empty-state view, built by creatEmptyView below.
        mCoursesBoughtRVAdapter.setEmptyView(creatEmptyView())
        // the presenter registers itself with this view through setPresenter
        if (!::mPresenter.isInitialized) {
            CoursesPresenterImp().attachView(this)
        }
        // Relies on attachView having led to setPresenter; reading the lateinit mPresenter before
        // that throws.
        mPresenter.getCourses()
    }

    override fun getCoursesSuccess(data: CourseListWrap) {
        if (isListValid(data.courseList)) {
            mTipText.visibility = View.VISIBLE
            // Reassigned before setNewData so the click handlers index the same list the adapter
            // now shows.
            mDatasBought = data.courseList
            mCoursesBoughtRVAdapter.setNewData(data.courseList)
        } else {
            mTipText.visibility = View.GONE
        }

    }

    override fun setPresenter(presenter: CoursesContract.Presenter) {
        mPresenter = presenter
    }

    override fun showError(msg: String?, code: Int) {
        FastToast.show(msg, code)
    }

    /**
     * Inflates the cart-empty layout without a parent, hides its go-shopping button and puts in
     * course-specific text and image; the ?. calls skip any child view that is not found.
     */
    fun creatEmptyView(): View? {
        val emptyView = LayoutInflater.from(context).inflate(R.layout.item_shop_cart_empty, null)
        val view = emptyView?.findViewById<TextView>(R.id.empty_main_text)
        val iv = emptyView?.findViewById<ImageView>(R.id.empty_main_pic)
        emptyView?.findViewById<TextView>(com.rentador.shellmall.R.id.tv_go_shopping)?.visibility = View.GONE
        view?.text = "您还没有购买过课程~"
        iv?.setImageResource(R.mipmap.no_order)
        return emptyView
    }
}
