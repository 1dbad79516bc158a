// Stand-in for Umeng U-Share (com.umeng.socialize.media.UMWeb), which no registry here serves.
// A web page to share.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
        super(url);
    }
}
