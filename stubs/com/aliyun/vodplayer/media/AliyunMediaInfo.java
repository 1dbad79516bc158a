// Stand-in for the Aliyun VOD player SDK 3.x (com.aliyun.vodplayer), which no registry here serves.
// What the player knows of the prepared video.
package com.aliyun.vodplayer.media;

public class AliyunMediaInfo {
    private String title;
    private String postUrl;
    private final int duration;

    AliyunMediaInfo(String title, String postUrl, int duration) {
        this.title = title;
        this.postUrl = postUrl;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    /** In milliseconds. */
    public int getDuration() {
        return duration;
    }
}
