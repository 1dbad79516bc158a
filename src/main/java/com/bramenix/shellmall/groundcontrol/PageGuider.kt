package com.bramenix.shellmall.groundcontrol

import java.util.WeakHashMap

object PageGuider {
    /**
     * WeakHashMap holds the Int keys weakly, not the targets; a target stays referenced until
     * unRegister or clear.
     */
    private var mWeakTargets = WeakHashMap<Int, ITargetView>()//key:页面ID

    fun register(key: Int, target: ITargetView) {
        mWeakTargets[key] = target
    }

    fun <T : ITargetView?> getTargetView(key: Int): T? {
        val tGet = mWeakTargets[key]
        // The cast is unchecked, so a wrong T fails at the caller, not here. A missing key gives
        // null.
        return if (tGet is ITargetView) tGet as T? else null
    }

    fun unRegister(key: Int) {
        mWeakTargets.remove(key)
    }

    fun clear() {
        mWeakTargets.clear()
    }
}
