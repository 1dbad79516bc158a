/*
 * Home-screen actions on top of customAction: switching tabs, a badge count, and the status bar
 * text color.
 */
package com.bramenix.shellmall.groundcontrol

interface IHome:ITargetView {
    fun jumpToTab(where: Int)//跳转某个导航栏

    fun setRedPointCount(number: Int)

    fun setStatusBarTextColor(dark: Boolean)
}
