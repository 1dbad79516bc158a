/*
 * Lists device push platforms, and PushEngine records one of them as the channel it registered.
 */
package com.bramenix.push.powerpushengine

/**
 * 支持的平台信息
 */

enum class OS {
    XIAO_MI, HUA_WEI, MEI_ZU, OPPO, VIVO, OTHERS
}
