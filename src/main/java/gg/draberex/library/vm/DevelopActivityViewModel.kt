/*
 * Holds three observable Boolean flags that screens can set and watch; each starts with no value.
 */
package gg.draberex.library.vm

import androidx.lifecycle.MutableLiveData

import gg.draberex.library.base.BaseViewModel

class DevelopActivityViewModel : BaseViewModel() {
    var testUrl = MutableLiveData<Boolean>()
    var showLogButton = MutableLiveData<Boolean>()
    var autoRank = MutableLiveData<Boolean>()

}
