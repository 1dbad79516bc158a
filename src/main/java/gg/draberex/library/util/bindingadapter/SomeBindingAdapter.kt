package gg.draberex.library.util.bindingadapter

import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import gg.draberex.library.Constants
import gg.draberex.library.util.AutoSizeTool
import gg.draberex.library.util.FirstItemVerticalMarginDecoration
import gg.draberex.library.widget.BaseRecyclerView
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/** Moves the view below the status bar by adding its height to the top margin. */
@BindingAdapter("belowStatusBarMargin")
fun belowStatusBarMargin(view: View, below: Boolean) {
    if (!below) return
    val res = view.resources
    val id = res.getIdentifier("status_bar_height", "dimen", "android")
    val height = if (id > 0) res.getDimensionPixelSize(id) else 0
    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.topMargin += height
        view.layoutParams = it
    }
}

/** Shows a URL or a bitmap; a corner radius in dp rounds the given corners (all by default). */
@BindingAdapter(value = ["imageUrl", "imageBitmap", "imageCornerDp", "imageCornerType"], requireAll = false)
fun loadImage(view: ImageView, url: String?, bitmap: Bitmap?, cornerDp: Int?, cornerType: RoundedCornersTransformation.CornerType?) {
    val options = Constants.getRequestOptions(AutoSizeTool.dp2px(cornerDp ?: 0), cornerType ?: RoundedCornersTransformation.CornerType.ALL)
    val request = Glide.with(view)
    if (bitmap != null) request.load(bitmap).apply(options).into(view) else request.load(url).apply(options).into(view)
}

@BindingAdapter("baseRecyclerViewNewList")
fun setBaseRecyclerView1(view: BaseRecyclerView, list: List<*>?) {
    view.setNewPage(list)
}

@BindingAdapter("baseRecyclerViewErrMsg")
fun setBaseRecyclerView2(view: BaseRecyclerView, errMsg: String?) {
    if (errMsg != null) view.setError(errMsg)
}

/**
 * true shows the view; false hides it, leaving its space when [keepSpace]. A duration above 0
 * fades it in or out.
 */
@BindingAdapter(value = ["gone", "goneAnimType", "goneDuration", "goneKeepSpace"], requireAll = false)
fun setGone2(view: View, show: Boolean, animType: Int, durationMs: Int, keepSpace: Boolean) {
    val hidden = if (keepSpace) View.INVISIBLE else View.GONE
    if (durationMs <= 0) {
        view.visibility = if (show) View.VISIBLE else hidden
        return
    }
    view.animate().cancel()
    if (show) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(durationMs.toLong()).start()
    } else {
        view.animate().alpha(0f).setDuration(durationMs.toLong()).withEndAction { view.visibility = hidden }.start()
    }
}

/** Height in dp; a maximum in dp caps it. */
@BindingAdapter(value = ["heightDp", "maxHeightDp"], requireAll = false)
fun setHeightDp(view: View, heightDp: Int, maxHeightDp: Int?) {
    val dp = if (maxHeightDp != null) minOf(heightDp, maxHeightDp) else heightDp
    view.layoutParams = view.layoutParams.apply { height = AutoSizeTool.dp2px(dp) }
}

/** Margins in px; a null one keeps the current margin. */
@BindingAdapter(value = ["marginTopPx", "marginBottomPx", "marginLeftPx", "marginRightPx"], requireAll = false)
fun setMarginPx(view: View, top: Int?, bottom: Int?, left: Int?, right: Int?) {
    val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    top?.let { lp.topMargin = it }
    bottom?.let { lp.bottomMargin = it }
    left?.let { lp.leftMargin = it }
    right?.let { lp.rightMargin = it }
    view.layoutParams = lp
}

/**
 * A grid of [spanCount] columns, or a list in [orientation] (unset, 0: vertical, as the bindings pass
 * 0 when the layout sets none); [firstMarginDp]/[lastMarginDp] space the first and last items.
 */
@BindingAdapter(value = ["adapter", "spanCount", "orientation", "firstMarginDp", "lastMarginDp"], requireAll = false)
fun setRecyclerViewAdapter(view: RecyclerView, adapter: RecyclerView.Adapter<*>?, spanCount: Int?, orientation: Int, firstMarginDp: Int?, lastMarginDp: Int?) {
    view.layoutManager = if (spanCount != null) GridLayoutManager(view.context, spanCount)
    else LinearLayoutManager(view.context, if (orientation == 0) RecyclerView.VERTICAL else orientation, false)
    if (firstMarginDp != null || lastMarginDp != null) {
        view.addItemDecoration(FirstItemVerticalMarginDecoration(firstMarginDp ?: 0, lastMarginDp ?: 0))
    }
    view.adapter = adapter
}

/**
 * A solid [color] background with [radiusDp] corners, only on [cornerType]'s side when given;
 * [clip] also clips the content to it.
 */
@BindingAdapter(value = ["bgColor", "bgRadiusDp", "bgClip", "bgCornerType"], requireAll = false)
fun setViewBackground(view: View, color: Int, radiusDp: Float, clip: Boolean, cornerType: RoundedCornersTransformation.CornerType?) {
    val r = radiusDp * view.resources.displayMetrics.density
    val drawable = GradientDrawable()
    drawable.setColor(color)
    when (cornerType) {
        RoundedCornersTransformation.CornerType.TOP -> drawable.cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
        RoundedCornersTransformation.CornerType.BOTTOM -> drawable.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, r, r, r, r)
        else -> drawable.cornerRadius = r
    }
    view.background = drawable
    if (clip) {
        view.outlineProvider = ViewOutlineProvider.BACKGROUND
        view.clipToOutline = true
    }
}

/** Sets the text colour of a TextView. */
@BindingAdapter("textColorInt")
fun setVisable(view: View, color: Int) {
    (view as? TextView)?.setTextColor(color)
}
