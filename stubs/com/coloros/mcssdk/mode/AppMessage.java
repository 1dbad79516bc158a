// Stand-in for the OPPO push SDK (com.coloros.mcssdk.mode.AppMessage), which no registry here serves.
package com.coloros.mcssdk.mode;

public class AppMessage {
    private String mContent;

    public String getContent() {
        return mContent;
    }
}
