/*
 * Wraps an AMap point-of-interest result with a mutable flag marking whether it is selected.
 */
package com.bramenix.shellmall.guilin.bean

import com.amap.api.services.core.PoiItem

class LocationListData(
    val data: PoiItem,
    var selected: Boolean = false
)
