/*
 * Holds a single observable integer index that starts at zero.
 */
package com.bramenix.shellmall.guilin.vm

import androidx.lifecycle.MutableLiveData
import gg.draberex.library.base.BaseViewModel

class IntroduceActivityViewModel:BaseViewModel(){

    var index = MutableLiveData<Int>(0)
}
