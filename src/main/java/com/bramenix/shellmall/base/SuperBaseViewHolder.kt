/*
 * Adds Glide helpers to BaseViewHolder. Each one loads a URL into the ImageView with the given id,
 * shows a drawable placeholder until the image loads, and returns the holder so calls can be
 * chained.
 */
package com.bramenix.shellmall.base

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.bramenix.shellmall.R
import com.bramenix.shellmall.ShellMallApplication

class SuperBaseViewHolder(view: View?):BaseViewHolder(view){


    fun loadImage(viewId:Int,imgUrl:String?):BaseViewHolder{
        val image = getView<ImageView>(viewId)
        Glide.with(ShellMallApplication.getAppContext()).load(imgUrl).placeholder(R.drawable.empty_item).into(image)
        return this
    }

    fun loadImageProduct(viewId:Int,imgUrl:String?):BaseViewHolder{
        val image = getView<ImageView>(viewId)
        // Same as loadImage but with the product placeholder.
        Glide.with(ShellMallApplication.getAppContext()).load(imgUrl).placeholder(R.mipmap.hot_item).into(image)
        return this
    }
}
