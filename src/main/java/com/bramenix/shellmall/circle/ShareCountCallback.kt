/*
 * Applies the reply of a ShareCntBean Retrofit call: on msg "ok" it writes the new count to the
 * row label, the item and the list entry.
 */
package com.bramenix.shellmall.circle

import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.response.MomentBean
import com.bramenix.shellmall.bean.response.ShareCntBean
import com.bramenix.shellmall.circle.holder.CircleViewHolder
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShareCountCallback (
    private val helper: CircleViewHolder,
    private val shareCnt: Int,
    private val item: MomentBean?,
    private val mData: List<MomentBean>,
    private val headCount: Int
) : Callback<ShareCntBean> {

    override fun onResponse(call: Call<ShareCntBean>, response: Response<ShareCntBean>) {
        // A null body ends here with nothing changed.
        val body = response.body() ?: return
        if ("ok" == body.msg) {
            helper.setText(R.id.tv_share_cnt, shareCnt.toString())
            item?.shareCnt = shareCnt
            // Adapter positions count header rows, so headCount is subtracted; layoutPosition 3
            // with headCount 1 updates mData[2].
            mData[helper.layoutPosition - headCount].shareCnt = shareCnt
        }
    }

    override fun onFailure(call: Call<ShareCntBean>, t: Throwable) {
    }
}
