// Stand-in for the vivo push SDK (com.vivo.push.model.UPSNotificationMessage), which no registry
// here serves. A clicked notification; the app reads the content it should open.
package com.vivo.push.model;

public class UPSNotificationMessage {
    private String mSkipContent;

    public String getSkipContent() {
        return mSkipContent;
    }
}
