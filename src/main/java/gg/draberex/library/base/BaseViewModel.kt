package gg.draberex.library.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import gg.draberex.library.base.others.LoadingViewStatus

/**
 * State every screen's view model shares: the loading view, a new page of list data, the list's
 * error text and a message to toast.
 */
open class BaseViewModel : ViewModel() {
    val loadingView = MutableLiveData<LoadingViewStatus>()

    val httpNewList = MutableLiveData<List<*>>()

    val httpErrMsg = MutableLiveData<String>()

    val toastErrMessage = MutableLiveData<String>()
}
