/*
 * Sets the timestamp, in microseconds, of the mask's preview frame.
 */
package com.bramenix.shellmall.widget

const val MICRO_SEC = 500L
