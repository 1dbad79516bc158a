package com.bramenix.commonmodule.base;

/**
 * One permission of a check: whether it was granted before asking, and the answer to the request.
 */
public class PermissionData {
    private String permissionName;
    private boolean granted;
    private boolean result;

    public String getPermissionName() {
        return permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public boolean isGranted() {
        return granted;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
