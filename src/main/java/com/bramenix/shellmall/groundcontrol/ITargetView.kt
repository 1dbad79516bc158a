/*
 * The contract for pages registered in PageGuider, with a single action hook.
 */
package com.bramenix.shellmall.groundcontrol

interface ITargetView {
    fun customAction()//目标执行方法
}
