/*
 * Receives the three possible outcomes of a permission request from PermissionOperator.
 */
package com.garlero.dontpanicpermission

interface PermissionResultCallback {

    fun agreed()

    fun deny()

    fun denyAndNeverMind()

}
