/*
 * Permission-check callback: fail returns a boolean, success returns nothing.
 */
package com.bramenix.commonmodule.base;

public interface OnCheckPermissionListener {
    boolean fail();

    void success();
}
