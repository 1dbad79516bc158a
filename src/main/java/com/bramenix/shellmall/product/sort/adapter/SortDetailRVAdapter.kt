package com.bramenix.shellmall.product.sort.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.bramenix.shellmall.R
import com.bramenix.shellmall.base.SuperBaseViewHolder
import com.bramenix.shellmall.bean.response.Level2CatsBean
import com.bramenix.shellmall.bean.response.TargetBean
import com.bramenix.shellmall.utils.SkipUtil
import com.bramenix.shellmall.widget.BanGridLayoutManager

/**
 * Binds each second-level category to a titled row that holds its own three-column grid of
 * third-level categories; tapping a grid cell hands that cell's target to SkipUtil.
 */
class SortDetailRVAdapter(layoutResId: Int, data: List<Level2CatsBean>?) : BaseQuickAdapter<Level2CatsBean, SuperBaseViewHolder>(layoutResId, data){
    override fun convert(helper: SuperBaseViewHolder?, item: Level2CatsBean?) {
        if (item == null || helper == null) return
        helper.setText(R.id.tv_middle,item.name)
        val recyclerView = helper.getView<RecyclerView>(R.id.inner_list)
        val leve3CatsList = item.leve3Cats
        // A new layout manager and SortLeve3RVAdapter are created on every bind, so a recycled row
        // drops the grid of its previous category.
        recyclerView.layoutManager = BanGridLayoutManager(mContext,3)
        val adapter = SortLeve3RVAdapter(R.layout.item_sort_inner,leve3CatsList)
        // position indexes leve3CatsList, the same list the inner adapter shows, so the target
        // always belongs to the tapped cell; its linkType is passed as a string together with the
        // url.
        adapter.setOnItemClickListener { _, _, position ->
            val target: TargetBean = leve3CatsList.get(position).target
            SkipUtil(target.linkType.toString(),target.url)
        }
        recyclerView.adapter = adapter
    }
}
