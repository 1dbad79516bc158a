// Stand-in for Umeng U-Share (com.umeng.socialize.PlatformConfig), which no registry here serves.
// Holds the keys of the platforms the app shares to and signs in with; nothing here talks to them.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
