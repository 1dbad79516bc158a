/*
 * Deprecated empty interface that declares no methods.
 */
package com.bramenix.shellmall.base;

@Deprecated
public interface BasePresenter {
}
