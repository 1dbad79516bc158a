/*
 * Subclasses the Meizu push receiver from the agoo library and adds or overrides nothing.
 */
package com.bramenix.shellmall

import org.android.agoo.mezu.MeizuPushReceiver

class MallMeizuPushReceiver : MeizuPushReceiver() {
}
