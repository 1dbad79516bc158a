package gg.draberex.library.base.others

import gg.draberex.library.base.BaseViewModel

/**
 * How a screen is built: its data-binding layout, an optional title, and the view model and click
 * proxy bound to the layout's `vm` and `onClickProxy` variables.
 */
class InitConfigData(
    val layoutId: Int,
    val baseTitle: String?,
    val showBackImg: Boolean,
    val isStartEventBus: Boolean = false,
    val viewModel: BaseViewModel?,
    val clickProxy: Any?
) {
    constructor(
        layoutId: Int,
        title: String?,
        isStartEventBus: Boolean,
        vm: BaseViewModel?,
        onClickProxy: Any?
    ) : this(layoutId, title, false, isStartEventBus, vm, onClickProxy)
}
