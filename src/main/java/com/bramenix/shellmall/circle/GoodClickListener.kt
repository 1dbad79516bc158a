package com.bramenix.shellmall.circle

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bramenix.shellmall.R
import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.response.EmptyBean
import com.bramenix.shellmall.bean.response.FavorAvatar
import com.bramenix.shellmall.bean.response.MomentBean
import com.bramenix.shellmall.circle.adapter.CircleMultiDelegateAdapter
import com.bramenix.shellmall.circle.adapter.InnerFavorAvatarAdapter
import com.bramenix.shellmall.circle.holder.CircleViewHolder
import com.bramenix.shellmall.login.LoginConfig

/**
 * 点赞/取消点赞：action 1 点赞，0 取消，成功后更新计数、图标和点赞头像列表
 */
class GoodClickListener(
    private val fragment: Fragment,
    private val context: Context,
    private val item: MomentBean?,
    private val helper: CircleViewHolder,
    private val tvGoodCnt: TextView,
    private val innerFavorAvatarAdapter: InnerFavorAvatarAdapter,
    private val favorAvatarGridView: RecyclerView,
    private val mData: List<MomentBean>,
    private val headCount: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val moment = item ?: return
        val action = if (moment.hasFavor == CircleMultiDelegateAdapter.TRUE) CircleMultiDelegateAdapter.FALSE else CircleMultiDelegateAdapter.TRUE
        view.isEnabled = false
        SeashellManager.creatDBService().favorCnt(moment.id, action).enqueue(object : RealCallback<EmptyBean>() {
            override fun onSuccess(data: EmptyBean?, dataIsNull: Boolean) {
                view.isEnabled = true
                moment.hasFavor = action
                moment.favorCnt += if (action == CircleMultiDelegateAdapter.TRUE) 1 else -1
                if (!fragment.isAdded) return
                tvGoodCnt.text = if (moment.favorCnt == 0) "" else moment.favorCnt.toString()
                helper.setImageResource(
                    R.id.iv_good,
                    if (action == CircleMultiDelegateAdapter.TRUE) R.drawable.circle_good_checked else R.drawable.circle_good_unchecked
                )
                val avatars = innerFavorAvatarAdapter.data
                val uid = LoginConfig.getInstance().uid
                if (action == CircleMultiDelegateAdapter.TRUE) {
                    avatars.add(0, FavorAvatar().apply {
                        userId = uid
                        avatarUrl = LoginConfig.getInstance().userAvatar
                    })
                } else {
                    avatars.removeAll { it.userId == uid }
                }
                moment.favorAvatars = avatars
                innerFavorAvatarAdapter.setNowRealCount(moment.favorCnt)
                innerFavorAvatarAdapter.notifyDataSetChanged()
                favorAvatarGridView.visibility = if (avatars.isEmpty()) View.GONE else View.VISIBLE
            }

            override fun onError(error: String, code: Int) {
                view.isEnabled = true
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
