// Stand-in for the Easemob customer-service (Kefu) SDK (com.hyphenate.helpdesk.model), which no registry
// here serves. A card telling the agent which goods the visitor looked at.
package com.hyphenate.helpdesk.model;

public class VisitorTrack {
    String title;
    String price;
    String desc;
    String imageUrl;
    String itemUrl;

    VisitorTrack() {
    }

    public VisitorTrack title(String title) {
        this.title = title;
        return this;
    }

    public VisitorTrack price(String price) {
        this.price = price;
        return this;
    }

    public VisitorTrack desc(String desc) {
        this.desc = desc;
        return this;
    }

    public VisitorTrack imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public VisitorTrack itemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
        return this;
    }
}
