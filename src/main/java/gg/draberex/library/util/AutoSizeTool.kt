package gg.draberex.library.util

import android.content.res.Resources

object AutoSizeTool {
    /** Density-independent pixels to pixels, rounded. */
    @JvmStatic
    fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
