package com.bramenix.shellmall.bean.response;

/**
 * Version payload: download address, message text, latest version name and int code, and an int
 * type.
 */
public class VersionWrapBean {
    public String downloadUrl;
    public String text;
    public String latestVersion;
    public int latestVersionCode;
    public int type;

}
