package gg.draberex.library.util

import android.app.Activity
import java.util.Stack

/**
 * Keeps the open activities in the order they were created, so any of them can be finished from
 * anywhere.
 */
class AppManager private constructor() {
    private val activityStack = Stack<Activity>()

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    /** Finishes every open activity of the given class. */
    fun finishActivity(cls: Class<*>) {
        activityStack.filter { it.javaClass == cls }.forEach {
            activityStack.remove(it)
            it.finish()
        }
    }

    fun finishAllActivity() {
        val all = ArrayList(activityStack)
        activityStack.clear()
        all.forEach { it.finish() }
    }

    companion object {
        private val instance = AppManager()

        @JvmStatic
        fun getAppManager(): AppManager = instance
    }
}
