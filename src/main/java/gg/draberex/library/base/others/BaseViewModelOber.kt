package gg.draberex.library.base.others

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import gg.draberex.library.base.BaseActivity
import gg.draberex.library.base.BaseViewModel
import gg.draberex.library.util.toast

/**
 * Shows the activity's loading view as the view model asks and toasts its error messages.
 */
fun setBaseViewModelOber(vm: BaseViewModel, owner: LifecycleOwner, activity: BaseActivity) {
    vm.loadingView.observe(owner) {
        if (it.showing) activity.showLoadingView(it) else activity.hideLoadingView()
    }
    vm.toastErrMessage.observe(owner) {
        if (!it.isNullOrEmpty()) toast(it)
    }
}

@JvmName("observeBaseViewModel")
fun BaseViewModel.setBaseViewModelOber(owner: LifecycleOwner, activity: BaseActivity) =
    setBaseViewModelOber(this, owner, activity)

/** Gets the screen's view model of type VM from its provider and observes it. */
inline fun <reified VM : BaseViewModel> BaseActivity.setBaseViewModelOber(): VM {
    val provider = mActivityProvider ?: ViewModelProvider(this).also { mActivityProvider = it }
    return provider[VM::class.java].also { setBaseViewModelOber(it, this, this) }
}
