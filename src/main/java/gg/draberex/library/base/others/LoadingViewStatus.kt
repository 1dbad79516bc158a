package gg.draberex.library.base.others

/**
 * What the loading view shows and whether it is showing.
 */
class LoadingViewStatus(
    var type: Type = Type.ROUND_CIRCLE,
    var showing: Boolean = true,
    var text: String? = null
) {
    enum class Type {
        ROUND_CIRCLE
    }
}
