// Stand-in for Umeng U-Share (com.umeng.socialize.media.UMMin), which no registry here serves.
// A WeChat mini program page to share; the URL is the web page shown where mini programs are not.
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
    private String mPath;
    private String mUserName;

    public UMMin(String url) {
        super(url);
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }
}
