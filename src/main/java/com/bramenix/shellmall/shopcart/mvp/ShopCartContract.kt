/*
 * Defines the contract between the shopping cart screen and its presenter. The presenter loads the
 * cart, previews an order from it, updates cart items and sets item status. The view receives each
 * result through its own success callback. updateCart takes an isCleanExpirt flag that defaults to
 * false, and the view has a cleanExpirtSuccess callback alongside updateCartSuccess.
 */
package com.bramenix.shellmall.shopcart.mvp

import com.bramenix.commonmodule.mvp.BasePresenter
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.bean.request.CartItemStatusBody
import com.bramenix.shellmall.bean.request.PreviewOrderBody
import com.bramenix.shellmall.bean.request.UpdateCartBody
import com.bramenix.shellmall.bean.response.PreviewOrderWrapBean
import com.bramenix.shellmall.bean.response.ShopCartWrapBean

interface ShopCartContract {
    interface View : IView<Presenter> {
        fun getShopCartSuccess(data: ShopCartWrapBean)
        fun getPreviewOrderSuccess(data: PreviewOrderWrapBean)
        fun cleanExpirtSuccess()
        fun updateCartSuccess()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getShopCart()
        abstract fun previewOrder(body: PreviewOrderBody)
        /**
         * Callers that omit isCleanExpirt get false through the default argument declared here on
         * the abstract method.
         */
        abstract fun updateCart(body: UpdateCartBody, isCleanExpirt: Boolean = false)
        abstract fun setCartItemStatus(body: CartItemStatusBody)
    }
}
