/*
 * Empty open AppCompatActivity subclass that other screens can extend.
 */
package com.bramenix.shellmall.base

import androidx.appcompat.app.AppCompatActivity

open class BaseWebpageActivity  : AppCompatActivity() {


}
