/*
 * Plain mutable data holder for one push message: its content, title, time, links, code and extra
 * data.
 */
package com.bramenix.shellmall.push;

public class ProtocolCoverBean {

    public String pushContent;
    public String resUri;
    public int protoCode;
    public String extra;
    public String pushtTitle;
    public String pushTimestamp;
    public String webUrl;
}
