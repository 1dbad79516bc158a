/*
 * Holds no state or behaviour beyond what BaseViewModel provides.
 */
package com.bramenix.shellmall.guilin.vm

import gg.draberex.library.base.BaseViewModel

class SelectLocation2ActivityViewModel : BaseViewModel() {

}
