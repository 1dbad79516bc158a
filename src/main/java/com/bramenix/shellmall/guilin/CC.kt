package com.bramenix.shellmall.guilin

//常量声明
class CC {
    companion object {
        /**
         * Sort values and goods-type values overlap (1, 2), so a number only has meaning within
         * its group.
         */
        const val SORT_DEFAULT=1 //默认排序

        const val SORT_DISTANCE=2 //距离排序

        const val GOODS_TYPE_COMMON=1 //普通商品

        const val GOODS_TYPE_PICK_UP=2 //凭证商品
    }
}
