package gg.draberex.library.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [first] dp above the first item and [last] dp below the last one.
 */
class FirstItemVerticalMarginDecoration @JvmOverloads constructor(
    private val first: Int,
    private val last: Int = 0
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            outRect.top = AutoSizeTool.dp2px(first)
        }
        if (position != RecyclerView.NO_POSITION && position == state.itemCount - 1) {
            outRect.bottom = AutoSizeTool.dp2px(last)
        }
    }
}
