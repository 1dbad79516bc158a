/*
 * Holds a single appInfo string.
 */
package com.bramenix.shellmall.bean.request;

public class InstalledAppsBody {
    public String appInfo;
}
