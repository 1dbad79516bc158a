package com.bramenix.shellmall.groundcontrol

object PageGuider {
    /**
     * HashMap holds both the Int keys and the targets strongly; a target stays referenced until
     * unRegister or clear.
     */
    private var mTargets = HashMap<Int, ITargetView>()//key:页面ID

    fun register(key: Int, target: ITargetView) {
        mTargets[key] = target
    }

    fun <T : ITargetView?> getTargetView(key: Int): T? {
        val tGet = mTargets[key]
        // The cast is unchecked, so a wrong T fails at the caller, not here. A missing key gives
        // null.
        return if (tGet is ITargetView) tGet as T? else null
    }

    fun unRegister(key: Int) {
        mTargets.remove(key)
    }

    fun clear() {
        mTargets.clear()
    }
}
