/*
 * Builds and fills the view for a new-user niche block, made of a background image, a show-all
 * button and a horizontal product list. creatView inflates the layout and keeps both the root and
 * the context. bindView looks up the children inside that root, so creatView has to run first,
 * otherwise bindView returns without doing anything. Taps on a list item or on show-all are handed
 * to SkipUtil with that item's or the block's link. notifyView leaves the view unchanged.
 */
package com.bramenix.shellmall.product.productitem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bramenix.shellmall.R
import com.bramenix.shellmall.ShellMallApplication
import com.bramenix.shellmall.bean.response.NichesBean
import com.bramenix.shellmall.circle.holder.IViewHolder
import com.bramenix.shellmall.product.productitem.adapte.NewUserRCVAdapter
import com.bramenix.shellmall.utils.SkipUtil
import com.bramenix.shellmall.widget.NestScrollRecyclerView

class NewUserHolder : IViewHolder<NichesBean>{

    private var mContext: Context?=null
    private var mRootView: View?=null

   override fun creatView(context: Context, layoutRes: Int): View {
        mContext=context
        // With a null parent, the root's layout_ attributes from the XML are not applied until the
        // view is added to a container.
        mRootView = LayoutInflater.from(context).inflate(layoutRes,null,)
        return mRootView!!
    }

    override fun bindView(t: NichesBean) {
        if (mRootView==null) return

        val iv_bg = mRootView!!.findViewById<ImageView>(R.id.iv_bg)
        val iv_show_all = mRootView!!.findViewById<ImageView>(R.id.iv_show_all)
        val recycler_list = mRootView!!.findViewById<NestScrollRecyclerView>(com.rentador.shellmall.R.id.recycler_list)
        // Each call to bindView replaces the layout manager and adapter, so binding again rebuilds
        // the list from the new t.items.
        recycler_list.layoutManager = LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false)
        val adapter = NewUserRCVAdapter(R.layout.item_niches_product_new_uesr,t.items)
        recycler_list.adapter = adapter

        adapter.setOnItemClickListener(
            object :BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                    view: View?, position: Int) {
                    // The position indexes into the t.items captured at bind time, which is the
                    // same list that was given to the adapter.
                    SkipUtil("1",t.items[position].uri)
                }
            })

        // Using the application context ties this image load to the application's lifecycle rather
        // than a screen's.
        Glide.with(ShellMallApplication.getAppContext())
            .load(t.bgImage?.imageUrl)
            .into(iv_bg)
        iv_show_all.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // If t.link is null, the type is empty and SkipUtil does nothing.
                SkipUtil(t.link?.linkType ?: "",t.link?.uri)
            }
        })
    }

    override fun notifyView(t: NichesBean) {
    }

}
