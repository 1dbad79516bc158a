/*
 * Binds each LocationListData row into the location list layout, showing its title and one
 * description line built from city, area and snippet joined by single spaces.
 */
package com.bramenix.shellmall.guilin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bramenix.shellmall.R
import com.bramenix.shellmall.guilin.bean.LocationListData

class LocationListAdapter : BaseQuickAdapter<LocationListData, BaseViewHolder>(R.layout.adapter_layout_location_list) {
    override fun convert(holder: BaseViewHolder, item: LocationListData) {
        holder.setText(R.id.title, item.data.title)
        holder.setText(R.id.desc, item.data.cityName + " " + item.data.adName + " " + item.data.snippet)
        // Resource 0 leaves the ImageView with no drawable, so only a selected row shows the icon;
        // setGone(id, true) shows the logo, so it also appears only when selected.
        holder.setImageResource(R.id.selected, if (item.selected) R.mipmap.icon_sousuo_yixuan else 0)
        holder.setGone(R.id.logo, item.selected)
        // Opaque ARGB literals converted to Int, and the first colour marks the selected row.
        holder.setTextColor(R.id.title, if (item.selected) 0xff418cf6.toInt() else 0xff333333.toInt())
    }
}
